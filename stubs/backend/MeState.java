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
        /** after-sales applications {return_number, order_number, product_name, refund_amount, return_state} */
        final List<JsonObject> returnRefunds = new ArrayList<>();
        /** feedback the user sent {id, content, create_time, reply_state} */
        final List<JsonObject> feedbacks = new ArrayList<>();
    }

    /** A recharge order (/personal/charge/init); nothing local pays it, the pay stand-ins answer unpaid. */
    static final class Charge {
        long userId;
        String tradeId;
        BigDecimal amount;
        boolean paid;
    }

    /** After-sales states' names: 1 pending review, 2 to return goods, 3 refunding, 4 done, 5 refused, 6 revoked. */
    static final String[] RETURN_STATE_NAMES = {"", "待审核", "待退货", "退款中", "已完成", "已拒绝", "已撤销"};

    private JsonArray toolMenu = new JsonArray();
    private JsonArray banners = new JsonArray();
    /** The cards' names, by code, in the order the tab shows them. */
    private final Map<String, String> cardNames = new LinkedHashMap<>();
    private final Map<Long, Profile> profiles = new HashMap<>();
    private final Map<String, Charge> charges = new HashMap<>();
    private int chargeSeq;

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
                if (o.has("returnRefunds")) {
                    for (JsonElement r : o.getAsJsonArray("returnRefunds")) {
                        p.returnRefunds.add(r.getAsJsonObject());
                    }
                }
                if (o.has("feedbacks")) {
                    for (JsonElement f : o.getAsJsonArray("feedbacks")) {
                        p.feedbacks.add(f.getAsJsonObject());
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

    /**
     * The products the user looked at, latest first, one page -> [FootMarkBean {product_itemnumber,
     * product_name, image_url, price, browse_time}]; name, picture and price from the catalogue when it
     * has the product (by item number or id).
     */
    JsonArray footMarks(long userId, List<CatalogState.Product> catalogue, int index, int pageSize) {
        List<String> latestFirst = new ArrayList<>(profile(userId).footprints);
        java.util.Collections.reverse(latestFirst);
        JsonArray list = new JsonArray();
        for (String item : CatalogState.page(latestFirst, index, pageSize)) {
            JsonObject o = new JsonObject();
            o.addProperty("product_itemnumber", item);
            o.addProperty("product_name", item);
            o.addProperty("image_url", "");
            o.addProperty("price", "");
            for (CatalogState.Product p : catalogue) {
                if (item.equals(p.itemNumber) || item.equals(p.id)) {
                    o.addProperty("product_name", p.name);
                    o.addProperty("image_url", p.image == null ? "" : p.image);
                    o.addProperty("price", p.price);
                    break;
                }
            }
            o.addProperty("browse_time", "");
            list.add(o);
        }
        return list;
    }

    /** The user's money (the one wallet's balance) -> AccountAmountBean {account_balance}. */
    JsonObject accountAmount(BigDecimal balance) {
        JsonObject o = new JsonObject();
        o.addProperty("account_balance", balance.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        return o;
    }

    /** Makes a recharge order of a positive amount -> ChargeInitBean {state "1", pay_id, trade_id, pay_money}. */
    JsonObject chargeInit(long userId, String amount) {
        BigDecimal money;
        try {
            money = new BigDecimal(amount.trim());
        } catch (RuntimeException notANumber) {
            throw new BackendState.Refused(BackendState.FAIL, "请输入正确的充值金额");
        }
        if (money.signum() <= 0) {
            throw new BackendState.Refused(BackendState.FAIL, "请输入正确的充值金额");
        }
        Charge c = new Charge();
        c.userId = userId;
        c.tradeId = "CZ" + (100001 + chargeSeq++);
        c.amount = money.setScale(2, java.math.RoundingMode.HALF_UP);
        charges.put(c.tradeId, c);
        JsonObject o = new JsonObject();
        o.addProperty("state", c.paid ? "2" : "1");
        o.addProperty("pay_id", c.tradeId);
        o.addProperty("trade_id", c.tradeId);
        o.addProperty("pay_money", c.amount.toPlainString());
        return o;
    }

    /** The user's recharge order of this trade (= pay) id, null when there is none (the cashier's pay ids). */
    Charge charge(long userId, String tradeId) {
        Charge c = tradeId == null ? null : charges.get(tradeId.trim());
        return c != null && c.userId == userId ? c : null;
    }

    /** 1 when the user's recharge order is paid, else 0; someone else's or an unknown order is refused. */
    int chargeCheck(long userId, String tradeId) {
        Charge c = charges.get(tradeId);
        if (c == null || c.userId != userId) {
            throw new BackendState.Refused(BackendState.FAIL, "充值订单不存在");
        }
        return c.paid ? 1 : 0;
    }

    /**
     * The user's after-sales applications of a type (0 all, else that return_state), latest first, one
     * page -> [ReturnRefundListBean {return_number, order_number, product_name, refund_amount, return_state_name}].
     */
    JsonArray returnRefunds(long userId, int type, int index, int pageSize) {
        List<JsonObject> selected = new ArrayList<>();
        for (JsonObject r : profile(userId).returnRefunds) {
            if (type == 0 || r.get("return_state").getAsInt() == type) {
                selected.add(0, r);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : CatalogState.page(selected, index, pageSize)) {
            JsonObject o = r.deepCopy();
            int state = r.get("return_state").getAsInt();
            o.addProperty("return_state_name", state > 0 && state < RETURN_STATE_NAMES.length ? RETURN_STATE_NAMES[state] : "");
            list.add(o);
        }
        return list;
    }

    /** The user's feedback, latest first, one page -> [FeedbackListBean {id, content, create_time, reply_state}]. */
    JsonArray feedbacks(long userId, int index, int pageSize) {
        List<JsonObject> latestFirst = new ArrayList<>(profile(userId).feedbacks);
        java.util.Collections.reverse(latestFirst);
        JsonArray list = new JsonArray();
        for (JsonObject f : CatalogState.page(latestFirst, index, pageSize)) {
            list.add(f.deepCopy());
        }
        return list;
    }

    /** One piece of the user's feedback -> FeedbackListBean; refused when the user has none with that id. */
    JsonObject feedback(long userId, String id) {
        for (JsonObject f : profile(userId).feedbacks) {
            if (id.equals(f.get("id").getAsString())) {
                return f.deepCopy();
            }
        }
        throw new BackendState.Refused(BackendState.FAIL, "反馈不存在");
    }
}
