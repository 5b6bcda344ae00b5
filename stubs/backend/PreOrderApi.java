/*
 * Local replacement of the app's servers (stubs/backend): the v1 confirm page's endpoints for a booking
 * (pre-)order paid in full (ConfirmOrderActivity from the booking cart's 结算): its goods (/pre_order/confirm),
 * the delivery companies per warehouse (/order/batch_logistics), the order notice (/order/notice) and the
 * submit (/pre_order/add/full); the tail of a booking whose deposit was paid (its goods and the submit,
 * /pre_order/add/tail); the user's deposit orders (list, detail, cancel and the tail's goods,
 * /personal/pre_order/*), in NewApi's wire format, over OrderState (the orders and cashier) with
 * CartState's activities and booking cart. Every call acts for the signed-in user (403 without a session).
 */
package backend;

final class PreOrderApi {

    private PreOrderApi() {
    }

    static void register(BackendServer server, final BackendState state) {
        // (activity_id, order_sku_ids, order_sku_counts) -> [ConfirmOrderWarehouseBean]
        NewApi.route(server, "/pre_order/confirm", call -> {
            state.sessionUser(call.session());
            synchronized (state) {
                return state.order().bookingConfirm(Long.parseLong(call.required("activity_id")),
                        call.required("order_sku_ids"), call.required("order_sku_counts"));
            }
        });
        // {user_id, province_id, city_id, county_id, freight_list: [{warehouse_id, order_sku_ids, order_sku_counts}]}
        // -> ResponseConfirmLogisticsData {list: [ConfirmLogisticsData]}
        NewApi.route(server, "/order/batch_logistics", call -> {
            state.sessionUser(call.session());
            synchronized (state) {
                return state.order().batchLogistics(OrderState.array(call.params, "freight_list"));
            }
        });
        // -> OrderNotice {content}
        NewApi.route(server, "/order/notice", call -> {
            state.sessionUser(call.session());
            com.google.gson.JsonObject o = new com.google.gson.JsonObject();
            synchronized (state) {
                o.addProperty("content", state.order().notice);
            }
            return o;
        });
        // (receiving_*, order_remark, product_list [{product_sku, count}], logistics_company_code,
        // freight_payment_type, activity_id, order_position, ...) -> pay id
        NewApi.route(server, "/pre_order/add/full", call -> {
            long userId = state.sessionUser(call.session()).id();
            synchronized (state) {
                return state.order().submitBooking(userId, call.params);
            }
        });
        // 尾款: (order_number, sku_list: the SKUs chosen) and (order_number: all) of a deposit order whose deposit was paid -> [ConfirmOrderWarehouseBean]
        for (String path : new String[]{"/personal/pre_order/confirm_tail_detail", "/personal/pre_order/custom/confirm_tail_detail"}) {
            NewApi.route(server, path, call -> {
                long userId = state.sessionUser(call.session()).id();
                synchronized (state) {
                    return state.order().tailConfirm(userId, call.required("order_number"), call.param("sku_list"));
                }
            });
        }
        // 预订单 (order_number) -> PreOrderDetail; its list is OrderApi's
        NewApi.route(server, "/personal/pre_order/detail", call -> {
            long userId = state.sessionUser(call.session()).id();
            synchronized (state) {
                return state.order().preOrderDetail(state.order().preOrder(userId, call.required("order_number")));
            }
        });
        // (order_number, cancel_reason?, cancel_remark?): as an order's cancel
        NewApi.route(server, "/personal/pre_order/cancel", call -> {
            long userId = state.sessionUser(call.session()).id();
            synchronized (state) {
                state.order().cancel(userId, state.order().preOrder(userId, call.required("order_number")).number,
                        call.param("cancel_reason"), call.param("cancel_remark"));
            }
            return "取消订单成功";
        });
        // 支付尾款 (order_number) of a deposit order whose deposit was paid -> TailDetail
        NewApi.route(server, "/personal/pre_order/tail_detail", call -> {
            long userId = state.sessionUser(call.session()).id();
            synchronized (state) {
                return state.order().tailDetail(userId, call.required("order_number"));
            }
        });
        // (pre_order_number, receiving_*, logistics_company_code, freight_payment_type, order_remark,
        // product_list [{sale_product_id, product_color, product_specs}], ...) -> pay id
        NewApi.route(server, "/pre_order/add/tail", call -> {
            long userId = state.sessionUser(call.session()).id();
            synchronized (state) {
                return state.order().submitTail(userId, call.params);
            }
        });
    }
}
