/*
 * Local replacement of the app's servers (stubs/backend): the state of account review and certification
 * (AccountApi): speed certification by business licence (the licence registry, submission limits, the
 * submission waiting for its SMS check), real-name authentication (name, ID number, ID photo, review
 * state) and the temporary upload credentials for the ID photo (OSS). Lock the BackendState to use it.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

final class AccountState {

    /** Real-name state of AuthAccountInfoData: 1 not submitted, 2 in review, 3 passed, 4 rejected. */
    static final int AUTH_NONE = 1;
    static final int AUTH_REVIEW = 2;
    static final int AUTH_PASSED = 3;
    static final int AUTH_REJECTED = 4;
    /** user_state of a certified account. */
    static final int USER_CERTIFIED = 1;
    /** user_state of an account the business review rejected. */
    static final int USER_REJECTED = 3;
    static final long OSS_TOKEN_TTL_MILLIS = 3600 * 1000L;

    /** A speed certification submitted and waiting for its SMS check. */
    static final class Identify {
        final String creditCode;
        final int companyType;
        final long promoterUserId;

        Identify(String creditCode, int companyType, long promoterUserId) {
            this.creditCode = creditCode;
            this.companyType = companyType;
            this.promoterUserId = promoterUserId;
        }
    }

    /** Submissions of one user: all of them, and those of one day. */
    private static final class Counts {
        int total;
        LocalDate day;
        int today;
    }

    /** The real-name data of one user. */
    static final class Auth {
        String realName;
        String cardId;
        String cardImage;
        int state = AUTH_NONE;
        String rejectedReason;
    }

    private final SecureRandom random = new SecureRandom();
    private int totalLimit = 5;
    private int todayLimit = 3;
    /** Business registry: unified social credit code -> company name. */
    private final Map<String, String> businesses = new HashMap<>();
    /** Invitation codes of promoters -> the promoter's user id. */
    private final Map<String, Long> invitationCodes = new HashMap<>();
    private final Map<Long, Counts> counts = new HashMap<>();
    private final Map<Long, Identify> pending = new HashMap<>();
    /** The company each certified account proved (credit code -> name via the registry). */
    private final Map<Long, String> companyOf = new HashMap<>();
    private final Map<Long, Auth> auths = new HashMap<>();
    private String ossBucket = "vallevel-auth";
    private String ossKey = "auth/idcard/";
    /** Upload credentials issued: access key id -> {security token, when they run out}. */
    private final Map<String, String[]> ossTokens = new HashMap<>();
    /** Objects stored: "bucket/object" -> bytes. */
    private final Map<String, byte[]> objects = new HashMap<>();

    /** Reads the seed; the business review's rejections go to the accounts they name (user_state 3). */
    AccountState(BackendState users, JsonObject seed) {
        if (seed == null) {
            return;
        }
        if (seed.has("identifyLimits")) {
            JsonObject l = seed.getAsJsonObject("identifyLimits");
            totalLimit = l.get("total").getAsInt();
            todayLimit = l.get("today").getAsInt();
        }
        if (seed.has("businesses")) {
            for (JsonElement e : seed.getAsJsonArray("businesses")) {
                JsonObject o = e.getAsJsonObject();
                businesses.put(o.get("creditCode").getAsString().toUpperCase(), o.get("name").getAsString());
            }
        }
        if (seed.has("invitationCodes")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("invitationCodes").entrySet()) {
                invitationCodes.put(e.getKey().toUpperCase(), e.getValue().getAsLong());
            }
        }
        if (seed.has("rejections")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("rejections").entrySet()) {
                BackendState.User u = users.user(Long.parseLong(e.getKey()));
                u.userState = USER_REJECTED;
                u.rejectedReason = e.getValue().getAsString();
            }
        }
        if (seed.has("oss")) {
            JsonObject o = seed.getAsJsonObject("oss");
            ossBucket = o.get("bucketName").getAsString();
            ossKey = o.get("key").getAsString();
        }
    }

    /** {total/today limit, total/today used} of speed certification for a user. */
    JsonObject identifyInfo(long userId) {
        Counts c = counts(userId);
        JsonObject o = new JsonObject();
        o.addProperty("total_identify_limit_count", totalLimit);
        o.addProperty("today_identify_limit_count", todayLimit);
        o.addProperty("total_identify_count", c.total);
        o.addProperty("today_identify_count", c.today);
        return o;
    }

    private Counts counts(long userId) {
        Counts c = counts.computeIfAbsent(userId, k -> new Counts());
        LocalDate now = LocalDate.now();
        if (!now.equals(c.day)) {
            c.day = now;
            c.today = 0;
        }
        return c;
    }

    /** The promoter's invitation code, or null when the user is no promoter. */
    String invitationCodeOf(long userId) {
        for (Map.Entry<String, Long> e : invitationCodes.entrySet()) {
            if (e.getValue() == userId) {
                return e.getKey();
            }
        }
        return null;
    }

    /**
     * A speed certification submitted: counted against the limits, then the licence is looked up in the
     * registry, the working group and the invitation code checked. It waits for the SMS check.
     */
    void submitIdentify(long userId, String creditCode, int companyType, boolean knownType, String invitationCode) {
        Counts c = counts(userId);
        if (c.total >= totalLimit) {
            throw new BackendState.Refused(BackendState.FAIL, "认证次数已用完，请联系客服");
        }
        if (c.today >= todayLimit) {
            throw new BackendState.Refused(BackendState.FAIL, "今日认证次数已用完，请明天再试");
        }
        c.total++;
        c.today++;
        String code = creditCode.trim().toUpperCase();
        if (!businesses.containsKey(code)) {
            throw new BackendState.Refused(BackendState.FAIL, "营业执照号不存在，请核对后重新填写");
        }
        if (!knownType) {
            throw new BackendState.Refused(BackendState.FAIL, "请选择正确的工作类型");
        }
        long promoter = 0;
        if (invitationCode != null && !invitationCode.trim().isEmpty()) {
            Long p = invitationCodes.get(invitationCode.trim().toUpperCase());
            if (p == null || p == userId) {
                throw new BackendState.Refused(BackendState.FAIL, "邀请码不存在");
            }
            promoter = p;
        }
        pending.put(userId, new Identify(code, companyType, promoter));
    }

    /** The submission of this user waiting for its SMS check; refused when there is none. */
    Identify pending(long userId) {
        Identify i = pending.get(userId);
        if (i == null) {
            throw new BackendState.Refused(BackendState.FAIL, "请先提交认证信息");
        }
        return i;
    }

    /** The SMS check passed: the account is certified as the company of the licence. */
    void certify(BackendState.User u) {
        Identify i = pending(u.id);
        pending.remove(u.id);
        u.userState = USER_CERTIFIED;
        u.rejectedReason = null;
        u.companyType = i.companyType;
        if (i.promoterUserId != 0) {
            u.promoterUserId = i.promoterUserId;
        }
        companyOf.put(u.id, businesses.get(i.creditCode));
    }

    String company(long userId) {
        return companyOf.get(userId);
    }

    Auth auth(long userId) {
        return auths.computeIfAbsent(userId, k -> new Auth());
    }

    /** Real name, ID number and photo submitted: checked, then in review. */
    void submitAuth(long userId, String realName, String cardId, String cardImage) {
        Auth a = auth(userId);
        if (a.state == AUTH_PASSED) {
            throw new BackendState.Refused(BackendState.FAIL, "您已完成实名认证");
        }
        if (a.state == AUTH_REVIEW) {
            throw new BackendState.Refused(BackendState.FAIL, "实名认证正在审核中，请耐心等待");
        }
        String id = cardId.trim().toUpperCase();
        if (!validIdNumber(id)) {
            throw new BackendState.Refused(BackendState.FAIL, "请输入正确的身份证号");
        }
        a.realName = realName.trim();
        a.cardId = id;
        a.cardImage = cardImage == null ? "" : cardImage.trim();
        a.state = AUTH_REVIEW;
        a.rejectedReason = null;
    }

    /** The review decides on a submitted real-name authentication (no screen of the app does it). */
    void reviewAuth(long userId, boolean pass, String reason) {
        Auth a = auth(userId);
        if (a.state != AUTH_REVIEW) {
            throw new BackendState.Refused(BackendState.FAIL, "没有待审核的实名认证");
        }
        a.state = pass ? AUTH_PASSED : AUTH_REJECTED;
        a.rejectedReason = pass ? null : reason;
    }

    /** A resident ID number: 17 digits and the GB 11643 check character. */
    static boolean validIdNumber(String id) {
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** Temporary upload credentials for the ID photo; the object store is {@code host}, objects under {@code key}. */
    JsonObject ossToken(String host) {
        String keyId = "STS." + hex(8);
        String securityToken = hex(32);
        long expires = System.currentTimeMillis() + OSS_TOKEN_TTL_MILLIS;
        ossTokens.put(keyId, new String[]{securityToken, String.valueOf(expires)});
        JsonObject o = new JsonObject();
        o.addProperty("status", "200");
        o.addProperty("AccessKeyId", keyId);
        o.addProperty("AccessKeySecret", hex(16));
        o.addProperty("SecurityToken", securityToken);
        o.addProperty("Expiration", Instant.ofEpochMilli(expires).toString());
        o.addProperty("bucketName", ossBucket);
        o.addProperty("host", host);
        o.addProperty("endpoint", host + "/" + ossBucket + "/");
        o.addProperty("key", ossKey);
        return o;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    /**
     * An upload to the object store: the credentials must be issued and unexpired, the object in the
     * bucket under the key prefix they were issued for. The refusal, or null when stored.
     */
    String putObject(String keyId, String securityToken, String bucket, String object, byte[] bytes) {
        String[] issued = keyId == null ? null : ossTokens.get(keyId);
        if (issued == null || !issued[0].equals(securityToken)) {
            return "The OSS Access Key Id you provided does not exist in our records.";
        }
        if (Long.parseLong(issued[1]) < System.currentTimeMillis()) {
            return "The security token you provided has expired.";
        }
        if (!ossBucket.equals(bucket) || !object.startsWith(ossKey)) {
            return "The bucket you access does not belong to you.";
        }
        objects.put(bucket + "/" + object, bytes);
        return null;
    }

    /** A stored object's bytes, or null. */
    byte[] object(String bucket, String object) {
        return objects.get(bucket + "/" + object);
    }
}
