/*
 * Local replacement of the app's servers (stubs/backend): the state behind the newer generation's main
 * screen (MainApi): its decoration (tab colours and icons, the bottom menu), the service hotline, the
 * newest app version, the privacy agreement in force, the pop-up ads and the users' messages. Seeded from
 * seed.json's "main" section; every part has a plain default. Lock the BackendState to use it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class MainState {

    /** The tab decoration fields the client reads (all present, "" when not decorated). */
    private static final String[] TAB_FIELDS = {
            "head_general_url", "head_activity_url", "head_mall_url", "head_movie_url",
            "head_replacement_order_url", "page_mall_url", "page_activity_url",
            "page_replacement_order_url", "page_movie_url", "page_personal_center_url",
            "bottom_index_url", "bottom_index_check_url", "bottom_class_url", "bottom_class_check_url",
            "bottom_msg_url", "bottom_msg_check_url", "bottom_purchase_url", "bottom_purchase_check_url",
            "bottom_my_url", "bottom_my_check_url", "bottom_background_url", "words", "words_check"};

    private final JsonObject tabConfig = new JsonObject();
    private JsonObject bottomMenu;
    private String hotPhone = "400-000-0000";
    private String latestVersionName = "1.0";
    private boolean forceUpdate;
    private String downloadUrl = "";
    private String updateContent = "";
    private String privacyId = "1";
    private String privacyTitle = "隐私政策";
    private String privacyContent = "";
    private JsonArray mainAds = new JsonArray();
    /** Splash ads: one picture per screen size (width, height), image_url, show_time, link. */
    private JsonArray splashAds = new JsonArray();
    /** Message kinds of the centre: type, title. */
    private final JsonArray kinds = new JsonArray();
    /** Messages: message_id, type, title, content, create_date. */
    private final JsonArray messages = new JsonArray();
    /** Per user id, the ids of the messages read. */
    private final Map<String, Set<String>> read = new HashMap<>();

    MainState(JsonObject seed) {
        for (String f : TAB_FIELDS) {
            tabConfig.addProperty(f, "");
        }
        tabConfig.addProperty("ui_theme_type", 0);
        if (seed == null) {
            seed = new JsonObject();
        }
        if (seed.has("tabConfig")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("tabConfig").entrySet()) {
                tabConfig.add(e.getKey(), e.getValue());
            }
        }
        bottomMenu = seed.has("bottomMenu") ? seed.getAsJsonObject("bottomMenu") : null;
        hotPhone = text(seed, "hotPhone", hotPhone);
        if (seed.has("version")) {
            JsonObject v = seed.getAsJsonObject("version");
            latestVersionName = text(v, "versionName", latestVersionName);
            forceUpdate = v.has("force") && v.get("force").getAsBoolean();
            downloadUrl = text(v, "downloadUrl", downloadUrl);
            updateContent = text(v, "updateContent", updateContent);
        }
        if (seed.has("privacy")) {
            JsonObject p = seed.getAsJsonObject("privacy");
            privacyId = text(p, "id", privacyId);
            privacyTitle = text(p, "title", privacyTitle);
            privacyContent = text(p, "content", privacyContent);
        }
        if (seed.has("mainAds")) {
            mainAds = seed.getAsJsonArray("mainAds");
        }
        if (seed.has("splashAds")) {
            splashAds = seed.getAsJsonArray("splashAds");
        }
        if (seed.has("messageKinds")) {
            kinds.addAll(seed.getAsJsonArray("messageKinds"));
        }
        if (seed.has("messages")) {
            messages.addAll(seed.getAsJsonArray("messages"));
        }
    }

    JsonObject tabConfig() {
        return tabConfig.deepCopy();
    }

    /** The bottom menu; without one decorated, an empty menu (the client keeps its fixed tabs). */
    JsonObject bottomMenu() {
        if (bottomMenu != null) {
            return bottomMenu.deepCopy();
        }
        JsonObject o = new JsonObject();
        o.add("menuList", new JsonArray());
        o.addProperty("background_url", "");
        o.addProperty("verificationCode", "0");
        return o;
    }

    String hotPhone() {
        return hotPhone;
    }

    /**
     * The update answer for a client of this version: updateType 0 when it is the newest, else 1 (may
     * update) or 2 (must update), with the newest version.
     */
    JsonObject updateFor(String clientVersion) {
        JsonObject o = new JsonObject();
        boolean older = compareVersions(clientVersion, latestVersionName) < 0;
        o.addProperty("updateType", older ? (forceUpdate ? 2 : 1) : 0);
        JsonObject v = new JsonObject();
        v.addProperty("versionName", latestVersionName);
        v.addProperty("versionCode", 0);
        v.addProperty("downloadUrl", downloadUrl);
        v.addProperty("updateContent", updateContent);
        o.add("newVersionInfo", v);
        return o;
    }

    /** The agreement in force; updated 1 when the device agreed to another (or none). */
    JsonObject privacyFor(String agreedId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", privacyId);
        o.addProperty("title", privacyTitle);
        o.addProperty("content", privacyContent);
        o.addProperty("updated", privacyId.equals(agreedId) ? 0 : 1);
        return o;
    }

    JsonArray mainAds() {
        return mainAds.deepCopy();
    }

    /** The splash ad whose picture's shape is nearest the screen's (null: none), as AdData. */
    JsonObject splashAdFor(int width, int height) {
        JsonObject best = null;
        double bestGap = Double.MAX_VALUE;
        for (JsonElement e : splashAds) {
            JsonObject ad = e.getAsJsonObject();
            double gap = Math.abs(ad.get("width").getAsDouble() / ad.get("height").getAsDouble() - (double) width / height);
            if (gap < bestGap) {
                bestGap = gap;
                best = ad;
            }
        }
        if (best == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("image_url", text(best, "image_url", ""));
        o.addProperty("show_time", best.get("show_time").getAsInt());
        o.add("link", best.get("link"));
        return o;
    }

    /** The centre's rows for the user: each kind with its latest message and the unread count. */
    JsonArray messageCentre(String userId) {
        JsonArray rows = new JsonArray();
        for (JsonElement k : kinds) {
            JsonObject kind = k.getAsJsonObject();
            int type = kind.get("type").getAsInt();
            JsonObject row = new JsonObject();
            row.addProperty("type", type);
            row.addProperty("title", text(kind, "title", ""));
            JsonObject latest = null;
            int unread = 0;
            for (JsonElement m : messages) {
                JsonObject msg = m.getAsJsonObject();
                if (msg.get("type").getAsInt() != type) {
                    continue;
                }
                if (latest == null || text(msg, "create_date", "").compareTo(text(latest, "create_date", "")) > 0) {
                    latest = msg;
                }
                if (!isRead(userId, text(msg, "message_id", ""))) {
                    unread++;
                }
            }
            row.addProperty("content", latest == null ? "" : text(latest, "content", ""));
            row.addProperty("create_date", latest == null ? "" : text(latest, "create_date", ""));
            row.addProperty("unread_count", unread);
            rows.add(row);
        }
        return rows;
    }

    /** One page of the user's messages of a type (0 every type), newest first, with state 0/1 (read). */
    JsonArray messages(String userId, int type, int index, int pageSize) {
        JsonArray all = new JsonArray();
        messages.forEach(m -> {
            JsonObject msg = m.getAsJsonObject();
            if (type == 0 || msg.get("type").getAsInt() == type) {
                JsonObject copy = msg.deepCopy();
                copy.addProperty("state", isRead(userId, text(msg, "message_id", "")) ? 1 : 0);
                all.add(copy);
            }
        });
        java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
        all.forEach(sorted::add);
        sorted.sort((a, b) -> text(b.getAsJsonObject(), "create_date", "")
                .compareTo(text(a.getAsJsonObject(), "create_date", "")));
        JsonArray page = new JsonArray();
        int from = Math.max(0, (index - 1) * pageSize);
        for (int i = from; i < sorted.size() && i < from + pageSize; i++) {
            page.add(sorted.get(i));
        }
        return page;
    }

    /** The number of the user's unread messages. */
    int unreadCount(String userId) {
        int n = 0;
        for (JsonElement m : messages) {
            if (!isRead(userId, text(m.getAsJsonObject(), "message_id", ""))) {
                n++;
            }
        }
        return n;
    }

    private boolean isRead(String userId, String messageId) {
        Set<String> ids = read.get(userId);
        return ids != null && ids.contains(messageId);
    }

    void markRead(String userId, String messageId) {
        read.computeIfAbsent(userId, k -> new HashSet<>()).add(messageId);
    }

    /** -1, 0, 1 as a is older, the same, newer than b (dotted numbers; missing parts count as 0). */
    static int compareVersions(String a, String b) {
        String[] pa = (a == null ? "" : a).split("\\.");
        String[] pb = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? number(pa[i]) : 0;
            int y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(JsonObject o, String key, String def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }
}
