/*
 * Local replacement of the app's servers (stubs/backend): the endpoints of the older generation
 * (com.garrizo / com.zentetro). Form-encoded POSTs and GETs with query strings; every answer is
 * {"code":int,"message":String,"result":...}, code 0 = success, 403 = not logged in / login expired.
 * The session travels in the cookie BackendServer.SESSION_COOKIE, set by login and register.
 */
package backend;

import com.google.gson.JsonObject;

final class OldApi {

    private OldApi() {
    }

    static void register(BackendServer server, final BackendState state) {
        // 发送验证码 (CommonService.sendCode: mobile). The SMS gateway can't be had: the code goes to the console.
        server.route("/br/front/code/send", call -> {
            String mobile = call.param("mobile");
            String code = state.sendCode(mobile);
            System.out.println("SMS code for " + mobile + ": " + code);
            return null;
        });

        // 登录 (MainService.getLogin: userName + validateCode | userName + password) -> UserInfo
        server.route("/br/site/member/siteLogin", call -> {
            String userName = call.param("userName");
            BackendState.User user = call.param("validateCode") != null
                    ? state.loginWithCode(userName, call.param("validateCode"))
                    : state.loginWithPassword(userName, call.param("password"));
            call.setSession(state.openSession(user));
            return user.toJson();
        });

        // 注册 (MainService.getRegister) -> the new user, signed in
        server.route("/br/site/member/siteRegister", call -> {
            BackendState.User user = state.register(call.params);
            call.setSession(state.openSession(user));
            return user.toJson();
        });

        // 忘记登录密码 (UserService.forgetLoginPwd: mobile, validateCode, password)
        server.route("/br/site/member/forgetPwd", call -> {
            state.resetPassword(call.param("mobile"), call.param("validateCode"), call.param("password"));
            return null;
        });

        // 用户信息 (CommonService.getUserInfo) -> UserInfo of the session's user
        server.route("/br/site/member/selectInfo", call -> state.sessionUser(call.session()).toJson());

        // 设置交易密码 (UserService.setTradePwd: mobile, validateCode, password), signed in
        server.route("/br/site/member/setPayPwd", call -> {
            state.setPayPassword(state.sessionUser(call.session()), call.param("mobile"),
                    call.param("validateCode"), call.param("password"));
            return null;
        });

        // 修改登录密码 (UserService.setLoginPwd: oldPwd, password), signed in
        server.route("/br/site/member/updateLoginPwd", call -> {
            state.changePassword(state.sessionUser(call.session()), call.param("oldPwd"), call.param("password"));
            return null;
        });

        // 修改手机号 (UserService.resetMobile: the new mobile, validateCode sent to the current one), signed in
        server.route("/br/site/member/updateMobile", call -> {
            state.changeMobile(state.sessionUser(call.session()), call.param("mobile"), call.param("validateCode"));
            return null;
        });

        // 协议文本 (WebViewActivity: GET ?type=0 user privacy, 2 live, 3 site privacy) -> result.details
        server.route("/br/site/template/templateInfo", call -> {
            int type;
            try {
                type = Integer.parseInt(call.param("type") == null ? "" : call.param("type").trim());
            } catch (NumberFormatException e) {
                throw new BackendState.Refused(BackendState.FAIL, "type 参数错误");
            }
            JsonObject result = new JsonObject();
            result.addProperty("type", type);
            result.addProperty("details", state.template(type));
            return result;
        });
    }
}
