/*
 * Local replacement of the app's servers (stubs/backend): the confirm-order screens' coupon endpoints
 * (notes/A2 J5e, J6), in NewApi's wire format, for the signed-in user (403 without a session). The
 * state is BackendState.confirm() (ConfirmState, seeded from seed.json's "confirm"); the order's goods
 * are BackendState.order()'s.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

final class ConfirmApi {

    private ConfirmApi() {
    }

    static void register(BackendServer server, final BackendState state) {
        // 推荐优惠券 (confirm_type 1 confirm / 2 submit, user_name, order_list [ConfirmOrderBean]) -> Coupon ({id: -1} none)
        NewApi.route(server, "/order/coupon/recommend", call -> {
            BackendState.User user = state.sessionUser(call.session());
            synchronized (state) {
                return state.confirm().recommend(user.id(), orderList(call), state.order());
            }
        });
        // 可用/不可用优惠券 (user_name, order_list) -> ConfirmCouponListData {can_list, can_coupon_count, not_can_list, not_can_coupon_count}
        NewApi.route(server, "/order/coupon/list", call -> {
            BackendState.User user = state.sessionUser(call.session());
            synchronized (state) {
                return state.confirm().couponList(user.id(), orderList(call), state.order());
            }
        });
    }

    private static JsonArray orderList(NewApi.Call call) {
        JsonElement e = call.params.get("order_list");
        if (e == null || !e.isJsonArray()) {
            throw new BackendState.Refused(BackendState.MISSING, "请求失败，缺少参数order_list");
        }
        return e.getAsJsonArray();
    }
}
