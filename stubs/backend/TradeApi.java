/*
 * Local replacement of the app's servers (stubs/backend): the endpoints of the older trade component
 * (cart, confirm order, orders, refunds and returns, pay), which also serve the product component's
 * callers: its product page adds to the cart and buys now here, and its live details screen pays a
 * live slot's fee with the same wallet (wallet/select, pay/prepay, pay/wallet/pay). Same wire format as
 * OldApi: form-encoded POSTs, answers {"code","message","result"}, code 0 = success, 403 = not logged
 * in. Every call acts for the user of the session cookie; the state is BackendState.trade().
 */
package backend;

import com.google.gson.JsonObject;

final class TradeApi {

    private TradeApi() {
    }

    /** A handler that acts for the session's user, under the state's lock. */
    private interface UserRoute {
        Object handle(BackendState.User user, TradeState trade, BackendServer.Call call);
    }

    private static void route(BackendServer server, BackendState state, String path, UserRoute route) {
        server.route(path, call -> {
            synchronized (state) {
                return route.handle(state.sessionUser(call.session()), state.trade(), call);
            }
        });
    }

    static void register(BackendServer server, final BackendState state) {
        // ---- cart (TradeService / CommonService)
        // 加入购物车 speId, num (cart or product page) -> the number of lines in the cart
        route(server, state, "/br/site/cart/addCart", (u, t, c) ->
                t.addCart(u.id, TradeState.intParam(c.param("speId"), "speId"), TradeState.intParam(c.param("num"), "num")));
        // 立即购买 speId, num (product page) -> CartSubmit of that one line, for the confirm screen
        route(server, state, "/br/site/cart/buyNow", (u, t, c) ->
                t.buyNow(u.id, TradeState.intParam(c.param("speId"), "speId"), TradeState.intParam(c.param("num"), "num")));
        // 购物车列表 -> List<CartItem>
        route(server, state, "/br/site/cart/selectCart", (u, t, c) -> t.selectCart(u.id));
        // 购物车件数
        route(server, state, "/br/site/cart/countCartNum", (u, t, c) -> t.cartLines(u.id).size());
        // 删除购物车 cartIds
        route(server, state, "/br/site/cart/deleteCart", (u, t, c) -> {
            t.deleteCart(u.id, c.param("cartIds"));
            return null;
        });
        // 购物车结算 cartIds -> CartSubmit
        route(server, state, "/br/site/cart/getCart", (u, t, c) -> t.getCart(u.id, c.param("cartIds")));

        // ---- confirm order
        // 收货地址列表 -> List<Address>
        route(server, state, "/br/site/address/addressList", (u, t, c) -> t.addressList(u.id));
        // 卖家费用配置 sellerId -> SellerFeeConfig
        route(server, state, "/br/site/fee/getSellerConfig", (u, t, c) ->
                t.sellerConfig(TradeState.intParam(c.param("sellerId"), "sellerId")));
        // 运费 speIds, nums, addressId -> BigDecimal
        route(server, state, "/br/site/order/countExpressFee", (u, t, c) ->
                t.expressFee(u.id, c.param("speIds"), c.param("nums"), TradeState.intParam(c.param("addressId"), "addressId")));
        // 多件代发运费 speIds, nums, provinceIds, cityIds -> BigDecimal
        route(server, state, "/br/site/order/countExpressFeeMuti", (u, t, c) ->
                t.expressFeeMulti(c.param("speIds"), c.param("nums"), c.param("provinceIds")));
        // 创建订单 -> OrderSubmit{orderId}
        route(server, state, "/br/site/order/create", (u, t, c) -> {
            JsonObject o = new JsonObject();
            o.addProperty("orderId", t.createOrder(u.id, c.params));
            return o;
        });
        // 拼团下单 collageId, recordId (0 starts a group), collageSpeId, num, sendType, addressId, services, invoice, remark -> OrderSubmit{orderId}
        route(server, state, "/br/site/order/createCollageOrder", (u, t, c) -> {
            JsonObject o = new JsonObject();
            o.addProperty("orderId", t.createCollageOrder(u.id, c.params));
            return o;
        });
        // 多件代发 -> MultiOrderSubmit{orderIds, payAmount}
        route(server, state, "/br/site/order/createMutiOrder", (u, t, c) -> t.createMultiOrder(u.id, c.params));

        // ---- orders
        route(server, state, "/br/site/order/select", (u, t, c) -> t.select(u.id, c.params));
        route(server, state, "/br/site/order/findOne", (u, t, c) -> t.findOne(u.id, c.param("orderId")));
        route(server, state, "/br/site/order/cancel", (u, t, c) -> {
            t.cancel(u.id, c.param("orderId"));
            return null;
        });
        route(server, state, "/br/site/order/cuifa", (u, t, c) -> {
            t.remind(u.id, c.param("orderId"));
            return null;
        });
        route(server, state, "/br/site/order/receive", (u, t, c) -> {
            t.receive(u.id, c.param("orderId"));
            return null;
        });
        route(server, state, "/br/site/order/getExpress", (u, t, c) -> t.express(u.id, c.param("expressNo")));

        // ---- refunds, returns, reviews
        route(server, state, "/br/site/order/backOrder", (u, t, c) -> {
            t.backOrder(u.id, c.params);
            return null;
        });
        route(server, state, "/br/site/order/cancelBackOrder", (u, t, c) -> {
            t.cancelBackOrder(u.id, c.param("orderId"));
            return null;
        });
        route(server, state, "/br/site/order/returnOrder", (u, t, c) -> {
            t.returnOrder(u.id, c.params);
            return null;
        });
        route(server, state, "/br/site/order/cancelReturnOrder", (u, t, c) -> {
            t.cancelReturnOrder(u.id, c.param("orderId"));
            return null;
        });
        route(server, state, "/br/site/order/sendReturnOrder", (u, t, c) -> {
            t.sendReturnOrder(u.id, c.params);
            return null;
        });
        route(server, state, "/br/site/evaluation/releaseInfo", (u, t, c) -> {
            t.releaseInfo(u.id, c.params);
            return null;
        });

        // ---- pay
        // 账户余额 -> {balance, consume (spent from it), withdrawal (withdrawn)}
        route(server, state, "/br/site/wallet/select", (u, t, c) -> {
            JsonObject o = new JsonObject();
            o.addProperty("balance", t.balance(u.id));
            o.addProperty("consume", t.total(u.id, "消费"));
            o.addProperty("withdrawal", t.total(u.id, "提现"));
            return o;
        });
        // 生成支付单 orderIds (orders, or live slot fees from live/createRecord), type -> {orderNo}
        route(server, state, "/br/site/pay/prepay", (u, t, c) -> {
            JsonObject o = new JsonObject();
            o.addProperty("orderNo", t.prepay(u.id, c.param("orderIds")));
            return o;
        });
        // 余额支付 outTradeNo, payPassword
        route(server, state, "/br/site/pay/wallet/pay", (u, t, c) -> {
            t.walletPay(u, c.param("outTradeNo"), c.param("payPassword"));
            return null;
        });
        // APP支付 orderIds, type (1 orders, 2 a wallet top-up of pay/createRecord), payType (1 Alipay, 2 WeChat) -> PrePayInfo
        route(server, state, "/br/site/pay/appPrepay", (u, t, c) ->
                t.appPrepay(u.id, c.param("orderIds"), c.param("type") == null ? 1 : TradeState.intParam(c.param("type"), "type"),
                        TradeState.intParam(c.param("payType"), "payType")));
    }
}
