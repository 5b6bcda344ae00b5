package backend;

import java.util.concurrent.atomic.AtomicInteger;

/** Order screens' tests: a fresh order of the signed-in user, so that no test depends on another's changes. */
public final class OrderFixture {

    private static final AtomicInteger next = new AtomicInteger(1);

    private OrderFixture() {
    }

    /** A copy of a seed order (shop, lines, receiver, seller messages) under a new number, in the given state, placed now. */
    public static String copy(BackendServer server, String seedNumber, int state) {
        BackendState s = server.state();
        synchronized (s) {
            OrderState orders = s.order();
            OrderState.Order from = orders.order(seedNumber);
            OrderState.Order o = new OrderState.Order();
            o.number = "DT" + System.currentTimeMillis() % 100_000_000L + String.format("%04d", next.getAndIncrement());
            o.userId = from.userId;
            o.state = state;
            o.created = System.currentTimeMillis();
            o.paid = state == OrderState.UNPAID || state == OrderState.CLOSED ? 0 : o.created;
            o.shipped = state == OrderState.SHIPPED || state == OrderState.DONE ? o.created : 0;
            o.shop = from.shop;
            o.logistics = from.logistics;
            o.logisticsMoney = from.logisticsMoney;
            o.techMoney = from.techMoney;
            o.remark = from.remark;
            o.payType = o.paid > 0 ? "在线支付" : null;
            o.receiverName = from.receiverName;
            o.receiverPhone = from.receiverPhone;
            o.receiverAddress = from.receiverAddress;
            o.lines.addAll(from.lines);
            o.messages.addAll(from.messages);
            o.services.addAll(from.services);
            orders.put(o);
            return o.number;
        }
    }

    /** The buyer's remark the server keeps for an order. */
    public static String remark(BackendServer server, String number) {
        synchronized (server.state()) {
            return server.state().order().order(number).remark;
        }
    }

    /** The reason and remark the server keeps for a cancelled order ("reason/remark"). */
    public static String cancelReason(BackendServer server, String number) {
        synchronized (server.state()) {
            OrderState.Order o = server.state().order().order(number);
            return o.cancelReason + "/" + o.cancelRemark;
        }
    }
}
