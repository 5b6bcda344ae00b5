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
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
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

        /** True while the account has no login name yet (signed up by SMS, carrier or WeChat). */
        public boolean pending() {
            return userName == null;
        }

        JsonObject toUserBean() {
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
            o.addProperty("is_bind_wechat", wechatUnionid == null ? 0 : 1);
            o.addProperty("promoter_user_id", promoterUserId);
            // "1" = the login name was changed once already and may not be changed again
            o.addProperty("is_update_login", loginNameChanged ? "1" : "0");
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
    private final TradeState trade;
    private final MeState me;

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
        trade = new TradeState(this, seed.has("trade") ? seed.getAsJsonObject("trade") : null);
        me = new MeState(seed.has("me") ? seed.getAsJsonObject("me") : null);
        if (seed.has("product")) {
            seedProducts(seed.getAsJsonObject("product"));
        }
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
    private void useCode(String mobile, String code) {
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

    /** Binds the signed-in user to {@code mobile}, proven by the code sent to that number. */
    public synchronized void changeMobile(User u, String mobile, String code) {
        if (empty(mobile) || !mobile.matches("1\\d{10}")) {
            throw new Refused(FAIL, "请输入正确的手机号");
        }
        User owner = byMobile(mobile);
        if (owner != null && owner != u) {
            throw new Refused(FAIL, "该手机号已被注册");
        }
        useCode(mobile, code);
        u.mobile = mobile;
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

    // ---- me

    /** The personal centre's menu, banner and per-user counts (MeApi); lock this state to use it. */
    MeState me() {
        return me;
    }

    // ---- trade

    /** Cart, addresses, orders and wallets of the trade component (TradeApi); lock this state to use it. */
    TradeState trade() {
        return trade;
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

    // ---- the product component: categories, shops, products with their specs (SKUs), group-buys,
    // gifts, the home page's ads / notices / videos, lives and the seller side of live streaming.
    // Seeded from the seed file's "product" section; stock, follows, carts, lives and wallets change
    // in memory.

    private final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    private final Map<Integer, Integer> categoryParent = new HashMap<>();
    private final List<Integer> topCategories = new ArrayList<>();
    private final Map<Integer, JsonObject> shops = new LinkedHashMap<>();
    private final Map<Integer, Set<Long>> shopFollowers = new HashMap<>();
    private final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    /** Spec id -> its product. */
    private final Map<Integer, JsonObject> specProduct = new HashMap<>();
    private final Map<Integer, JsonObject> specs = new HashMap<>();
    private final Map<Integer, JsonObject> collages = new LinkedHashMap<>();
    private final List<JsonObject> gifts = new ArrayList<>();
    private final Map<String, List<JsonObject>> ads = new HashMap<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private final List<JsonObject> videos = new ArrayList<>();
    private final List<JsonObject> lives = new ArrayList<>();
    private JsonObject liveFee = new JsonObject();
    /** Live slot payment records: id -> {sellerId, amount, paid}. */
    private final Map<Integer, JsonObject> liveRecords = new LinkedHashMap<>();
    /** Wallet prepays: trade number -> record ids it pays. */
    private final Map<String, List<Integer>> prepays = new HashMap<>();
    private final Map<Long, BigDecimal> wallets = new HashMap<>();
    /** Cart lines per user: {id, speId, num}. */
    private final Map<Long, List<JsonObject>> carts = new HashMap<>();
    private int nextCartId = 1;
    private int nextLiveId = 1;
    private int nextRecordId = 1;

    private void seedProducts(JsonObject p) {
        if (p.has("categories")) {
            for (JsonElement e : p.getAsJsonArray("categories")) {
                JsonObject top = e.getAsJsonObject();
                topCategories.add(top.get("id").getAsInt());
                indexCategory(top, 0);
            }
        }
        for (JsonElement e : array(p, "shops")) {
            JsonObject shop = e.getAsJsonObject();
            shops.put(shop.get("id").getAsInt(), shop);
            shopFollowers.put(shop.get("id").getAsInt(), new HashSet<>());
        }
        for (JsonElement e : array(p, "products")) {
            JsonObject product = e.getAsJsonObject();
            products.put(product.get("id").getAsInt(), product);
            for (JsonElement s : array(product, "specs")) {
                specs.put(s.getAsJsonObject().get("id").getAsInt(), s.getAsJsonObject());
                specProduct.put(s.getAsJsonObject().get("id").getAsInt(), product);
            }
        }
        for (JsonElement e : array(p, "collages")) {
            collages.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : array(p, "gifts")) {
            gifts.add(e.getAsJsonObject());
        }
        if (p.has("ads")) {
            for (Map.Entry<String, JsonElement> zone : p.getAsJsonObject("ads").entrySet()) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : zone.getValue().getAsJsonArray()) {
                    list.add(e.getAsJsonObject());
                }
                ads.put(zone.getKey(), list);
            }
        }
        for (JsonElement e : array(p, "notices")) {
            notices.add(e.getAsJsonObject());
        }
        for (JsonElement e : array(p, "videos")) {
            videos.add(e.getAsJsonObject());
        }
        for (JsonElement e : array(p, "lives")) {
            JsonObject live = e.getAsJsonObject();
            lives.add(live);
            nextLiveId = Math.max(nextLiveId, live.get("id").getAsInt() + 1);
        }
        if (p.has("liveFee")) {
            liveFee = p.getAsJsonObject("liveFee");
        }
        if (p.has("wallets")) {
            for (Map.Entry<String, JsonElement> w : p.getAsJsonObject("wallets").entrySet()) {
                wallets.put(Long.valueOf(w.getKey()), w.getValue().getAsBigDecimal());
            }
        }
    }

    private void indexCategory(JsonObject node, int parent) {
        int id = node.get("id").getAsInt();
        categories.put(id, node);
        categoryParent.put(id, parent);
        for (JsonElement c : array(node, "children")) {
            indexCategory(c.getAsJsonObject(), id);
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static int intParam(Map<String, String> p, String key, int def) {
        String v = p.get(key);
        if (empty(v)) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Refused(FAIL, key + " 参数错误");
        }
    }

    /** The chain from a category up to its top-level one: [self, parent, ..., top]. */
    private List<Integer> categoryChain(int id) {
        List<Integer> chain = new ArrayList<>();
        for (Integer c = id; c != null && c != 0; c = categoryParent.get(c)) {
            chain.add(c);
        }
        return chain;
    }

    /** Whether the product's category is {@code category} or lies under it. */
    public synchronized boolean inCategory(JsonObject product, int category) {
        return categoryChain(intOf(product, "categoryId")).contains(category);
    }

    /** The category tree, each node {id, name, parentId, image, children}. */
    public synchronized JsonArray categoryTree() {
        JsonArray out = new JsonArray();
        for (Integer id : topCategories) {
            out.add(categoryNode(categories.get(id), 0));
        }
        return out;
    }

    private JsonObject categoryNode(JsonObject node, int parent) {
        JsonObject o = new JsonObject();
        o.addProperty("id", node.get("id").getAsInt());
        o.addProperty("name", node.get("name").getAsString());
        o.addProperty("parentId", parent);
        o.add("image", node.get("image"));
        JsonArray children = new JsonArray();
        for (JsonElement c : array(node, "children")) {
            children.add(categoryNode(c.getAsJsonObject(), node.get("id").getAsInt()));
        }
        o.add("children", children);
        return o;
    }

    private boolean onShelf(JsonObject product) {
        return !product.has("offTime");
    }

    private int commentNum(JsonObject product) {
        return array(product, "evaluations").size();
    }

    /** A product as a list row. */
    private JsonObject productRow(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.get("id").getAsInt());
        o.add("name", p.get("name"));
        o.add("image", p.get("image"));
        o.add("basePrice", p.get("basePrice"));
        o.addProperty("salesNum", intOf(p, "salesNum"));
        o.addProperty("commentNum", commentNum(p));
        o.add("upTime", p.get("upTime"));
        o.addProperty("sellerId", intOf(p, "sellerId"));
        return o;
    }

    public interface ProductFilter {
        boolean accept(JsonObject product);
    }

    /**
     * One page of the products on the shelf that pass the filter, as {data: [...]}: sorted by
     * {@code sort} (salesNum, basePrice, commentNum, upTime; blank = as listed) in {@code order}
     * (ASC / DESC), {@code pageSize} per page, page {@code pageNumber} from 1.
     */
    public synchronized JsonObject productPage(Map<String, String> params, ProductFilter filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : products.values()) {
            if (onShelf(p) && filter.accept(p)) {
                rows.add(productRow(p));
            }
        }
        return page(rows, params);
    }

    /** Products of a category: the most specific of categoryId (level 3), parentId (level 2), id (top). */
    public synchronized JsonObject productsOfCategory(Map<String, String> params) {
        final int leaf = intParam(params, "categoryId", 0);
        final int second = intParam(params, "parentId", 0);
        final int top = intParam(params, "id", 0);
        return productPage(params, p -> {
            List<Integer> chain = categoryChain(intOf(p, "categoryId"));
            if (leaf > 0) {
                return chain.contains(leaf);
            }
            if (second > 0) {
                return chain.contains(second);
            }
            return top <= 0 || chain.contains(top);
        });
    }

    private static JsonObject page(List<JsonObject> rows, Map<String, String> params) {
        String sort = params.get("sort") == null ? "" : params.get("sort").trim();
        final boolean desc = "DESC".equalsIgnoreCase(params.get("order"));
        if (!sort.isEmpty()) {
            final String key = sort;
            Comparator<JsonObject> c = (a, b) -> {
                JsonElement x = a.get(key);
                JsonElement y = b.get(key);
                if (x == null || x.isJsonNull() || y == null || y.isJsonNull()) {
                    return 0;
                }
                if (x.getAsJsonPrimitive().isNumber()) {
                    return x.getAsBigDecimal().compareTo(y.getAsBigDecimal());
                }
                return x.getAsString().compareTo(y.getAsString());
            };
            rows.sort(desc ? c.reversed() : c);
        }
        int size = intParam(params, "pageSize", 10);
        int number = Math.max(1, intParam(params, "pageNumber", 1));
        JsonArray data = new JsonArray();
        for (int i = (number - 1) * size; i < rows.size() && i < number * size; i++) {
            data.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("total", rows.size());
        return o;
    }

    private JsonObject product(int id) {
        JsonObject p = products.get(id);
        if (p == null || !onShelf(p)) {
            throw new Refused(FAIL, "商品不存在或已下架");
        }
        return p;
    }

    /** The whole product: images, HTML description, specs with their price tiers, reviews, seller. */
    public synchronized JsonObject productDetail(int id) {
        JsonObject p = product(id);
        JsonObject o = productRow(p);
        o.add("imageLists", p.get("imageLists"));
        o.add("desc", p.get("desc"));
        o.add("packFee", p.get("packFee"));
        o.add("sellerName", shopOf(p).get("userName"));
        JsonArray speDtos = new JsonArray();
        for (JsonElement e : array(p, "specs")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("speId", s.get("id").getAsInt());
            speDtos.add(s);
        }
        o.add("speDtos", speDtos);
        o.add("evaluationDtos", array(p, "evaluations"));
        return o;
    }

    private JsonObject shopOf(JsonObject product) {
        JsonObject shop = shops.get(intOf(product, "sellerId"));
        if (shop == null) {
            throw new Refused(FAIL, "店铺不存在");
        }
        return shop;
    }

    // -- group-buys

    private JsonObject collage(int id) {
        JsonObject c = collages.get(id);
        if (c == null) {
            throw new Refused(FAIL, "拼团不存在");
        }
        return c;
    }

    private JsonObject collageRow(JsonObject c) {
        JsonObject p = products.get(c.get("productId").getAsInt());
        JsonObject o = productRow(p);
        o.addProperty("id", c.get("id").getAsInt());
        o.addProperty("productId", p.get("id").getAsInt());
        o.add("pinPrice", c.get("pinPrice"));
        o.addProperty("successNumber", intOf(c, "successNumber"));
        o.add("endTime", c.get("endTime"));
        o.addProperty("rankNum", intOf(c, "rankNum"));
        return o;
    }

    /** Group-buys: type "1" those of top category {@code id}, otherwise all (the home strip). */
    public synchronized JsonObject collagePage(Map<String, String> params) {
        int top = intParam(params, "id", 0);
        boolean byCategory = "1".equals(params.get("type"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : collages.values()) {
            JsonObject p = products.get(c.get("productId").getAsInt());
            if (p != null && onShelf(p) && (!byCategory || top <= 0 || categoryChain(intOf(p, "categoryId")).contains(top))) {
                rows.add(collageRow(c));
            }
        }
        return page(rows, params);
    }

    /**
     * A group-buy as a product: id is the group-buy's, its specs' id the group-buy spec and speId the
     * product spec; price is the group price, oldPrice the single-buy price.
     */
    public synchronized JsonObject collageDetail(int id) {
        JsonObject c = collage(id);
        JsonObject o = productDetail(c.get("productId").getAsInt());
        JsonObject row = collageRow(c);
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        JsonArray speDtos = new JsonArray();
        for (JsonElement e : array(c, "specs")) {
            JsonObject cs = e.getAsJsonObject();
            JsonObject ps = specs.get(cs.get("speId").getAsInt());
            JsonObject s = new JsonObject();
            s.addProperty("id", cs.get("id").getAsInt());
            s.addProperty("speId", cs.get("speId").getAsInt());
            s.add("speName", ps.get("speName"));
            s.add("price", cs.get("price"));
            s.add("oldPrice", ps.get("price"));
            s.add("retail", ps.get("retail"));
            s.addProperty("speStoreNum", intOf(cs, "speStoreNum"));
            s.add("orderNumber", ps.get("orderNumber"));
            s.add("baseOrderNum", ps.get("baseOrderNum"));
            s.add("speHeight", ps.get("height"));
            s.add("brPriceDtos", new JsonArray());
            speDtos.add(s);
        }
        o.add("speDtos", speDtos);
        return o;
    }

    /** The open groups of a group-buy; endTimeStr in epoch milliseconds. */
    public synchronized JsonArray collageRecords(int collageId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(collage(collageId), "records")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            out.add(r);
        }
        return out;
    }

    // -- shops

    private JsonObject shop(int id) {
        JsonObject shop = shops.get(id);
        if (shop == null) {
            throw new Refused(FAIL, "店铺不存在");
        }
        return shop;
    }

    /** A shop as Brand; flag tells whether {@code user} (may be null) follows it. */
    public synchronized JsonObject shopInfo(int id, User user) {
        JsonObject shop = shop(id);
        JsonObject o = new JsonObject();
        for (String key : new String[] {"id", "userName", "brandName", "brandNo", "logo", "smallImg", "mainInfo",
                "mobile", "provinceName", "cityName", "districtName", "detailAddress", "upTime", "createTime"}) {
            o.add(key, shop.get(key));
        }
        Set<Long> followers = shopFollowers.get(id);
        o.addProperty("collectionNum", intOf(shop, "collectionNum") + followers.size());
        o.addProperty("flag", user != null && followers.contains(user.id));
        int count = 0;
        for (JsonObject p : products.values()) {
            if (onShelf(p) && intOf(p, "sellerId") == id) {
                count++;
            }
        }
        o.addProperty("num", count);
        return o;
    }

    /** The platform's own shop ("云仓直发"). */
    public synchronized JsonObject proprietaryShop(User user) {
        for (JsonObject shop : shops.values()) {
            if (shop.has("proprietary") && shop.get("proprietary").getAsBoolean()) {
                return shopInfo(shop.get("id").getAsInt(), user);
            }
        }
        throw new Refused(FAIL, "店铺不存在");
    }

    /** The shop directory, ordered by index letter. */
    public synchronized JsonObject shopPage(Map<String, String> params) {
        List<JsonObject> rows = new ArrayList<>();
        for (Integer id : shops.keySet()) {
            rows.add(shopInfo(id, null));
        }
        rows.sort(Comparator.comparing(o -> o.get("brandNo") == null || o.get("brandNo").isJsonNull() ? "" : o.get("brandNo").getAsString()));
        return page(rows, params);
    }

    /** The recommended shops of the home page. */
    public synchronized JsonArray recommendedShops() {
        JsonArray out = new JsonArray();
        for (JsonObject shop : shops.values()) {
            if (shop.has("recommend") && shop.get("recommend").getAsBoolean()) {
                out.add(shopInfo(shop.get("id").getAsInt(), null));
            }
        }
        return out;
    }

    /** Follows (type 1) or unfollows (type 0 or 2) a shop. */
    public synchronized void setFollow(User user, int sellerId, int type) {
        shop(sellerId);
        if (type == 1) {
            shopFollowers.get(sellerId).add(user.id);
        } else if (type == 0 || type == 2) {
            shopFollowers.get(sellerId).remove(user.id);
        } else {
            throw new Refused(FAIL, "type 参数错误");
        }
    }

    public synchronized JsonArray giftsOf(int sellerId) {
        JsonArray out = new JsonArray();
        for (JsonObject g : gifts) {
            if (intOf(g, "sellerId") == sellerId) {
                JsonObject o = g.deepCopy();
                o.addProperty("selectNum", 0);
                out.add(o);
            }
        }
        return out;
    }

    // -- cart and buy now (ordinary specs by their id; group-buy single buys by the product spec)

    private JsonObject spec(int speId) {
        JsonObject s = specs.get(speId);
        if (s == null || !onShelf(specProduct.get(speId))) {
            throw new Refused(FAIL, "商品规格不存在");
        }
        return s;
    }

    private static void checkNum(JsonObject spec, int num) {
        if (num < 1) {
            throw new Refused(FAIL, "购买数量不能少于1件");
        }
        if (num > intOf(spec, "storeNum")) {
            throw new Refused(FAIL, "库存不足");
        }
    }

    /** Adds num of a spec to the user's cart (joining a line of the same spec); answers the cart's item count. */
    public synchronized int addToCart(User user, int speId, int num) {
        JsonObject spec = spec(speId);
        List<JsonObject> cart = carts.computeIfAbsent(user.id, k -> new ArrayList<>());
        JsonObject line = null;
        for (JsonObject l : cart) {
            if (l.get("speId").getAsInt() == speId) {
                line = l;
            }
        }
        int total = num + (line == null ? 0 : line.get("num").getAsInt());
        checkNum(spec, total);
        if (line == null) {
            line = new JsonObject();
            line.addProperty("id", nextCartId++);
            line.addProperty("speId", speId);
            cart.add(line);
        }
        line.addProperty("num", total);
        int count = 0;
        for (JsonObject l : cart) {
            count += l.get("num").getAsInt();
        }
        return count;
    }

    /** The user's cart lines {id, speId, num}. */
    public synchronized List<JsonObject> cartLines(User user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : carts.getOrDefault(user.id, new ArrayList<>())) {
            out.add(l.deepCopy());
        }
        return out;
    }

    /** What buying num of a spec right away costs (CartSubmit); nothing is reserved yet. */
    public synchronized JsonObject buyNow(User user, int speId, int num) {
        JsonObject spec = spec(speId);
        checkNum(spec, num);
        JsonObject p = specProduct.get(speId);
        JsonObject shop = shopOf(p);
        BigDecimal amount = spec.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(num));
        JsonObject item = new JsonObject();
        item.addProperty("id", speId);
        item.addProperty("speId", speId);
        item.add("speName", spec.get("speName"));
        item.add("productName", p.get("name"));
        item.add("productImage", p.get("image"));
        item.add("price", spec.get("price"));
        item.addProperty("num", num);
        item.addProperty("totalAmount", amount);
        item.addProperty("sellerId", String.valueOf(shop.get("id").getAsInt()));
        item.add("sellerName", shop.get("userName"));
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject o = new JsonObject();
        o.add("carts", items);
        o.addProperty("sellerId", shop.get("id").getAsInt());
        o.add("sellerName", shop.get("userName"));
        o.addProperty("totalAmount", amount);
        o.addProperty("totalNum", num);
        o.add("totalDabaoFee", p.get("packFee"));
        return o;
    }

    // -- the home page's other content

    /** An ad zone's ads; each carries the live permission of the user asking (0 without a login). */
    public synchronized JsonArray adsOf(String zoneKey, User user) {
        JsonArray out = new JsonArray();
        for (JsonObject ad : ads.getOrDefault(zoneKey, new ArrayList<>())) {
            JsonObject o = ad.deepCopy();
            o.addProperty("liveStatus", user == null ? 0 : user.liveStatus);
            out.add(o);
        }
        return out;
    }

    public synchronized JsonObject noticePage(Map<String, String> params) {
        return page(new ArrayList<>(notices), params);
    }

    public synchronized JsonObject videoPage(Map<String, String> params) {
        return page(new ArrayList<>(videos), params);
    }

    /** Products taken off the shelves, with their shop and the time they went (upTime). */
    public synchronized JsonObject offShelfPage(Map<String, String> params) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : products.values()) {
            if (!onShelf(p)) {
                JsonObject first = array(p, "specs").size() > 0 ? array(p, "specs").get(0).getAsJsonObject() : new JsonObject();
                JsonObject o = new JsonObject();
                o.add("image", p.get("image"));
                o.add("name", p.get("name"));
                o.add("brandName", shopOf(p).get("userName"));
                o.add("orderNumber", first.get("orderNumber"));
                o.add("price", p.get("basePrice"));
                o.add("upTime", p.get("offTime"));
                rows.add(o);
            }
        }
        return page(rows, params);
    }

    // -- live streaming

    /** Lives first, then replays; each with its seller and the images of the products it shows. */
    public synchronized JsonArray liveList(Map<String, String> params) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject live : lives) {
            JsonObject o = live.deepCopy();
            JsonObject shop = shop(intOf(live, "sellerId"));
            o.add("sellerName", shop.get("userName"));
            o.add("sellerImage", shop.get("logo"));
            JsonArray images = new JsonArray();
            for (JsonElement id : array(live, "productIds")) {
                JsonObject p = products.get(id.getAsInt());
                if (p != null) {
                    JsonObject img = new JsonObject();
                    img.add("productImage", p.get("image"));
                    images.add(img);
                }
            }
            o.add("products", images);
            o.remove("productIds");
            rows.add(o);
        }
        rows.sort(Comparator.comparingInt(o -> intOf(o, "status") == 1 ? 0 : 1));
        JsonArray out = new JsonArray();
        for (JsonElement e : page(rows, params).getAsJsonArray("data")) {
            out.add(e);
        }
        return out;
    }

    /** Signs a seller in: their id and host state (0 none, 1 host, 2 applying). */
    public synchronized JsonObject sellerLogin(String account, String password) {
        if (empty(account) || empty(password)) {
            throw new Refused(FAIL, "请输入账号和密码");
        }
        for (JsonObject shop : shops.values()) {
            if (account.equals(str(shop, "account")) && password.equals(str(shop, "password"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", shop.get("id").getAsInt());
                o.addProperty("isZhubo", intOf(shop, "isZhubo"));
                return o;
            }
        }
        throw new Refused(FAIL, "商家账号或密码错误");
    }

    /** A seller applies to host lives; the application waits for review (state 2). */
    public synchronized void sellerApply(int sellerId) {
        JsonObject shop = shop(sellerId);
        if (intOf(shop, "isZhubo") == 1) {
            throw new Refused(FAIL, "已开通直播");
        }
        shop.addProperty("isZhubo", 2);
    }

    public synchronized JsonObject liveFee() {
        return liveFee.deepCopy();
    }

    /** A payment record of a live slot for the amount the fees add up to; answers its id. */
    public synchronized String createLiveRecord(User user, String amount) {
        BigDecimal due = liveFee.get("fuwuFee").getAsBigDecimal().add(liveFee.get("liveFee").getAsBigDecimal());
        BigDecimal asked;
        try {
            asked = new BigDecimal(amount == null ? "" : amount.trim());
        } catch (NumberFormatException e) {
            throw new Refused(FAIL, "金额错误");
        }
        if (asked.compareTo(due) != 0) {
            throw new Refused(FAIL, "金额错误");
        }
        JsonObject r = new JsonObject();
        int id = nextRecordId++;
        r.addProperty("id", id);
        r.addProperty("userId", user.id);
        r.addProperty("amount", due);
        r.addProperty("paid", false);
        liveRecords.put(id, r);
        return String.valueOf(id);
    }

    public synchronized BigDecimal balance(User user) {
        return wallets.getOrDefault(user.id, BigDecimal.ZERO);
    }

    /** Prepares a wallet payment of the records (comma separated ids); answers its trade number. */
    public synchronized String prepay(User user, String recordIds) {
        List<Integer> ids = new ArrayList<>();
        for (String id : (recordIds == null ? "" : recordIds).split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject r = liveRecords.get(Integer.valueOf(id.trim()));
            if (r == null || r.get("userId").getAsLong() != user.id) {
                throw new Refused(FAIL, "订单不存在");
            }
            if (r.get("paid").getAsBoolean()) {
                throw new Refused(FAIL, "订单已支付");
            }
            ids.add(Integer.valueOf(id.trim()));
        }
        if (ids.isEmpty()) {
            throw new Refused(FAIL, "订单不存在");
        }
        String tradeNo = "L" + System.currentTimeMillis() + ids.get(0);
        prepays.put(tradeNo, ids);
        return tradeNo;
    }

    /** Pays a prepared trade from the wallet with the trade password. */
    public synchronized void walletPay(User user, String tradeNo, String payPassword) {
        List<Integer> ids = prepays.get(tradeNo);
        if (ids == null) {
            throw new Refused(FAIL, "支付单不存在");
        }
        if (user.payPassword == null) {
            throw new Refused(FAIL, "请先设置支付密码");
        }
        if (!user.payPassword.equals(payPassword)) {
            throw new Refused(FAIL, "支付密码错误");
        }
        BigDecimal total = BigDecimal.ZERO;
        for (Integer id : ids) {
            total = total.add(liveRecords.get(id).get("amount").getAsBigDecimal());
        }
        BigDecimal balance = balance(user);
        if (balance.compareTo(total) < 0) {
            throw new Refused(30003, "余额不足");
        }
        wallets.put(user.id, balance.subtract(total));
        for (Integer id : ids) {
            liveRecords.get(id).addProperty("paid", true);
        }
        prepays.remove(tradeNo);
    }

    /** A seller with a paid live slot opens a live: answers {id, tuiliuUrl, sellerImage, title}. */
    public synchronized JsonObject saveLive(User user, int sellerId, String title, String image, String productIds) {
        JsonObject shop = shop(sellerId);
        if (intOf(shop, "isZhubo") != 1) {
            throw new Refused(FAIL, "尚未开通直播");
        }
        if (empty(title)) {
            throw new Refused(FAIL, "请输入直播标题");
        }
        JsonObject paid = null;
        for (JsonObject r : liveRecords.values()) {
            if (r.get("userId").getAsLong() == user.id && r.get("paid").getAsBoolean() && !r.has("liveId")) {
                paid = r;
            }
        }
        if (paid == null) {
            throw new Refused(FAIL, "请先支付直播费用");
        }
        int id = nextLiveId++;
        paid.addProperty("liveId", id);
        JsonObject live = new JsonObject();
        live.addProperty("id", id);
        live.addProperty("sellerId", sellerId);
        live.addProperty("title", title);
        live.addProperty("image", image);
        live.addProperty("status", 1);
        live.addProperty("playUrl", "rtmp://live.example/live/" + id);
        JsonArray ids = new JsonArray();
        for (String pid : (productIds == null ? "" : productIds).split(",")) {
            if (!pid.trim().isEmpty()) {
                ids.add(Integer.valueOf(pid.trim()));
            }
        }
        live.add("productIds", ids);
        lives.add(live);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("tuiliuUrl", "rtmp://push.example/live/" + id);
        o.add("sellerImage", shop.get("logo"));
        o.addProperty("title", title);
        return o;
    }

    /** The chat SDK's user signature for the user: a keyed digest of "member_" + id. */
    public synchronized String imSign(User user) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec("lvcheng-im".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] d = mac.doFinal(("member_" + user.id).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
