/*
 * Local replacement of the app's servers (stubs/backend): the newer generation's order endpoints (order
 * list and detail, cancel, confirm receipt, buy again, remark, seller messages, confirm and submit, the
 * cashier), in NewApi's wire format. Every call acts for the signed-in user (403 without a session); the
 * state is BackendState.order() (OrderState, seeded from seed.json's "order").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class OrderApi {

    private OrderApi() {
    }

    /** A handler that acts for the session's user, under the state's lock. */
    private interface UserRoute {
        Object handle(BackendState.User user, OrderState orders, NewApi.Call call);
    }

    private static void route(BackendServer server, BackendState state, String path, UserRoute route) {
        NewApi.route(server, path, call -> {
            BackendState.User user = state.sessionUser(call.session());
            synchronized (state) {
                return route.handle(user, state.order(), call);
            }
        });
    }

    static void register(BackendServer server, final BackendState state) {
        // 我的订单 (OrderViewModel: index, pageSize, order_type = the tab's type, keyword) -> [OrderInfo]
        route(server, state, "/personal/order/order/page_list", (u, o, c) ->
                page(o.list(u.id(), intParam(c.param("order_type"), 0), c.param("keyword")), c, o::listItem));
        // 预订单 (order_state 1: the deposit or tail unpaid, index, pageSize) -> [PreOrderItem]
        route(server, state, "/personal/pre_order/list", (u, o, c) ->
                page(o.preOrders(u.id(), "1".equals(c.param("order_state"))), c, o::preOrderDetail));

        // 订单详情 (order_number) -> OrderDetailInfo
        route(server, state, "/personal/order/detail", (u, o, c) ->
                o.detail(o.order(u.id(), c.required("order_number"))));

        // 物流详情 (order_number) -> [ExpressProductBean]
        route(server, state, "/personal/order/box_list", (u, o, c) -> o.boxes(u.id(), c.required("order_number")));
        // the newest tracking step (order_number) -> LastExpressBean
        route(server, state, "/personal/order/last_express", (u, o, c) ->
                o.lastExpress(u.id(), c.required("order_number")));
        // 查看排单商品 (order_number) -> OrderProductScheduleBean
        route(server, state, "/order/product/schedule", (u, o, c) -> o.schedule(u.id(), c.required("order_number")));

        // 取消订单 (order_number, cancel_reason, cancel_remark) -> RefundResult {order_number, order_state}
        route(server, state, "/order/remove", (u, o, c) -> {
            OrderState.Order order = o.cancel(u.id(), c.required("order_number"), c.param("cancel_reason"),
                    c.param("cancel_remark"));
            JsonObject r = new JsonObject();
            r.addProperty("order_number", order.number);
            r.addProperty("order_state", order.state);
            return r;
        });

        // 能否去付款 (order_number, comma-separated for a merged payment) -> CheckOrderPayStatBack
        route(server, state, "/order/payment_state", (u, o, c) -> o.payCheck(u.id(), c.required("order_number")));

        // 确认收货 (order_number)
        route(server, state, "/order/confirm_receipt", (u, o, c) -> {
            o.confirmReceipt(u.id(), c.required("order_number"));
            return "确认收货成功";
        });

        // 再次购买 (order_number): the order's SKUs go into the cart
        route(server, state, "/personal/order/repurchase", (u, o, c) -> {
            o.repurchase(u.id(), c.required("order_number"));
            return "已加入采购单";
        });

        // 修改订单留言 (order_number, order_remark)
        route(server, state, "/personal/order/remark/edit", (u, o, c) -> {
            o.editRemark(u.id(), c.required("order_number"), c.param("order_remark"));
            return null;
        });

        // 卖家留言 (order_number) -> [OrderSellerMessageListBean]
        route(server, state, "/personal/order/seller/message", (u, o, c) ->
                o.sellerMessages(u.id(), c.required("order_number")));

        // 确认订单 (its default address: SettingsApi's /personal_user_address/default)
        // (confirm_type, order_list) -> NewConfirmBean
        route(server, state, "/order/new/confirm", (u, o, c) -> o.confirm(arrayParam(c, "order_list")));
        // 添加小礼品 (the platform's own shop's part) {index, pageSize} -> [ConfrimOrderProductGiftBean]
        route(server, state, "/order/gift/product/list", (u, o, c) -> o.gifts(
                (int) Double.parseDouble(c.required("index")), (int) Double.parseDouble(c.required("pageSize"))));
        // one shop's part (ConfirmOrderBean) -> [ConfirmLogisticsData]
        route(server, state, "/order/logistics", (u, o, c) -> o.logisticsFor(c.params));
        // the coupons (/order/coupon/recommend, /order/coupon/list): ConfirmApi
        // (receiving_*, order_list [{stationed_user_id, logistics_company_code, freight_payment_type, order_remark, product_list}]) -> pay id
        route(server, state, "/order/new/submit", (u, o, c) -> o.submit(u.id(), c.params));

        // 收银台: pay id of unpaid orders (order_number, comma-separated) -> pay id
        route(server, state, "/pay/get/payid", (u, o, c) -> o.payId(u.id(), c.required("order_number")));
        // (payid) -> PayOrderListData
        // (a recharge order's pay id: its amount, paid online only)
        route(server, state, "/pay/get/order_list", (u, o, c) -> {
            MeState.Charge charge = state.me().charge(u.id(), c.required("payid"));
            return charge != null ? o.rechargeOrderList(charge.amount) : o.payOrderList(u.id(), c.required("payid"));
        });
        // -> AccountBean
        route(server, state, "/pay/account", (u, o, c) -> o.accountInfo(u.id()));
        // -> 1 monthly-settled account, 0 not
        route(server, state, "/user_info/query_account_credit", (u, o, c) -> o.account(u.id()).monthly ? 1 : 0);
        // SMS code for a balance or credit payment, to the account's mobile (console here)
        route(server, state, "/pay/get/verify", (u, o, c) -> {
            String mobile = u.mobile();
            state.sendCode(mobile);
            System.out.println("SMS code for " + mobile + ": " + state.lastCode(mobile));
            return "验证码已发送至" + BackendState.masked(mobile);
        });
        // DorleTecPay step one (user_id, payid, total_fee, balance_fee?, credit_fee?, other_fee?, pay_type?, verify_code?)
        route(server, state, "/pay/gateway", (u, o, c) -> {
            java.util.Map<String, String> params = c.paramMap();
            MeState.Charge charge = state.me().charge(u.id(), params.get("payid"));
            if (charge != null) {
                return o.rechargeGateway(charge.tradeId, charge.amount, charge.paid, params);
            }
            if (params.get("other_fee") == null) {
                state.checkCode(u.mobile(), params.get("verify_code"));
            }
            return o.gateway(u.id(), params);
        });
        // (payid) -> 1 paid, 0 not
        route(server, state, "/pay/check", (u, o, c) -> payState(state, u, o, c.required("payid")));
        // POS pay state (pay_id) -> 1 paid, 0 not
        route(server, state, "/personal/order/pay_state", (u, o, c) -> payState(state, u, o, c.required("pay_id")));
    }

    /** 1 when the pay id (an order payment's or a recharge order's) is paid, else 0. */
    private static int payState(BackendState state, BackendState.User u, OrderState o, String payId) {
        MeState.Charge charge = state.me().charge(u.id(), payId);
        return charge != null ? (charge.paid ? 1 : 0) : o.payState(u.id(), payId);
    }

    /**
     * The third party's notice that it took a recharge order's money (test code stands in for it): the
     * order is paid and the amount joins the user's balance.
     */
    static void rechargeNotice(BackendState state, long userId, String tradeId) {
        synchronized (state) {
            MeState.Charge charge = state.me().charge(userId, tradeId);
            if (charge == null) {
                throw new BackendState.Refused(BackendState.FAIL, "充值订单不存在");
            }
            if (!charge.paid) {
                charge.paid = true;
                state.order().recharged(userId, charge.tradeId, charge.amount);
            }
        }
    }

    private static JsonArray arrayParam(NewApi.Call call, String name) {
        JsonElement e = call.params.get(name);
        if (e == null || !e.isJsonArray()) {
            throw new BackendState.Refused(BackendState.MISSING, "请求失败，缺少参数" + name);
        }
        return e.getAsJsonArray();
    }

    /** The page (index, pageSize) of a list, each order as its row. */
    private static JsonArray page(java.util.List<OrderState.Order> list, NewApi.Call c,
            java.util.function.Function<OrderState.Order, JsonObject> row) {
        int index = intParam(c.param("index"), 1);
        int size = intParam(c.param("pageSize"), 10);
        JsonArray out = new JsonArray();
        for (int i = (index - 1) * size; i >= 0 && i < list.size() && i < index * size; i++) {
            out.add(row.apply(list.get(i)));
        }
        return out;
    }

    private static int intParam(String value, int fallback) {
        try {
            return value == null || value.trim().isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new BackendState.Refused(BackendState.MISSING, "参数错误: " + value);
        }
    }
}
