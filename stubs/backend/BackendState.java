/*
 * Local replacement of the app's servers (stubs/backend): the state the replacement backend keeps in
 * memory, shared by both generations' endpoints (OldApi, NewApi). Seeded once from
 * stubs/backend/seed.json; nothing is written back.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.ImService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Users, SMS codes, sessions, texts, regions, and the stand-ins of the outside sign-in services (WeChat
 * authorization codes, carrier one-key tokens). All methods are synchronized: the server answers on several
 * threads.
 */
public class BackendState {

    /** Refusal of a request: {@code code} and {@code message} go into the answer's envelope. */
    public static class Refused extends RuntimeException {
        public final int code;

        public Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A wrong, used or expired SMS code (its own code in the newer envelope). */
    public static class WrongCode extends Refused {
        public WrongCode(String message) {
            super(FAIL, message);
        }
    }

    /** A session that ran out (the newer envelope tells it from "not logged in"). */
    public static class SessionExpired extends Refused {
        public SessionExpired(String message) {
            super(NOT_LOGGED_IN, message);
        }
    }

    /** Envelope code of a refused business request (wrong code, duplicate name ...). */
    public static final int FAIL = 1;
    /** Envelope code the clients read as "not logged in / login expired". */
    public static final int NOT_LOGGED_IN = 403;
    /** Newer envelope: a parameter is missing. */
    public static final int MISSING = 401;
    /** Newer envelope: the WeChat user or the number is bound already. */
    public static final int OCCUPIED = 505;

    static final long CODE_TTL_MILLIS = 5 * 60 * 1000L;
    static final long SESSION_TTL_MILLIS = 7 * 24 * 3600 * 1000L;
    /** Time to choose a login name after the mobile number was proven (newer generation's sign-up). */
    static final long SETUP_TTL_MILLIS = 30 * 60 * 1000L;
    /** user_state of an account that has not applied for certification (1 certified, 0 in review, 3 rejected). */
    static final int STATE_UNCERTIFIED = 6;
    /** The IM app (SDKAppID) the users' IM accounts are in. */
    static final int IM_APP_ID = 1400000001;

    /**
     * One account. {@link #toJson()} gives the fields com.zentetro.common.bean.UserInfo reads,
     * {@link #toUserBean()} those of com.vallevel.platform.bean.login.UserBean. An account made by the
     * newer generation's SMS / carrier / WeChat sign-in has no user name until the owner chooses one.
     */
    public static class User {
        long id;
        String userName;
        String mobile;
        /** Lower-case hex MD5 of the login password (the newer clients send it so). */
        String passwordMd5;
        String payPassword;
        String email;
        String image;
        String sex;
        String birthday;
        String taobaoId;
        String taobaoName;
        String address;
        String inviteCode;
        int liveStatus;
        String sellerId;
        String isZhubo;
        // the newer generation's profile
        int userState = STATE_UNCERTIFIED;
        String rejectedReason;
        String manageName;
        String manageSex;
        String manageQq;
        Integer provinceId;
        Integer cityId;
        Integer countyId;
        String addressDetails;
        Integer companyType;
        String headImage;
        String wechatUnionid;
        String wechatNickname;
        /** The nickname set in the settings (/user_info/edit_nick). */
        String nickName;
        long promoterUserId;
        boolean loginNameChanged;
        /** Never signed in yet: a password login must first be confirmed by SMS. */
        boolean firstLogin;
        /** When the mobile number was last proven for an account still without user name (sign-up window). */
        long provenAt;

        public long id() {
            return id;
        }

        public String userName() {
            return userName;
        }

        public String mobile() {
            return mobile;
        }

        public String nickName() {
            return nickName;
        }

        /** True while the account has no login name yet (signed up by SMS, carrier or WeChat). */
        public boolean pending() {
            return userName == null;
        }

        /** The user's IM account, the same for both generations. */
        String imIdentifier() {
            return "member_" + id;
        }

        /** Imports the user's IM account under the login name (again after a rename); its login signature. */
        String imSig() {
            ImService.get().importAccount(imIdentifier(), userName == null ? "" : userName);
            return ImService.userSig(imIdentifier());
        }

        public JsonObject toUserBean() {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(id));
            o.addProperty("login_name", userName == null ? "" : userName);
            o.addProperty("user_name", userName == null ? "" : userName);
            o.addProperty("user_state", userState);
            o.addProperty("user_head_imgurl", headImage == null ? image : headImage);
            o.addProperty("user_manage_name", manageName);
            o.addProperty("user_manage_mobilephone", mobile);
            o.addProperty("user_manage_sex", manageSex);
            o.addProperty("user_company_address_deails", addressDetails);
            o.addProperty("wechat_nickname", wechatNickname);
            o.addProperty("nick_name", nickName);
            o.addProperty("is_bind_wechat", wechatUnionid == null ? 0 : 1);
            o.addProperty("promoter_user_id", promoterUserId);
            // "1" = the login name was changed once already and may not be changed again
            o.addProperty("is_update_login", loginNameChanged ? "1" : "0");
            o.addProperty("identifier", imIdentifier());
            o.addProperty("userSig", imSig());
            o.addProperty("sdkAppId", IM_APP_ID);
            return o;
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("userName", userName);
            o.addProperty("mobile", mobile);
            o.addProperty("email", email);
            o.addProperty("image", image);
            o.addProperty("sex", sex);
            o.addProperty("birthday", birthday);
            o.addProperty("taobaoId", taobaoId);
            o.addProperty("taobaoName", taobaoName);
            o.addProperty("liveStatus", liveStatus);
            // 0 = no trade password set yet (the client titles its screen "set" vs "change" on this)
            o.addProperty("payPwd", payPassword == null ? 0 : 1);
            o.addProperty("sellerId", sellerId);
            o.addProperty("isZhubo", isZhubo);
            return o;
        }
    }

    private static class Code {
        final String value;
        final long expiresAt;

        Code(String value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    private static class Session {
        final long userId;
        long expiresAt;

        Session(long userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<Integer, String> templates = new HashMap<>();
    /** Region tree: parent code ("" = top) → its children {cityCode, cityName}, in seed order. */
    private final Map<String, JsonArray> regions = new HashMap<>();
    private final JsonArray companyTypes = new JsonArray();
    /** WeChat users (unionid → nickname) and the authorization codes WeChat gave the app for them. */
    private final Map<String, String> wechatAccounts = new LinkedHashMap<>();
    private final Map<String, Code> wechatCodes = new HashMap<>();
    /** Carrier one-key tokens → the mobile number the carrier vouches for. */
    private final Map<String, Code> carrierTokens = new HashMap<>();
    /** Generation of "clear your cache" requests, and the generation each device has been told of. */
    private int cacheGeneration;
    private final Map<String, Integer> cacheGenerationSeen = new HashMap<>();
    private long nextUserId = 1;
    private final ProductState product;
    private final TradeState trade;
    private final CartState cart;
    private final CatalogState catalog;
    private final MeState me;
    private final HomeState home;
    private final LiveState live;
    private final OrderState order;
    private final MainState main;
    private final PersonState person;
    private final SettingsState settings;
    private final AccountState account;
    private final ConfirmState confirm;
    private final RefundState refund;
    private final ShareState share;

    /** Reads the seed file: system property {@code backend.seed}, default stubs/backend/seed.json (project dir). */
    public static BackendState fromSeed() throws IOException {
        File file = new File(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        if (file.isFile()) {
            try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                return new BackendState(new JsonParser().parse(in).getAsJsonObject());
            }
        }
        InputStream res = BackendState.class.getResourceAsStream("seed.json");
        if (res == null) {
            throw new IOException("backend seed not found: " + file.getAbsolutePath()
                    + " (set -Dbackend.seed=<path>)");
        }
        try (Reader in = new InputStreamReader(res, StandardCharsets.UTF_8)) {
            return new BackendState(new JsonParser().parse(in).getAsJsonObject());
        }
    }

    public BackendState(JsonObject seed) {
        if (seed.has("users")) {
            for (JsonElement e : seed.getAsJsonArray("users")) {
                JsonObject o = e.getAsJsonObject();
                User u = new User();
                u.id = o.get("id").getAsLong();
                u.userName = str(o, "userName");
                u.mobile = str(o, "mobile");
                u.passwordMd5 = str(o, "password") == null ? null : md5(str(o, "password"));
                u.payPassword = str(o, "payPassword");
                u.email = str(o, "email");
                u.image = str(o, "image");
                u.sex = str(o, "sex");
                u.birthday = str(o, "birthday");
                u.taobaoId = str(o, "taobaoId");
                u.taobaoName = str(o, "taobaoName");
                u.address = str(o, "address");
                u.liveStatus = o.has("liveStatus") ? o.get("liveStatus").getAsInt() : 0;
                u.sellerId = str(o, "sellerId");
                u.isZhubo = str(o, "isZhubo");
                if (o.has("userState")) {
                    u.userState = o.get("userState").getAsInt();
                }
                u.manageName = str(o, "manageName");
                u.firstLogin = o.has("firstLogin") && o.get("firstLogin").getAsBoolean();
                u.wechatUnionid = str(o, "wechatUnionid");
                u.wechatNickname = str(o, "wechatNickname");
                if (u.wechatUnionid != null) {
                    wechatAccounts.put(u.wechatUnionid, u.wechatNickname);
                }
                users.put(u.id, u);
                nextUserId = Math.max(nextUserId, u.id + 1);
            }
        }
        // the catalogue first: the trade state's seeded carts point at its specs
        product = new ProductState(seed.has("product") ? seed.getAsJsonObject("product") : null);
        trade = new TradeState(this, seed.has("trade") ? seed.getAsJsonObject("trade") : null);
        // the newer generation's one catalogue first: its carts and orders point at its SKUs
        catalog = new CatalogState(seed.has("catalog") ? seed.getAsJsonObject("catalog") : null);
        cart = new CartState(seed.has("cart") ? seed.getAsJsonObject("cart") : null, catalog);
        me = new MeState(seed.has("me") ? seed.getAsJsonObject("me") : null);
        home = new HomeState(seed.has("home") ? seed.getAsJsonObject("home") : null, catalog);
        order = new OrderState(this, seed.has("order") ? seed.getAsJsonObject("order") : null);
        main = new MainState(seed.has("main") ? seed.getAsJsonObject("main") : null);
        live = new LiveState(seed.has("live") ? seed.getAsJsonObject("live") : null);
        person = new PersonState(seed.has("person") ? seed.getAsJsonObject("person") : null);
        settings = new SettingsState(seed.has("settings") ? seed.getAsJsonObject("settings") : null);
        account = new AccountState(this, seed.has("account") ? seed.getAsJsonObject("account") : null);
        confirm = new ConfirmState(this);
        refund = new RefundState(seed.has("refund") ? seed.getAsJsonObject("refund") : null, order);
        share = new ShareState(seed.has("share") ? seed.getAsJsonObject("share") : null);
        if (seed.has("templates")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("templates").entrySet()) {
                templates.put(Integer.valueOf(e.getKey()), e.getValue().getAsString());
            }
        }
        if (seed.has("regions")) {
            addRegions("", seed.getAsJsonArray("regions"));
        }
        if (seed.has("companyTypes")) {
            companyTypes.addAll(seed.getAsJsonArray("companyTypes"));
        }
        if (seed.has("wechatAccounts")) {
            for (JsonElement e : seed.getAsJsonArray("wechatAccounts")) {
                JsonObject o = e.getAsJsonObject();
                wechatAccounts.put(str(o, "unionid"), str(o, "nickname"));
            }
        }
        if (seed.has("cacheGeneration")) {
            cacheGeneration = seed.get("cacheGeneration").getAsInt();
        }
    }

    private void addRegions(String parent, JsonArray list) {
        JsonArray children = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("cityCode", str(o, "code"));
            item.addProperty("cityName", str(o, "name"));
            children.add(item);
            if (o.has("children")) {
                addRegions(str(o, "code"), o.getAsJsonArray("children"));
            }
        }
        regions.put(parent, children);
    }

    /** Lower-case hex MD5 of the UTF-8 text, as the newer clients hash passwords and signs. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---- SMS codes

    /** Issues a fresh 6-digit code for the number and keeps it; the caller delivers it (console here). */
    public synchronized String sendCode(String mobile) {
        if (empty(mobile) || !mobile.matches("1\\d{10}")) {
            throw new Refused(FAIL, "请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new Code(code, System.currentTimeMillis() + CODE_TTL_MILLIS));
        return code;
    }

    /** The code last issued for the number and not used yet, or null. */
    public synchronized String lastCode(String mobile) {
        Code c = codes.get(mobile);
        return c == null ? null : c.value;
    }

    /** Checks the code sent to {@code mobile}; a matching code is used up. */
    void useCode(String mobile, String code) {
        checkCode(mobile, code);
        codes.remove(mobile);
    }

    /** Checks the code sent to {@code mobile} without using it up (a later step of the same flow uses it). */
    public synchronized void checkCode(String mobile, String code) {
        if (empty(code)) {
            throw new Refused(FAIL, "请输入验证码");
        }
        Code c = mobile == null ? null : codes.get(mobile);
        if (c == null || c.expiresAt < System.currentTimeMillis()) {
            throw new WrongCode("验证码已失效，请重新获取");
        }
        if (!c.value.equals(code.trim())) {
            throw new WrongCode("验证码错误");
        }
    }

    // ---- accounts

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile != null && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private User byUserName(String userName) {
        for (User u : users.values()) {
            if (userName != null && userName.equals(u.userName)) {
                return u;
            }
        }
        return null;
    }

    /** The account for a login name: the mobile number or the user name. */
    private User byLoginName(String name) {
        User u = byMobile(name);
        return u != null ? u : byUserName(name);
    }

    /** Signs in with the code sent to the account's mobile. */
    public synchronized User loginWithCode(String userName, String code) {
        User u = byLoginName(userName);
        if (u == null) {
            throw new Refused(FAIL, "该手机号未注册");
        }
        useCode(u.mobile, code);
        return u;
    }

    public synchronized User loginWithPassword(String userName, String password) {
        User u = byLoginName(userName);
        if (u == null || u.passwordMd5 == null || password == null || !u.passwordMd5.equals(md5(password))) {
            throw new Refused(FAIL, "账号或密码错误");
        }
        return u;
    }

    public synchronized User register(Map<String, String> p) {
        String userName = p.get("userName");
        String mobile = p.get("mobile");
        String password = p.get("password");
        if (empty(userName) || empty(mobile) || empty(password)) {
            throw new Refused(FAIL, "请填写账号、手机号和密码");
        }
        if (byUserName(userName) != null || byMobile(userName) != null) {
            throw new Refused(FAIL, "该账号已被注册");
        }
        if (byMobile(mobile) != null) {
            throw new Refused(FAIL, "该手机号已被注册");
        }
        useCode(mobile, p.get("validateCode"));
        User u = new User();
        u.id = nextUserId++;
        u.userName = userName;
        u.mobile = mobile;
        u.passwordMd5 = md5(password);
        u.inviteCode = p.get("inviteCode");
        u.taobaoId = p.get("taobaoId");
        u.address = p.get("address");
        u.email = p.get("email");
        users.put(u.id, u);
        return u;
    }

    /** Sets a new login password for the account of {@code mobile}, proven by the code sent there. */
    public synchronized void resetPassword(String mobile, String code, String password) {
        if (empty(password)) {
            throw new Refused(FAIL, "请输入新密码");
        }
        if (byMobile(mobile) == null) {
            throw new Refused(FAIL, "该手机号未注册");
        }
        useCode(mobile, code);
        byMobile(mobile).passwordMd5 = md5(password);
    }

    // ---- the newer generation's sign-in (NewApi)

    /** "138****0001" */
    static String masked(String mobile) {
        return mobile == null || mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * Password login (login name or mobile, password as lower-case MD5). The caller answers "first login"
     * when {@link User#firstLogin} is set; an SMS check then confirms the account ({@link #confirmFirstLogin}).
     */
    public synchronized User passwordLogin(String loginName, String passwordMd5) {
        User u = byLoginName(loginName);
        if (u == null || u.passwordMd5 == null || passwordMd5 == null
                || !u.passwordMd5.equalsIgnoreCase(passwordMd5.trim())) {
            throw new Refused(FAIL, "账号或密码错误");
        }
        return u;
    }

    /** Sends a code to the mobile number of the account named {@code loginName}; returns that number. */
    public synchronized String sendCodeToAccount(String loginName) {
        User u = byLoginName(loginName);
        if (u == null) {
            throw new Refused(FAIL, "账号不存在");
        }
        if (empty(u.mobile)) {
            throw new Refused(FAIL, "该账号未绑定手机号");
        }
        sendCode(u.mobile);
        return u.mobile;
    }

    /** First login confirmed by the code sent to the account's mobile: later password logins pass. */
    public synchronized User confirmFirstLogin(String loginName, String code) {
        User u = byLoginName(loginName);
        if (u == null) {
            throw new Refused(FAIL, "账号不存在");
        }
        useCode(u.mobile, code);
        u.firstLogin = false;
        return u;
    }

    /**
     * The code sent to {@code mobile} proves the number: the account of that number, or a new account
     * without user name (its owner chooses one next, {@link #completeSignUp}).
     */
    public synchronized User proveMobile(String mobile, String code) {
        useCode(mobile, code);
        return accountOfProvenMobile(mobile);
    }

    private User accountOfProvenMobile(String mobile) {
        User u = byMobile(mobile);
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.mobile = mobile;
            users.put(u.id, u);
        }
        u.firstLogin = false;
        if (u.pending()) {
            u.provenAt = System.currentTimeMillis();
        }
        return u;
    }

    /** Stand-in of the carrier's one-key gateway: a token vouching for the number of this phone. */
    public synchronized String carrierToken(String mobile) {
        if (empty(mobile) || !mobile.matches("1\\d{10}")) {
            throw new IllegalArgumentException("not a mobile number: " + mobile);
        }
        String token = randomHex(16);
        carrierTokens.put(token, new Code(mobile, System.currentTimeMillis() + CODE_TTL_MILLIS));
        return token;
    }

    /** One-key login: the carrier's token proves the number (as an SMS code would). */
    public synchronized User carrierLogin(String token) {
        Code c = empty(token) ? null : carrierTokens.remove(token.trim());
        if (c == null || c.expiresAt < System.currentTimeMillis()) {
            throw new Refused(FAIL, "一键登录失败，请使用其他方式登录");
        }
        return accountOfProvenMobile(c.value);
    }

    /** Stand-in of WeChat's authorization: the code WeChat hands the app when this WeChat user agrees. */
    public synchronized String wechatCode(String unionid) {
        if (!wechatAccounts.containsKey(unionid)) {
            throw new IllegalArgumentException("no such WeChat user: " + unionid);
        }
        String code = randomHex(16);
        wechatCodes.put(code, new Code(unionid, System.currentTimeMillis() + CODE_TTL_MILLIS));
        return code;
    }

    /** Redeems a WeChat authorization code (once) for the WeChat user's unionid. */
    public synchronized String wechatUnionid(String code) {
        Code c = empty(code) ? null : wechatCodes.remove(code.trim());
        if (c == null || c.expiresAt < System.currentTimeMillis()) {
            throw new Refused(FAIL, "微信授权失败，请重试");
        }
        return c.value;
    }

    /** The account bound to a WeChat user, or null. */
    public synchronized User userByWechat(String unionid) {
        for (User u : users.values()) {
            if (unionid != null && unionid.equals(u.wechatUnionid)) {
                return u;
            }
        }
        return null;
    }

    /**
     * Binds a WeChat user (who signed in with WeChat, unbound) to the account of a mobile number proven by
     * its code; a number without account gets a new one (no user name yet).
     */
    public synchronized User bindWechat(String mobile, String code, String unionid) {
        if (empty(unionid) || !wechatAccounts.containsKey(unionid)) {
            throw new Refused(FAIL, "微信授权已失效，请重新登录");
        }
        if (userByWechat(unionid) != null) {
            throw new Refused(OCCUPIED, "该微信已绑定其他账号");
        }
        User owner = byMobile(mobile);
        if (owner != null && owner.wechatUnionid != null) {
            throw new Refused(OCCUPIED, "该手机号已绑定其他微信");
        }
        useCode(mobile, code);
        User u = accountOfProvenMobile(mobile);
        u.wechatUnionid = unionid;
        u.wechatNickname = wechatAccounts.get(unionid);
        return u;
    }

    /** Binds the WeChat user an authorization code stands for to a signed-in account without one (settings). */
    public synchronized void bindWechat(User u, String code) {
        if (u.wechatUnionid != null) {
            throw new Refused(OCCUPIED, "该账号已绑定微信");
        }
        String unionid = wechatUnionid(code);
        if (userByWechat(unionid) != null) {
            throw new Refused(OCCUPIED, "该微信已绑定其他账号");
        }
        u.wechatUnionid = unionid;
        u.wechatNickname = wechatAccounts.get(unionid);
    }

    /** Whether no account uses this name as user name or mobile number. */
    public synchronized boolean loginNameFree(String name) {
        return !empty(name) && byLoginName(name.trim()) == null;
    }

    /**
     * Finishes a sign-up: the account of {@code user_manage_mobilephone}, made when its number was proven
     * and still without user name, gets its login name, password (MD5) and profile. Keys as the newer
     * client's /user/register sends them.
     */
    public synchronized User completeSignUp(Map<String, String> p) {
        String mobile = p.get("user_manage_mobilephone");
        String loginName = p.get("login_name");
        String pwd = p.get("user_pwd");
        if (empty(mobile) || empty(loginName) || empty(pwd)) {
            throw new Refused(MISSING, "请填写账号和密码");
        }
        User u = byMobile(mobile);
        if (u == null) {
            throw new Refused(FAIL, "请先验证手机号");
        }
        if (!u.pending()) {
            throw new Refused(FAIL, "该手机号已注册，请直接登录");
        }
        if (u.provenAt + SETUP_TTL_MILLIS < System.currentTimeMillis()) {
            throw new Refused(FAIL, "验证已过期，请重新验证手机号");
        }
        if (!loginNameFree(loginName)) {
            throw new Refused(FAIL, "该用户名已被使用");
        }
        // read (and check) everything before the account changes
        Integer province = regionId(p.get("user_company_address_province"));
        Integer city = regionId(p.get("user_company_address_city"));
        Integer county = regionId(p.get("user_company_address_county"));
        Integer type = companyType(p.get("user_company_type"));
        u.userName = loginName.trim();
        u.passwordMd5 = pwd.trim().toLowerCase();
        u.manageName = nonEmpty(p.get("user_manage_name"));
        u.manageSex = nonEmpty(p.get("user_manage_sex"));
        u.manageQq = nonEmpty(p.get("user_manage_qq"));
        u.provinceId = province;
        u.cityId = city;
        u.countyId = county;
        u.addressDetails = nonEmpty(p.get("user_company_address_deails"));
        u.companyType = type;
        u.provenAt = 0;
        return u;
    }

    /** Sets a new login password (MD5) for the account of {@code mobile}, proven by the code sent there. */
    public synchronized void resetPasswordMd5(String mobile, String code, String passwordMd5) {
        if (empty(passwordMd5)) {
            throw new Refused(MISSING, "请输入新密码");
        }
        User u = byMobile(mobile);
        if (u == null || u.pending()) {
            throw new Refused(FAIL, "该手机号未注册");
        }
        useCode(mobile, code);
        u.passwordMd5 = passwordMd5.trim().toLowerCase();
    }

    /** The account of a mobile number that has a user name, else refused. */
    public synchronized User registeredMobile(String mobile) {
        User u = byMobile(mobile);
        if (u == null || u.pending()) {
            throw new Refused(FAIL, "该手机号未注册");
        }
        return u;
    }

    private static String nonEmpty(String s) {
        return empty(s) ? null : s.trim();
    }

    /** A picked region id; "", "0" and "-1" mean none picked. */
    private Integer regionId(String s) {
        if (empty(s)) {
            return null;
        }
        int id;
        try {
            id = Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Refused(FAIL, "地区参数错误");
        }
        return id <= 0 ? null : id;
    }

    /** A chosen working group (type_id of {@link #companyTypes()}); "" = none. */
    private Integer companyType(String s) {
        if (empty(s)) {
            return null;
        }
        for (JsonElement e : companyTypes) {
            if (s.trim().equals(e.getAsJsonObject().get("type_id").getAsString())) {
                return e.getAsJsonObject().get("type_id").getAsInt();
            }
        }
        throw new Refused(FAIL, "请选择正确的工作类型");
    }

    /** Name of a region by its code, or null. */
    private String regionName(Integer code) {
        if (code == null) {
            return null;
        }
        for (JsonArray list : regions.values()) {
            for (JsonElement e : list) {
                if (String.valueOf(code).equals(e.getAsJsonObject().get("cityCode").getAsString())) {
                    return e.getAsJsonObject().get("cityName").getAsString();
                }
            }
        }
        return null;
    }

    /** The sign-up profile as the newer client's RegisterInfoBean reads it. */
    public synchronized JsonObject registerInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("user_manage_name", u.manageName);
        o.addProperty("user_manage_sex", u.manageSex);
        o.addProperty("user_manage_qq", u.manageQq);
        o.addProperty("user_company_address_province", u.provinceId);
        o.addProperty("user_company_address_city", u.cityId);
        o.addProperty("user_company_address_county", u.countyId);
        o.addProperty("company_province_name", regionName(u.provinceId));
        o.addProperty("company_city_name", regionName(u.cityId));
        o.addProperty("company_county_name", regionName(u.countyId));
        o.addProperty("user_company_address_deails", u.addressDetails);
        o.addProperty("doorplate", u.addressDetails);
        o.addProperty("user_company_type", u.companyType);
        return o;
    }

    /** The certification state {user_state, rejected_reason} of an account. */
    public synchronized JsonObject stateInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("user_state", u.userState);
        o.addProperty("rejected_reason", u.rejectedReason);
        return o;
    }

    /** The children of a region ({cityCode, cityName}); parent "" = the provinces. */
    public synchronized JsonArray regions(String parentCode) {
        JsonArray list = regions.get(parentCode == null ? "" : parentCode.trim());
        if (list == null) {
            throw new Refused(FAIL, "没有下级地区");
        }
        return list.deepCopy();
    }

    /** The working groups a sign-up may choose from ({type_id, type_name}). */
    public synchronized JsonArray companyTypes() {
        return companyTypes.deepCopy();
    }

    // ---- the client cache

    /** Asks every device to empty its cache of answers (told once per device). */
    public synchronized void requestCacheClear() {
        cacheGeneration++;
    }

    /** 1 when the device has not yet been told of the latest clear request (then it has), else 0. */
    public synchronized int cacheClearFor(String deviceId) {
        String key = deviceId == null ? "" : deviceId;
        Integer seen = cacheGenerationSeen.put(key, cacheGeneration);
        return cacheGeneration > (seen == null ? 0 : seen) ? 1 : 0;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }

    /**
     * Sets (or changes) the trade password of the signed-in user; the code must have been sent to
     * the account's own mobile.
     */
    public synchronized void setPayPassword(User u, String mobile, String code, String password) {
        if (empty(password)) {
            throw new Refused(FAIL, "请输入交易密码");
        }
        if (mobile == null || !mobile.equals(u.mobile)) {
            throw new Refused(FAIL, "请输入绑定的手机号");
        }
        useCode(mobile, code);
        u.payPassword = password;
    }

    /** Changes the signed-in user's login password, proven by the current one. */
    public synchronized void changePassword(User u, String oldPassword, String password) {
        if (empty(password)) {
            throw new Refused(FAIL, "请输入新密码");
        }
        if (u.passwordMd5 == null || oldPassword == null || !u.passwordMd5.equals(md5(oldPassword))) {
            throw new Refused(FAIL, "原密码错误");
        }
        u.passwordMd5 = md5(password);
    }

    /**
     * Binds the signed-in user to the new number {@code mobile}; the code proves the current number
     * (ResetMobileActivity sends it to the "original number" field).
     */
    public synchronized void changeMobile(User u, String mobile, String code) {
        if (empty(mobile) || !mobile.matches("1\\d{10}")) {
            throw new Refused(FAIL, "请输入正确的手机号");
        }
        User owner = byMobile(mobile);
        if (owner != null && owner != u) {
            throw new Refused(FAIL, "该手机号已被注册");
        }
        useCode(u.mobile, code);
        u.mobile = mobile;
    }

    /**
     * member/updateInfo: the profile fields sent (userName, email, taobaoId, taobaoName, sex, birthday,
     * image; mobile only when no other account has it). A user name must stay unique.
     */
    public synchronized void updateInfo(User u, Map<String, String> p) {
        boolean any = false;
        if (p.containsKey("userName")) {
            String name = p.get("userName") == null ? "" : p.get("userName").trim();
            if (name.isEmpty()) {
                throw new Refused(FAIL, "用户名不能为空");
            }
            User owner = byUserName(name);
            if (owner != null && owner != u) {
                throw new Refused(FAIL, "该用户名已存在");
            }
            u.userName = name;
            any = true;
        }
        if (p.containsKey("mobile")) {
            String mobile = p.get("mobile");
            if (empty(mobile) || !mobile.matches("1\\d{10}")) {
                throw new Refused(FAIL, "请输入正确的手机号");
            }
            User owner = byMobile(mobile);
            if (owner != null && owner != u) {
                throw new Refused(FAIL, "该手机号已被注册");
            }
            u.mobile = mobile;
            any = true;
        }
        if (p.containsKey("email")) {
            String email = p.get("email");
            if (!empty(email) && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Refused(FAIL, "邮箱格式不正确");
            }
            u.email = email;
            any = true;
        }
        if (p.containsKey("sex")) {
            String sex = p.get("sex");
            if (!"男".equals(sex) && !"女".equals(sex)) {
                throw new Refused(FAIL, "性别参数错误");
            }
            u.sex = sex;
            any = true;
        }
        if (p.containsKey("birthday")) {
            u.birthday = p.get("birthday");
            any = true;
        }
        if (p.containsKey("taobaoId")) {
            u.taobaoId = p.get("taobaoId");
            any = true;
        }
        if (p.containsKey("taobaoName")) {
            u.taobaoName = p.get("taobaoName");
            any = true;
        }
        if (p.containsKey("image")) {
            u.image = p.get("image");
            any = true;
        }
        if (!any) {
            throw new Refused(FAIL, "没有要修改的资料");
        }
    }

    // ---- sessions

    /** Starts a session for the user; the token travels in a cookie (older) or the body (newer). */
    public synchronized String openSession(User u) {
        String token = randomHex(16);
        sessions.put(token, new Session(u.id, System.currentTimeMillis() + SESSION_TTL_MILLIS));
        return token;
    }

    /** Ends a session (logout). */
    public synchronized void closeSession(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    /** The user of a live session; else refused with {@link #NOT_LOGGED_IN}. */
    public synchronized User sessionUser(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null || !users.containsKey(s.userId)) {
            throw new Refused(NOT_LOGGED_IN, "请先登录");
        }
        if (s.expiresAt < System.currentTimeMillis()) {
            sessions.remove(token);
            throw new SessionExpired("登录已过期，请重新登录");
        }
        return users.get(s.userId);
    }

    /** Lets one session run out now. */
    public synchronized void expireSession(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s != null) {
            s.expiresAt = 0;
        }
    }

    /** Lets every open session run out now (tests of the expired-login path). */
    public synchronized void expireSessions() {
        for (Session s : sessions.values()) {
            s.expiresAt = 0;
        }
    }

    // ---- texts

    /** The agreement/privacy HTML of a type (0 user privacy, 2 live, 3 site privacy). */
    public synchronized String template(int type) {
        String html = templates.get(type);
        if (html == null) {
            throw new Refused(FAIL, "协议不存在");
        }
        return html;
    }

    // ---- catalogue

    /** Category tree, products, search words and shops of the newer generation (CatalogApi); lock this state to use it. */
    CatalogState catalog() {
        return catalog;
    }

    // ---- me

    /** The personal centre's menu, banner and per-user counts (MeApi); lock this state to use it. */
    MeState me() {
        return me;
    }

    // ---- home

    /** The home tab's menus, notice, messages and decorated pages (HomeApi); lock this state to use it. */
    HomeState home() {
        return home;
    }

    /** What the live rooms of the home tab hold besides their listing (LiveApi); lock this state to use it. */
    LiveState live() {
        return live;
    }

    // ---- carts

    /** The newer generation's carts (CartApi); lock this state to use it. */
    CartState cart() {
        return cart;
    }

    // ---- product

    /** The one catalogue: categories, shops, products and their specs, group-buys, lives (ProductApi); lock this state to use it. */
    ProductState product() {
        return product;
    }

    // ---- newer orders

    /** The newer generation's orders and their payment (OrderApi); lock this state to use it. */
    OrderState order() {
        return order;
    }

    ConfirmState confirm() {
        return confirm;
    }

    /** The after-sales of the newer orders: refund-only and return applications (RefundApi); lock this state to use it. */
    RefundState refund() {
        return refund;
    }

    // ---- the newer main screen

    /** Decoration, hotline, versions, privacy agreement, ads and messages of the newer main screen (MainApi); lock this state to use it. */
    MainState main() {
        return main;
    }

    // ---- trade

    /** The one cart per user, addresses, orders, wallets and payments (TradeApi); lock this state to use it. */
    TradeState trade() {
        return trade;
    }

    /** The account of this id, or null. */
    synchronized User user(long id) {
        return users.get(id);
    }

    /** The account of this IM identifier (User.imIdentifier), or null. */
    synchronized User imUser(String identifier) {
        try {
            return identifier.startsWith("member_") ? users.get(Long.parseLong(identifier.substring(7))) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    PersonState person() {
        return person;
    }

    /** The newer generation's address books and head images (SettingsApi); lock this state to use it. */
    SettingsState settings() {
        return settings;
    }

    /** Speed certification, real-name authentication and upload credentials (AccountApi); lock this state to use it. */
    AccountState account() {
        return account;
    }

    /** The promoter's poster and the product shares (ShareApi); lock this state to use it. */
    ShareState share() {
        return share;
    }

    /** The seller ships a paid order with this waybill (no screen of the app does it). */
    public synchronized void shipOrder(int orderId, String expressNo) {
        trade.ship(orderId, expressNo);
    }

    /** A further tracking step of a shipped order. */
    public synchronized void trackOrder(int orderId, String content) {
        trade.track(orderId, content);
    }

    /** The seller agrees to (or refuses) the return or refund asked for an order. */
    public synchronized void decideOrder(int orderId, boolean agree) {
        trade.decide(orderId, agree);
    }

    /** An unpaid order of {@code num} of a spec for a user, sent to the user's default address. */
    public synchronized int placeOrder(long userId, int speId, int num) {
        return trade.placeOrder(userId, speId, num);
    }

    /** Status of an order (see TradeState), or -1 if there is none. */
    public synchronized int orderStatus(int orderId) {
        TradeState.Order o = trade.orderById(orderId);
        return o == null ? -1 : o.status;
    }

    /** The pictures a refund or return application of an order sent (their paths on the file server), or null. */
    public synchronized String backImage(int orderId) {
        TradeState.Order o = trade.orderById(orderId);
        return o == null ? null : o.backImage;
    }

    /** The wallet balance of a user, "0.00" if it has none. */
    public synchronized String balance(long userId) {
        return trade.balance(userId);
    }

    /** The user's cart lines (not buy-now lines): [speId, num] each. */
    public synchronized java.util.List<int[]> cart(long userId) {
        java.util.List<int[]> out = new java.util.ArrayList<>();
        for (TradeState.CartLine l : trade.cartLines(userId)) {
            out.add(new int[]{l.spec.id, l.num});
        }
        return out;
    }

    /** Puts {@code num} of a spec into the user's cart, as cart/addCart does. */
    public synchronized void addToCart(long userId, int speId, int num) {
        trade.addCart(userId, speId, num);
    }

    /** Empties the user's cart. */
    public synchronized void emptyCart(long userId) {
        for (TradeState.CartLine l : trade.cartLines(userId)) {
            trade.deleteCart(userId, String.valueOf(l.id));
        }
    }

    /** The text of the first review given to an order, or null. */
    public synchronized String review(int orderId) {
        TradeState.Order o = trade.orderById(orderId);
        return o == null || o.evaluations.isEmpty() ? null : o.evaluations.get(0).get("content").getAsString();
    }
}
