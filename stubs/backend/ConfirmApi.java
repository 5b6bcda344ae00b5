/*
 * Local replacement of the app's servers (stubs/backend): the confirm-order screens' coupon endpoints
 * and the check of an invoice's details, in NewApi's wire format, for the signed-in user (403 without a session). The
 * state is BackendState.confirm() (ConfirmState, over MeState's coupon book); the order's goods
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
        // 代开发票 (invoice_title, tax_number, contact_name, address_*_id, address_details, email) -> a message
        NewApi.route(server, "/order/invoice/check", call -> {
            state.sessionUser(call.session());
            return checkInvoice(call);
        });
    }

    /** 统一社会信用代码 (18) or an older taxpayer number (15, 17, 20): digits and capital letters. */
    private static final java.util.regex.Pattern TAX_NUMBER = java.util.regex.Pattern.compile("[0-9A-Z]{15}|[0-9A-Z]{17,18}|[0-9A-Z]{20}");
    private static final java.util.regex.Pattern EMAIL = java.util.regex.Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** The details an invoice is issued with: a title, a well-formed taxpayer number and e-mail address. */
    private static String checkInvoice(NewApi.Call call) {
        call.required("invoice_title");
        if (!TAX_NUMBER.matcher(call.required("tax_number")).matches()) {
            throw new BackendState.Refused(BackendState.FAIL, "纳税人识别号格式不正确");
        }
        if (!EMAIL.matcher(call.required("email")).matches()) {
            throw new BackendState.Refused(BackendState.FAIL, "电子邮箱格式不正确");
        }
        return "发票信息正确";
    }

    private static JsonArray orderList(NewApi.Call call) {
        JsonElement e = call.params.get("order_list");
        if (e == null || !e.isJsonArray()) {
            throw new BackendState.Refused(BackendState.MISSING, "请求失败，缺少参数order_list");
        }
        return e.getAsJsonArray();
    }
}
