/*
 * Local replacement of the app's servers (stubs/backend): the newer generation's after-sales endpoints
 * (refund-only apply, its detail, history and revoke; the after-sales applications' detail,
 * reasons, history, revoke and the parcel sent back; a parcel's tracking), in NewApi's wire format.
 * Every call acts for the signed-in user (403 without a session); the state is BackendState.refund()
 * (RefundState, seeded from seed.json's "refund"), on the orders of BackendState.order(); their list
 * (/return_refunds/list) is MeApi's.
 */
package backend;

final class RefundApi {

    private RefundApi() {
    }

    /** A handler that acts for the session's user, under the state's lock. */
    private interface UserRoute {
        Object handle(BackendState.User user, RefundState refunds, NewApi.Call call);
    }

    private static void route(BackendServer server, BackendState state, String path, UserRoute route) {
        NewApi.route(server, path, call -> {
            BackendState.User user = state.sessionUser(call.session());
            synchronized (state) {
                return route.handle(user, state.refund(), call);
            }
        });
    }

    static void register(BackendServer server, final BackendState state) {
        // 申请退款 (RefundModelImpl): the order's refundable pieces (order_number) -> [RefundInfoBean]
        route(server, state, "/only_refunds/apply_product", (u, r, c) -> r.applyProducts(u.id(), c.required("order_number")));
        // the fees that may go back with the chosen pieces (order_number, product_list) -> OtherCostBean
        route(server, state, "/only_refunds/other_cost", (u, r, c) ->
                r.otherCost(u.id(), c.required("order_number"), c.params.get("product_list")));
        // (order_number, refund_product_money, refund_logistics_money, refund_df_money, refund_remark, product_list)
        route(server, state, "/only_refunds/refund_apply", (u, r, c) -> {
            r.apply(u.id(), c.required("order_number"), c.param("refund_product_money"), c.param("refund_logistics_money"),
                    c.param("refund_df_money"), c.param("refund_remark"), c.params.get("product_list"));
            return "申请退款成功";
        });
        // 关联退款单 (OrderRelatedRefundFragment: order_number) -> [{refund_number, refund_amount, state_name, create_time}]
        route(server, state, "/only_refunds/list", (u, r, c) -> r.refundList(u.id(), c.required("order_number")));
        // 退款详情 (OnlyRefundDetailViewModel: order_number, the refund's number) -> RefundDetail
        route(server, state, "/only_refunds/detail", (u, r, c) -> r.refundDetail(u.id(), c.required("order_number")));
        // -> [RefundTimeLine]
        route(server, state, "/only_refunds/time_line", (u, r, c) -> r.refundTimeLine(u.id(), c.required("order_number")));
        route(server, state, "/only_refunds/revoke_apply", (u, r, c) -> {
            r.revokeRefund(u.id(), c.required("order_number"));
            return "已撤销申请";
        });

        // 售后详情 (ExchangePresenterImpl: return_number) -> ExchangeDetailBean
        route(server, state, "/return_refunds/detail", (u, r, c) -> r.returnDetail(u.id(), c.required("return_number")));
        // (return_number, product_sku) -> [ReturnReasonBean]
        route(server, state, "/return_refunds/reason", (u, r, c) ->
                r.returnReasons(u.id(), c.required("return_number"), c.param("product_sku")));
        route(server, state, "/return_refunds/revoke_apply", (u, r, c) -> {
            r.revokeReturn(u.id(), c.required("return_number"));
            return "撤销成功";
        });
        // (return_number, return_logistics_company, return_logistics_number, return_logistics_remark, logistics_images)
        route(server, state, "/return_refunds/add_logistics", (u, r, c) -> {
            r.addLogistics(u.id(), c.required("return_number"), c.param("return_logistics_company"),
                    c.param("return_logistics_number"), c.param("return_logistics_remark"), c.param("logistics_images"));
            return "提交成功";
        });
        // (ReturnRefundDetailViewModel: return_number) -> [RefundTimeLine]
        route(server, state, "/return_refunds/time_line", (u, r, c) -> r.returnTimeLine(u.id(), c.required("return_number")));
        // a parcel's tracking (logistics_number) -> ExpressBean
        route(server, state, "/order/express", (u, r, c) -> r.express(u.id(), c.required("logistics_number")));
    }
}
