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

    /** The order becomes a booking's tail order, the deposit its deposit order paid taken off. */
    public static void tail(BackendServer server, String number, String deposit) {
        synchronized (server.state()) {
            server.state().order().order(number).earnest = new java.math.BigDecimal(deposit);
        }
    }

    /** The buyer's remark the server keeps for an order. */
    public static String remark(BackendServer server, String number) {
        synchronized (server.state()) {
            return server.state().order().order(number).remark;
        }
    }

    /** A refund-only application of pieces of one SKU of the order (no fees), as the apply screens send it; its number. */
    public static String refund(BackendServer server, String number, long skuId, int count) {
        synchronized (server.state()) {
            OrderState.Order o = server.state().order().order(number);
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            com.google.gson.JsonObject part = new com.google.gson.JsonObject();
            part.addProperty("order_number", number);
            part.addProperty("product_sku", String.valueOf(skuId));
            part.addProperty("count", count);
            list.add(part);
            String money = server.state().order().sku(skuId).price.multiply(java.math.BigDecimal.valueOf(count)).toPlainString();
            return server.state().refund().apply(o.userId, number, money, "0", "0", "不想要了", list).number;
        }
    }

    /** An after-sales application of one piece of each SKU of the order, in a state (1 待审核, 2 待退货); its number. */
    public static String afterSales(BackendServer server, String number, int state) {
        synchronized (server.state()) {
            OrderState.Order o = server.state().order().order(number);
            long[][] pieces = new long[o.lines.size()][];
            for (int i = 0; i < pieces.length; i++) {
                pieces[i] = new long[]{o.lines.get(i).sku.id, 1};
            }
            return server.state().refund().newReturn(null, o, state, System.currentTimeMillis(), "尺码不合适", pieces).number;
        }
    }

    /** Pieces in the normal cart of the order's buyer. */
    public static int cartCount(BackendServer server, String number) {
        synchronized (server.state()) {
            return server.state().cart().count(server.state().order().order(number).userId, false);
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
