/*
 * Local replacement of the app's servers (stubs/backend): what the newer generation's live rooms hold
 * besides their listing (LiveApi). The rooms are those the home tab's live blocks list (HomeState: id,
 * title, state, cover, stream and replay addresses, the catalogue products each shows); seed.json's
 * "live" section adds per room its anchor, IM group, the product being explained, its coupons, its
 * earlier chat, the users reminded of its start and what a share says. Likes, watchers (those in the room's IM group
 * counted in), the chat (what is said in the group), the coupons each user received, who is buying and the
 * start reminders change here. Held by BackendState; lock that state to use it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.ImService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class LiveState {

    /** 2 on air, 3 finished with a replay (HomeLive's live_state). */
    static final int ON_AIR = 2;

    /** One room's own data and what changed in it. */
    static final class Room {
        final JsonObject seed;
        int praise;
        int watch;
        final List<JsonObject> chat = new ArrayList<>();
        /** Users who received the room's coupons. */
        final Set<Long> couponTakers = new HashSet<>();
        /** Users who asked to be reminded when it starts. */
        final Set<Long> subscribers = new HashSet<>();
        /** "someone is buying" messages: {user_name, sale_product_id}. */
        final List<JsonObject> purchases = new ArrayList<>();

        Room(JsonObject seed) {
            this.seed = seed;
            praise = number(seed, "praise");
            watch = number(seed, "watch");
            if (seed.has("chat")) {
                for (JsonElement e : seed.getAsJsonArray("chat")) {
                    chat.add(e.getAsJsonObject());
                }
            }
            if (seed.has("subscribers")) {
                for (JsonElement e : seed.getAsJsonArray("subscribers")) {
                    subscribers.add(e.getAsLong());
                }
            }
        }
    }

    private final Map<String, Room> rooms = new LinkedHashMap<>();

    LiveState(JsonObject seed) {
        if (seed != null && seed.has("rooms")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("rooms").entrySet()) {
                rooms.put(e.getKey(), new Room(e.getValue().getAsJsonObject()));
            }
        }
    }

    /** The room's own data (an empty one for a listed room the seed says nothing of). */
    Room room(String liveId) {
        return rooms.computeIfAbsent(liveId, id -> new Room(new JsonObject()));
    }

    /** LiveInfo: the listing's title, state, cover and addresses with the room's anchor, group, likes and watchers. */
    JsonObject info(JsonObject listed) {
        Room r = room(listed.get("live_id").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("live_id", listed.get("live_id").getAsString());
        o.addProperty("title", text(listed, "live_title"));
        o.addProperty("background", text(listed, "live_cover_vertical"));
        o.addProperty("live_state", number(listed, "live_state"));
        String play = text(listed, "play_url_rtmp");
        o.addProperty("play_url", play.isEmpty() ? text(listed, "play_url_flv") : play);
        o.addProperty("replay_url", text(listed, "replay_url"));
        o.addProperty("im_group_id", text(r.seed, "imGroupId"));
        o.addProperty("anchor_name", text(r.seed, "anchor"));
        o.addProperty("anchor_head_url", text(r.seed, "anchorHead"));
        o.addProperty("praise_count", r.praise);
        o.add("like_resource_urls", r.seed.has("likeUrls") ? r.seed.get("likeUrls").deepCopy() : new JsonArray());
        o.addProperty("watch_count", r.watch);
        return o;
    }

    /** Each room's IM group, in the IM service. */
    void openGroups() {
        for (Room r : rooms.values()) {
            if (!text(r.seed, "imGroupId").isEmpty()) {
                ImService.get().createGroup(ImService.ADMIN, text(r.seed, "imGroupId"));
            }
        }
    }

    /** The room's IM group ("" when none). */
    String group(String liveId) {
        return text(room(liveId).seed, "imGroupId");
    }

    /** The room whose IM group this is, or null. */
    String roomOfGroup(String groupId) {
        for (Map.Entry<String, Room> e : rooms.entrySet()) {
            if (groupId.equals(text(e.getValue().seed, "imGroupId"))) {
                return e.getKey();
            }
        }
        return null;
    }

    /** Someone came into the room (1) or left it (-1); the number watching now. */
    int watchers(String liveId, int change) {
        Room r = room(liveId);
        r.watch = Math.max(0, r.watch + change);
        return r.watch;
    }

    /** A line said in the room, now in its chat. */
    void said(String liveId, String userName, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("user_name", userName);
        o.addProperty("content", content);
        o.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        room(liveId).chat.add(o);
    }

    /** The catalogue product being explained in the room, null when none. */
    String explaining(String liveId) {
        String id = text(room(liveId).seed, "explaining");
        return id.isEmpty() ? null : id;
    }

    /**
     * The room's coupons (LiveCouponListBean): the seconds until they may be received, how many, their
     * picture and list (the coupon book's), each marked received (1) or not (0) for this user.
     */
    JsonObject coupons(String liveId, Long userId, MeState me) {
        Room r = room(liveId);
        JsonObject seed = r.seed.has("coupons") ? r.seed.getAsJsonObject("coupons") : new JsonObject();
        int received = userId != null && r.couponTakers.contains(userId) ? 1 : 0;
        JsonArray list = new JsonArray();
        if (seed.has("list")) {
            for (JsonElement e : seed.getAsJsonArray("list")) {
                MeState.Coupon c = me.coupon(e.getAsString());
                JsonObject o = new JsonObject();
                o.addProperty("coupon_name", c.remark);
                o.addProperty("decrease_amount", c.decrease);
                o.addProperty("coupon_condition_str", MeState.condition(c));
                o.addProperty("valid_date_str", c.validDate);
                o.addProperty("coupon_description", c.description);
                o.addProperty("received_flag", received);
                list.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("received_flag", received);
        o.addProperty("count_down", number(seed, "countDown"));
        o.addProperty("coupon_amount", String.valueOf(list.size()));
        o.addProperty("background_img", text(seed, "background"));
        o.add("coupon_list", list);
        return o;
    }

    /** The user receives the room's coupons into the coupon book: once, and only from a room that has some. */
    void receiveCoupons(String liveId, long userId, MeState me) {
        Room r = room(liveId);
        if (!r.seed.has("coupons") || r.seed.getAsJsonObject("coupons").getAsJsonArray("list").size() == 0) {
            throw new BackendState.Refused(BackendState.FAIL, "该直播间暂无优惠券");
        }
        if (!r.couponTakers.add(userId)) {
            throw new BackendState.Refused(BackendState.FAIL, "您已领取过了");
        }
        for (JsonElement e : r.seed.getAsJsonObject("coupons").getAsJsonArray("list")) {
            me.giveCoupon(userId, e.getAsString());
        }
    }

    /** Likes added to the room; the count it has now. */
    int like(String liveId, int count) {
        if (count <= 0) {
            throw new BackendState.Refused(BackendState.FAIL, "参数错误: praise_count");
        }
        Room r = room(liveId);
        r.praise += count;
        return r.praise;
    }

    void purchase(String liveId, String userName, String saleProductId) {
        JsonObject o = new JsonObject();
        o.addProperty("user_name", userName);
        o.addProperty("sale_product_id", saleProductId);
        room(liveId).purchases.add(o);
    }

    /** A reminder of the room's start for the user; the number of users reminded. */
    int subscribe(String liveId, long userId) {
        Room r = room(liveId);
        r.subscribers.add(userId);
        return r.subscribers.size();
    }

    /** One page of the room's chat, oldest first ({list, total}); pages count from 0 (1 is the first too). */
    JsonObject chat(String liveId, int pageIndex, int pageSize) {
        List<JsonObject> all = room(liveId).chat;
        int size = pageSize > 0 ? pageSize : 20;
        int from = Math.max(pageIndex - 1, 0) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(from + size, all.size()); i++) {
            list.add(all.get(i).deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", all.size());
        return o;
    }

    /** How the room is shared (ShareInfo); the link names the sharing user. */
    JsonObject share(JsonObject listed, String userName) {
        String liveId = listed.get("live_id").getAsString();
        JsonObject seed = room(liveId).seed;
        JsonObject o = new JsonObject();
        o.addProperty("title", text(listed, "live_title"));
        o.addProperty("content", text(seed, "shareText"));
        o.addProperty("image_url", text(listed, "live_cover_transverse"));
        o.addProperty("share_url", "https://m.mall.example/live/room?live_id=" + liveId
                + (userName == null || userName.isEmpty() ? "" : "&share_user=" + userName));
        o.addProperty("path", "pages/live/room?live_id=" + liveId);
        o.addProperty("user_name", userName == null ? "" : userName);
        return o;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int number(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }
}
