/*
 * Local replacement of the app's servers (stubs/backend): the endpoints of the newer generation
 * (com.vallevel / com.dorletec), in its wire format.
 *
 * Request: POST, JSON body {ciphertext, timestamp, sign, session, deviceId, log_token, ...} (query
 * ?log_token=), as com.vallevel.platform.repository.RequestBodyBuilder builds it. ciphertext = Base64 of
 * AES/CBC/PKCS5Padding (key and IV of com.vallevel.platform.utils.AESCipherUtil) of the parameters' JSON;
 * sign = lower-case hex MD5 of ciphertext + timestamp + the shared secret. A bad sign is refused.
 * Answer: {ciphertext, session, log_token}; ciphertext holds the envelope {state, code, message, obj}
 * encrypted the same way. state true + code 200 = success; 500 first login, 801 WeChat not bound (obj =
 * unionid), 901 new account must choose a login name (state true: answers, not failures); 403 not logged
 * in, 405 login expired, 401 missing parameter, 404 unreadable request or bad sign, 501 wrong SMS code,
 * 505 bound already, 400 other refusals, 503 server fault (state false). A sign-in puts the new session in the answer's "session"; the client sends it back in the
 * body's "session".
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class NewApi {

    /** The secret the client signs with (RequestBodyBuilder's MD5_SIGN). */
    static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    /** The key and IV both ends share (the client's AESCipherUtil). */
    static final String AES_KEY = com.vallevel.platform.utils.AESCipherUtil.KEY;
    static final String AES_IV = com.vallevel.platform.utils.AESCipherUtil.IV;

    static final int OK = 200;
    static final int FIRST_LOGIN = 500;
    static final int WECHAT_NOT_BOUND = 801;
    static final int NEW_ACCOUNT = 901;
    static final int REFUSED = 400;
    static final int BAD_REQUEST = 404;
    static final int WRONG_CODE = 501;
    static final int LOGIN_EXPIRED = 405;
    /** The client shows "未知错误" with the log token for it. */
    static final int SERVER_ERROR = 503;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private NewApi() {
    }

    /** One endpoint: answers {@code obj} (code 200), an {@link Answer} with another code, or throws Refused. */
    interface Route {
        Object handle(Call call);
    }

    /** An answer with a code other than 200 that is not a failure (state true): 500, 801, 901. */
    static final class Answer {
        final int code;
        final String message;
        final Object obj;

        Answer(int code, String message, Object obj) {
            this.code = code;
            this.message = message;
            this.obj = obj;
        }
    }

    /** What a handler sees of a request: the decrypted parameters and the body's plain fields. */
    static final class Call {
        final String path;
        final JsonObject params;
        final JsonObject body;
        String newSession;

        Call(String path, JsonObject params, JsonObject body) {
            this.path = path;
            this.params = params;
            this.body = body;
        }

        /** A parameter as text (numbers too), null when absent. */
        String param(String name) {
            JsonElement e = params.get(name);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** A parameter that must be there and not be empty, else refused with 401. */
        String required(String name) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) {
                throw new BackendState.Refused(BackendState.MISSING, "请求失败，缺少参数" + name);
            }
            return v.trim();
        }

        /** Every parameter as text. */
        Map<String, String> paramMap() {
            Map<String, String> map = new HashMap<>();
            for (String key : params.keySet()) {
                map.put(key, param(key));
            }
            return map;
        }

        /** The session the client sent (body field "session"), null when empty. */
        String session() {
            String s = text(body, "session");
            return s == null || s.isEmpty() ? null : s;
        }

        String deviceId() {
            return text(body, "deviceId");
        }

        /** Hands the client a session with this answer. */
        void setSession(String token) {
            newSession = token;
        }
    }

    static void register(BackendServer server, final BackendState state) {
        // 启动时缓存检查 (RepositoryInitializer, AppDataRepository "common/clear_cache") -> {clear_type}
        route(server, "/common/clear_cache", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("clear_type", state.cacheClearFor(call.deviceId()));
            return o;
        });

        // 账号密码登录 (LoginViewModel "/login": login_name, user_pwd = md5) -> UserBean; 500 = first login,
        // the code goes to the account's mobile at once (the verify screen starts its countdown on opening);
        // its message is the masked number, which the verify screen puts after its own sentence
        route(server, "/login", call -> {
            BackendState.User u = state.passwordLogin(call.required("login_name"), call.required("user_pwd"));
            if (u.firstLogin) {
                String mobile = u.mobile();
                state.sendCode(mobile);
                printCode(mobile, state);
                return new Answer(FIRST_LOGIN, BackendState.masked(mobile), null);
            }
            return signIn(call, state, u);
        });

        // 首次登录短信验证: resend (login_user), check (login_user, verify_code) -> UserBean, signed in
        route(server, "/reset/verify", call -> {
            printCode(state.sendCodeToAccount(call.required("login_user")), state);
            return null;
        });
        route(server, "/check/verify", call -> signIn(call, state,
                state.confirmFirstLogin(call.required("login_user"), call.required("verify_code"))));

        // 手机验证码 (mobile_phone)
        route(server, "/get_verify_code", call -> {
            String mobile = call.required("mobile_phone");
            state.sendCode(mobile);
            printCode(mobile, state);
            return null;
        });

        // 短信登录 (mobile_phone, verify_code, businessType?) -> UserBean; 901 = new account, choose a login name
        route(server, "/mobile_login", call -> {
            BackendState.User u = state.proveMobile(call.required("mobile_phone"), call.required("verify_code"));
            if (u.pending()) {
                return new Answer(NEW_ACCOUNT, "注册成功，请设置登录账号", null);
            }
            return signIn(call, state, u);
        });

        // 用户协议 -> ProtocolBean {content}
        route(server, "/common/protocol", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("content", state.template(1));
            return o;
        });

        // 一键登录 (token of the carrier) -> UserBean; 500 = new account (obj = its UserBean), choose a login name
        route(server, "/shanyan/login", call -> {
            BackendState.User u = state.carrierLogin(call.required("token"));
            if (u.pending()) {
                return new Answer(FIRST_LOGIN, "首次登录，请设置登录账号", u.toUserBean());
            }
            return signIn(call, state, u);
        });

        // 微信登录 (code from WeChat) -> UserBean; 801 = this WeChat user is not bound, obj = unionid
        route(server, "/wechat/login", call -> {
            String unionid = state.wechatUnionid(call.required("code"));
            BackendState.User u = state.userByWechat(unionid);
            if (u == null) {
                return new Answer(WECHAT_NOT_BOUND, "该微信未绑定用户", unionid);
            }
            return signIn(call, state, u);
        });

        // 微信绑定手机号 (mobile_phone, verify_code, unionid) -> UserBean, signed in; 500 = new account
        route(server, "/wechat/bind", call -> {
            BackendState.User u = state.bindWechat(call.required("mobile_phone"), call.required("verify_code"),
                    call.required("unionid"));
            call.setSession(state.openSession(u));
            if (u.pending()) {
                return new Answer(FIRST_LOGIN, "绑定成功，请设置登录账号", u.toUserBean());
            }
            return u.toUserBean();
        });

        // 用户名是否可用 (param_key "login_name", param_value): 200 = free
        route(server, "/user/info/exist", call -> {
            String key = call.required("param_key");
            if (!"login_name".equals(key)) {
                throw new BackendState.Refused(BackendState.MISSING, "不支持的参数: " + key);
            }
            String name = call.required("param_value");
            if (!state.loginNameFree(name)) {
                throw new BackendState.Refused(BackendState.FAIL, "该用户名已被使用");
            }
            return name;
        });

        // 注册资料 (login_name, user_pwd = md5, user_manage_mobilephone, profile ...) -> UserBean, signed in
        route(server, "/user/register", call -> {
            Map<String, String> p = call.paramMap();
            // after a WeChat bind or a carrier sign-in the client sends no number: its session names the account
            String mobile = p.get("user_manage_mobilephone");
            if ((mobile == null || mobile.isEmpty()) && call.session() != null) {
                p.put("user_manage_mobilephone", state.sessionUser(call.session()).mobile());
            }
            return signIn(call, state, state.completeSignUp(p));
        });

        // 工作类型 -> [WorkingGroupBean {type_id, type_name}]
        route(server, "/user/company/type", call -> state.companyTypes());

        // 省市区 (parent_id: "" = provinces, else the parent's code) -> [{cityCode, cityName}]
        route(server, "/personal_user_address/region", call -> state.regions(call.param("parent_id")));

        // 忘记密码: send (mobile_phone), check (mobile_phone, verify_code), reset (+ user_pwd = md5)
        route(server, "/user_info/forget_pwd/get_verify_code", call -> {
            String mobile = state.registeredMobile(call.required("mobile_phone")).mobile();
            state.sendCode(mobile);
            printCode(mobile, state);
            return null;
        });
        route(server, "/user_info/forget_pwd/check_verify_code", call -> {
            state.checkCode(call.required("mobile_phone"), call.required("verify_code"));
            return null;
        });
        route(server, "/user_info/forget_pwd/reset", call -> {
            state.resetPasswordMd5(call.required("mobile_phone"), call.required("verify_code"),
                    call.required("user_pwd"));
            return null;
        });

        // signed-in user's sign-up profile (RegisterInfoBean) and certification state (UserStateBean); 403/405
        route(server, "/user_info/user_data", call -> state.registerInfo(state.sessionUser(call.session())));
        route(server, "/user_info/state_info", call -> state.stateInfo(state.sessionUser(call.session())));

        // 退出登录: the session ends
        route(server, "/logout", call -> {
            state.sessionUser(call.session());
            state.closeSession(call.session());
            return null;
        });
    }

    /** Signs the user in: a new session goes with the answer, obj = UserBean. */
    private static Object signIn(Call call, BackendState state, BackendState.User u) {
        call.setSession(state.openSession(u));
        return u.toUserBean();
    }

    /** The SMS gateway can't be had: the code goes to the console. */
    private static void printCode(String mobile, BackendState state) {
        System.out.println("SMS code for " + mobile + ": " + state.lastCode(mobile));
    }

    static void route(BackendServer server, String path, Route route) {
        server.rawRoute(path, (query, body) -> serve(server.url(), path, route, query, body));
    }

    // ---- wire format

    /** Whether a request body is in this format (a JSON object with "ciphertext"). */
    static boolean isNewFormat(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() && e.getAsJsonObject().has("ciphertext");
        } catch (JsonParseException e) {
            return false;
        }
    }

    /** Answer for a path nobody serves, in this format. */
    static String notFound(String path, Map<String, String> query, String body) {
        return reply(envelope(false, BAD_REQUEST, "接口不存在: " + path, null), null, logToken(query, body));
    }

    /** Serves a request whose body fields came as a form (a multipart upload's text parts). */
    static String serveForm(String base, String path, Route route, Map<String, String> form) {
        JsonObject body = new JsonObject();
        form.forEach(body::addProperty);
        return serve(base, path, route, form, GSON.toJson(body));
    }

    /** Serves a request of the server at {@code base}, whose placeholder pictures the answer names by full address. */
    private static String serve(String base, String path, Route route, Map<String, String> query, String bodyText) {
        String logToken = logToken(query, bodyText);
        JsonObject body;
        JsonObject params;
        try {
            body = JsonParser.parseString(bodyText).getAsJsonObject();
            String ciphertext = text(body, "ciphertext");
            String timestamp = text(body, "timestamp");
            String sign = text(body, "sign");
            if (ciphertext == null || timestamp == null || sign == null) {
                return reply(envelope(false, BackendState.MISSING, "请求失败，缺少参数", null), null, logToken);
            }
            if (!BackendState.md5(ciphertext + timestamp + SIGN_SECRET).equals(sign)) {
                return reply(envelope(false, BAD_REQUEST, "签名校验失败", null), null, logToken);
            }
            params = JsonParser.parseString(decrypt(ciphertext)).getAsJsonObject();
        } catch (RuntimeException | GeneralSecurityException e) {
            return reply(envelope(false, BAD_REQUEST, "解析请求失败", null), null, logToken);
        }
        Call call = new Call(path, params, body);
        JsonObject envelope;
        try {
            Object result = route.handle(call);
            if (result instanceof Answer) {
                Answer a = (Answer) result;
                envelope = envelope(true, a.code, a.message, a.obj);
            } else {
                // A success always carries obj ("" when there is nothing to return).
                envelope = envelope(true, OK, "success", result == null ? "" : result);
            }
        } catch (BackendState.Refused r) {
            envelope = envelope(false, codeOf(r), r.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope = envelope(false, SERVER_ERROR, "服务器错误: " + e, null);
        }
        return reply(BackendServer.pictures(GSON.toJson(envelope), base), call.newSession, logToken);
    }

    /** The newer envelope's code of a refusal. */
    private static int codeOf(BackendState.Refused r) {
        if (r instanceof BackendState.WrongCode) {
            return WRONG_CODE;
        }
        if (r instanceof BackendState.SessionExpired) {
            return LOGIN_EXPIRED;
        }
        return r.code == BackendState.FAIL ? REFUSED : r.code;
    }

    static JsonObject envelope(boolean state, int code, String message, Object obj) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("obj", obj instanceof JsonElement ? (JsonElement) obj : GSON.toJsonTree(obj));
        return o;
    }

    private static String reply(JsonObject envelope, String session, String logToken) {
        return reply(GSON.toJson(envelope), session, logToken);
    }

    /** The answer around an envelope's JSON, encrypted. */
    private static String reply(String envelope, String session, String logToken) {
        JsonObject answer = new JsonObject();
        try {
            answer.addProperty("ciphertext", encrypt(envelope));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        answer.addProperty("session", session == null ? "" : session);
        answer.addProperty("log_token", logToken == null ? "" : logToken);
        return GSON.toJson(answer);
    }

    /** The request's log token: the query's, else the body's. */
    private static String logToken(Map<String, String> query, String body) {
        String q = query.get("log_token");
        if (q != null && !q.isEmpty()) {
            return q;
        }
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? text(e.getAsJsonObject(), "log_token") : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static String encrypt(String plain) throws GeneralSecurityException {
        return Base64.getEncoder().encodeToString(
                cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String base64) throws GeneralSecurityException {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(base64.trim())),
                StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
