/*
 * Local replacement of the app's servers (stubs/backend): the endpoints of account review and
 * certification, in NewApi's format: speed certification by business licence (/identify/base/info,
 * /user/identify and its SMS check /user/identify/resend/verify, /user/identify/check/verify), real-name
 * authentication (/authentication/info, /authentication/edit) and the upload credentials of the ID
 * photo (/oss/token/vital, for the object store OssStore), over AccountState. The review state itself (/user_info/state_info) and the
 * working groups (/user/company/type) are NewApi's.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountApi {

    private AccountApi() {
    }

    static void register(BackendServer server, final BackendState state) {
        final OssStore store = new OssStore(state);
        // 极速认证次数 (SpeedCertificationActivityModelImpl.getIdentifyBaseInfo) -> IdentifyBaseInfo
        route(server, state, "/identify/base/info",
                call -> account(state).identifyInfo(state.sessionUser(call.session()).id));

        // 极速认证提交 (credit_code, user_company_type, invitation_code) -> RegisterResponseMessage
        // {notice_phone, phone_type 1 = SMS, phone_number}; the code goes to the account's mobile
        route(server, state, "/user/identify", call -> {
            BackendState.User u = state.sessionUser(call.session());
            String type = call.required("user_company_type");
            account(state).submitIdentify(u.id, call.required("credit_code"), number(type),
                    knownType(state, type), call.param("invitation_code"));
            sendCode(state, u.mobile());
            JsonObject o = new JsonObject();
            o.addProperty("notice_phone", "");
            o.addProperty("phone_type", 1);
            o.addProperty("phone_number", BackendState.masked(u.mobile()));
            return o;
        });

        // 重新发送认证验证码 {}
        route(server, state, "/user/identify/resend/verify", call -> {
            BackendState.User u = state.sessionUser(call.session());
            account(state).pending(u.id);
            sendCode(state, u.mobile());
            return null;
        });

        // 认证验证码校验 (verify_code) -> UserBean of the now certified account (user_state 1)
        route(server, state, "/user/identify/check/verify", call -> {
            BackendState.User u = state.sessionUser(call.session());
            account(state).pending(u.id);
            state.useCode(u.mobile(), call.required("verify_code"));
            account(state).certify(u);
            return u.toUserBean();
        });

        // 账号信息 (AccountInfoViewModel: user_id) -> AuthAccountInfoData
        route(server, state, "/authentication/info", call -> {
            BackendState.User u = state.sessionUser(call.session());
            String userId = call.param("user_id");
            if (userId != null && !userId.isEmpty() && !userId.equals(String.valueOf(u.id))) {
                throw new BackendState.Refused(BackendState.FAIL, "无权查看该账号信息");
            }
            return authInfo(state, u);
        });

        // 实名认证提交 (user_real_name, user_manage_cardid, user_manage_cardid_img) -> "", in review
        route(server, state, "/authentication/edit", call -> {
            BackendState.User u = state.sessionUser(call.session());
            account(state).submitAuth(u.id, call.required("user_real_name"), call.required("user_manage_cardid"),
                    call.param("user_manage_cardid_img"));
            return null;
        });

        // 上传凭证 (AliYunOSSManager) -> AliYunOSSToken; signed-in users only
        route(server, state, "/oss/token/vital", call -> {
            state.sessionUser(call.session());
            return account(state).ossToken(store.url());
        });
    }

    private static JsonObject authInfo(BackendState state, BackendState.User u) {
        AccountState.Auth a = account(state).auth(u.id);
        JsonObject profile = state.registerInfo(u);
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.id);
        o.addProperty("login_name", u.userName());
        o.addProperty("user_manage_mobilephone", u.mobile());
        o.addProperty("user_real_name", a.realName);
        o.addProperty("user_manage_cardid", a.cardId);
        o.addProperty("user_manage_cardid_img", a.cardImage);
        o.addProperty("user_company_name", account(state).company(u.id));
        o.add("province_name", profile.get("company_province_name"));
        o.add("city_name", profile.get("company_city_name"));
        o.add("county_name", profile.get("company_county_name"));
        o.add("user_company_address_deails", profile.get("user_company_address_deails"));
        // the working group's name; "0" = none (the screen leaves the row as it is)
        o.addProperty("user_company_type", typeName(state, u.companyType));
        o.addProperty("rejected_reason", a.rejectedReason);
        o.addProperty("state", a.state);
        return o;
    }

    private static String typeName(BackendState state, Integer type) {
        if (type != null) {
            for (JsonElement e : state.companyTypes()) {
                if (e.getAsJsonObject().get("type_id").getAsInt() == type) {
                    return e.getAsJsonObject().get("type_name").getAsString();
                }
            }
        }
        return "0";
    }

    private static boolean knownType(BackendState state, String type) {
        for (JsonElement e : state.companyTypes()) {
            if (e.getAsJsonObject().get("type_id").getAsString().equals(type.trim())) {
                return true;
            }
        }
        return false;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The SMS gateway can't be had: the code goes to the console. */
    private static void sendCode(BackendState state, String mobile) {
        System.out.println("SMS code for " + mobile + ": " + state.sendCode(mobile));
    }

    /** A route run with the state locked (AccountState is not synchronized itself). */
    private static void route(BackendServer server, BackendState state, String path, NewApi.Route route) {
        NewApi.route(server, path, call -> {
            synchronized (state) {
                return route.handle(call);
            }
        });
    }

    private static AccountState account(BackendState state) {
        return state.account();
    }
}
