/*
 * Local replacement of the app's servers (stubs/backend): the state the replacement backend keeps in
 * memory. Seeded once from stubs/backend/seed.json; nothing is written back.
 */
package backend;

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
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Users, SMS codes, sessions and texts. All methods are synchronized: the server answers on several threads. */
public class BackendState {

    /** Refusal of a request: {@code code} and {@code message} go into the answer's envelope. */
    public static class Refused extends RuntimeException {
        public final int code;

        public Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Envelope code of a refused business request (wrong code, duplicate name ...). */
    public static final int FAIL = 1;
    /** Envelope code the clients read as "not logged in / login expired". */
    public static final int NOT_LOGGED_IN = 403;

    static final long CODE_TTL_MILLIS = 5 * 60 * 1000L;
    static final long SESSION_TTL_MILLIS = 7 * 24 * 3600 * 1000L;

    /** One account. {@link #toJson()} gives the fields com.zentetro.common.bean.UserInfo reads. */
    public static class User {
        long id;
        String userName;
        String mobile;
        String password;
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
    private long nextUserId = 1;
    private final TradeState trade;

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
                u.password = str(o, "password");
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
                users.put(u.id, u);
                nextUserId = Math.max(nextUserId, u.id + 1);
            }
        }
        trade = new TradeState(this, seed.has("trade") ? seed.getAsJsonObject("trade") : null);
        if (seed.has("templates")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("templates").entrySet()) {
                templates.put(Integer.valueOf(e.getKey()), e.getValue().getAsString());
            }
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
        if (empty(code)) {
            throw new Refused(FAIL, "请输入验证码");
        }
        Code c = mobile == null ? null : codes.get(mobile);
        if (c == null || c.expiresAt < System.currentTimeMillis()) {
            throw new Refused(FAIL, "验证码已失效，请重新获取");
        }
        if (!c.value.equals(code.trim())) {
            throw new Refused(FAIL, "验证码错误");
        }
        codes.remove(mobile);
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
        if (u == null || u.password == null || !u.password.equals(password)) {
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
        u.password = password;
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
        byMobile(mobile).password = password;
    }

    // ---- sessions

    /** Starts a session for the user; the token travels in a cookie. */
    public synchronized String openSession(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        sessions.put(token.toString(), new Session(u.id, System.currentTimeMillis() + SESSION_TTL_MILLIS));
        return token.toString();
    }

    /** The user of a live session; else refused with {@link #NOT_LOGGED_IN}. */
    public synchronized User sessionUser(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null || !users.containsKey(s.userId)) {
            throw new Refused(NOT_LOGGED_IN, "请先登录");
        }
        if (s.expiresAt < System.currentTimeMillis()) {
            sessions.remove(token);
            throw new Refused(NOT_LOGGED_IN, "登录已过期，请重新登录");
        }
        return users.get(s.userId);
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
}
