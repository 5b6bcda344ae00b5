/*
 * Local replacement of the app's servers (stubs/backend): the newer generation's personal centre (the me
 * tab, MeApi), seeded from seed.json's "me" section: the tool menu and banner every user sees, and per user
 * the points, coupons, favourites, footprints and orders its counts are taken from (the balance is the
 * user's one wallet, TradeState's). Held by BackendState; lock that state to use it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MeState {

    /** Order states the personal centre badges: 1 to pay, 2 to deliver, 3 to receive, 10 after-sales. */
    static final int[] BADGED_ORDER_STATES = {1, 2, 3, 10};
    /** A coupon that can still be used (the others are used or expired). */
    static final int COUPON_UNUSED = 1;

    /** One user's personal-centre data. */
    static final class Profile {
        int points;
        /** coupon id → state (1 unused, 2 used, 3 expired) */
        final Map<String, Integer> coupons = new LinkedHashMap<>();
        final List<String> favourites = new ArrayList<>();
        final List<String> footprints = new ArrayList<>();
        /** order number → order state */
        final Map<String, Integer> orders = new LinkedHashMap<>();
    }

    private JsonArray toolMenu = new JsonArray();
    private JsonArray banners = new JsonArray();
    /** The cards' names, by code, in the order the tab shows them. */
    private final Map<String, String> cardNames = new LinkedHashMap<>();
    private final Map<Long, Profile> profiles = new HashMap<>();

    MeState(JsonObject seed) {
        cardNames.put("points", "积分");
        cardNames.put("coupon_count", "优惠券");
        cardNames.put("browse_count", "足迹");
        cardNames.put("collected_count", "收藏");
        cardNames.put("account_balance", "余额");
        if (seed == null) {
            return;
        }
        if (seed.has("toolMenu")) {
            toolMenu = seed.getAsJsonArray("toolMenu");
        }
        if (seed.has("banners")) {
            banners = seed.getAsJsonArray("banners");
        }
        if (seed.has("cardNames")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("cardNames").entrySet()) {
                cardNames.put(e.getKey(), e.getValue().getAsString());
            }
        }
        if (seed.has("profiles")) {
            for (JsonElement e : seed.getAsJsonArray("profiles")) {
                JsonObject o = e.getAsJsonObject();
                Profile p = profile(o.get("userId").getAsLong());
                if (o.has("points")) {
                    p.points = o.get("points").getAsInt();
                }
                if (o.has("coupons")) {
                    for (JsonElement c : o.getAsJsonArray("coupons")) {
                        JsonObject co = c.getAsJsonObject();
                        p.coupons.put(co.get("id").getAsString(), co.get("state").getAsInt());
                    }
                }
                if (o.has("favourites")) {
                    for (JsonElement f : o.getAsJsonArray("favourites")) {
                        p.favourites.add(f.getAsString());
                    }
                }
                if (o.has("footprints")) {
                    for (JsonElement f : o.getAsJsonArray("footprints")) {
                        p.footprints.add(f.getAsString());
                    }
                }
                if (o.has("orders")) {
                    for (JsonElement r : o.getAsJsonArray("orders")) {
                        JsonObject ro = r.getAsJsonObject();
                        p.orders.put(ro.get("order_number").getAsString(), ro.get("order_state").getAsInt());
                    }
                }
            }
        }
    }

    /** A user's data (an empty profile for a user the seed doesn't name). */
    Profile profile(long userId) {
        Profile p = profiles.get(userId);
        if (p == null) {
            p = new Profile();
            profiles.put(userId, p);
        }
        return p;
    }

    /** The tool menu's cards (PersonalToolsCard), the same for everyone. */
    JsonArray toolMenu() {
        return toolMenu.deepCopy();
    }

    /** The banner under the orders (PersonalAdvertisementBean). */
    JsonArray banners() {
        return banners.deepCopy();
    }

    /** The number of the user's orders in each badged state -> [OrderCountBean {order_state, order_quantity}]. */
    JsonArray orderCounts(long userId) {
        Profile p = profile(userId);
        JsonArray list = new JsonArray();
        for (int state : BADGED_ORDER_STATES) {
            int n = 0;
            for (int s : p.orders.values()) {
                if (s == state) {
                    n++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("order_state", state);
            o.addProperty("order_quantity", n);
            list.add(o);
        }
        return list;
    }

    /**
     * The data cards -> [PersonalCenterData {code, data, name}]: points, unused coupons, footprints,
     * favourites and {@code balance} (the wallet's) of the user; all 0 for nobody (userId null: not signed in).
     */
    JsonArray centerData(Long userId, BigDecimal balance) {
        Profile p = userId == null ? new Profile() : profile(userId);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> card : cardNames.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("code", card.getKey());
            switch (card.getKey()) {
                case "points":
                    o.addProperty("data", p.points);
                    break;
                case "coupon_count":
                    int unused = 0;
                    for (int s : p.coupons.values()) {
                        if (s == COUPON_UNUSED) {
                            unused++;
                        }
                    }
                    o.addProperty("data", unused);
                    break;
                case "browse_count":
                    o.addProperty("data", p.footprints.size());
                    break;
                case "collected_count":
                    o.addProperty("data", p.favourites.size());
                    break;
                case "account_balance":
                    o.addProperty("data", userId == null ? BigDecimal.ZERO : balance);
                    break;
                default:
                    continue;
            }
            o.addProperty("name", card.getValue());
            list.add(o);
        }
        return list;
    }
}
