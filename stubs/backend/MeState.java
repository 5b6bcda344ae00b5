/*
 * Local replacement of the app's servers (stubs/backend): the newer generation's personal centre (the me
 * tab, MeApi), seeded from seed.json's "me" section: the tool menu and banner every user sees, and per user
 * the points, coupons, favourites and footprints its counts are taken from (the order badges count the
 * user's orders, OrderState's, and after-sales applications, RefundState's), and the bill list's answer
 * (over the movements of the user's one wallet, TradeState's, which both generations' payments move).
 * Held by BackendState; lock that state to use it.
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
    static final int COUPON_UNUSED = 1, COUPON_USED = 2;
    /** The mall id of the platform's own coupons (the confirm page takes them off an order). */
    static final long PLATFORM = 0;

    /** One user's personal-centre data. */
    static final class Profile {
        int points;
        /** coupon id → state (1 unused, 2 used, 3 expired) */
        final Map<String, Integer> coupons = new LinkedHashMap<>();
        final List<String> favourites = new ArrayList<>();
        final List<String> footprints = new ArrayList<>();
        /** feedback the user sent {id, content, create_time, reply_state} */
        final List<JsonObject> feedbacks = new ArrayList<>();
        /** restock sheets (1 bought lately, 2 bought often) → sale product ids, latest last */
        final Map<Integer, List<String>> sheets = new HashMap<>();
    }

    /** The quick-restock sheet that is the user's favourites (SupplementFragment.SHEET_COLLECTION). */
    static final int SHEET_COLLECTION = 3;

    /** A coupon as a shop (or the platform) issues it; which users hold it, and in which state, is each Profile's. */
    static final class Coupon {
        String id;
        long mallId;
        String tag;
        BigDecimal decrease;
        /** spend at least this much (0: no threshold) */
        BigDecimal threshold;
        String validDate;
        String description;
        String remark;
        /** the sale product ids it applies to; empty: every product of its shop (of any shop: the platform's) */
        final List<String> products = new ArrayList<>();

        boolean isFor(CatalogState.Product p) {
            return products.isEmpty() ? mallId == PLATFORM || p.mallId == mallId : products.contains(p.id);
        }
    }

    /** A recharge order (/personal/charge/init); nothing local pays it, the pay stand-ins answer unpaid. */
    static final class Charge {
        long userId;
        String tradeId;
        BigDecimal amount;
        boolean paid;
    }

    private JsonArray toolMenu = new JsonArray();
    private JsonArray banners = new JsonArray();
    /** The cards' names, by code, in the order the tab shows them. */
    private final Map<String, String> cardNames = new LinkedHashMap<>();
    private final Map<Long, Profile> profiles = new HashMap<>();
    private final Map<String, Charge> charges = new HashMap<>();
    private int chargeSeq;
    private final Map<String, Coupon> couponDefs = new LinkedHashMap<>();
    /** Product videos: sale product id → the video's address, in the order the video page lists them. */
    private final Map<String, String> videos = new LinkedHashMap<>();
    /** The shops' own customer-service contacts: stationed user id → [{service_name, service_phone, work_time}]. */
    private final Map<String, JsonArray> shopServices = new HashMap<>();
    /** Times each product's video was played (/product/videos/update_count). */
    private final Map<String, Integer> videoPlays = new HashMap<>();
    /** The bill list's categories (/capital_manage/record/trans_classify), "全部" first. */
    private final List<String> billClassifies = new ArrayList<>();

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
        if (seed.has("shopServices")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("shopServices").entrySet()) {
                shopServices.put(e.getKey(), e.getValue().getAsJsonArray());
            }
        }
        if (seed.has("videos")) {
            for (JsonElement e : seed.getAsJsonArray("videos")) {
                JsonObject o = e.getAsJsonObject();
                videos.put(o.get("sale_product_id").getAsString(), o.get("url").getAsString());
            }
        }
        if (seed.has("billClassifies")) {
            for (JsonElement e : seed.getAsJsonArray("billClassifies")) {
                billClassifies.add(e.getAsString());
            }
        }
        if (seed.has("coupons")) {
            for (JsonElement e : seed.getAsJsonArray("coupons")) {
                JsonObject o = e.getAsJsonObject();
                Coupon c = new Coupon();
                c.id = o.get("id").getAsString();
                c.mallId = o.get("mallId").getAsLong();
                c.tag = o.get("tag").getAsString();
                c.decrease = o.get("decrease").getAsBigDecimal();
                c.threshold = o.has("threshold") ? o.get("threshold").getAsBigDecimal() : BigDecimal.ZERO;
                c.validDate = o.get("validDate").getAsString();
                c.description = o.has("description") ? o.get("description").getAsString() : "";
                c.remark = o.has("remark") ? o.get("remark").getAsString() : "";
                if (o.has("products")) {
                    for (JsonElement id : o.getAsJsonArray("products")) {
                        c.products.add(id.getAsString());
                    }
                }
                couponDefs.put(c.id, c);
            }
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
                if (o.has("feedbacks")) {
                    for (JsonElement f : o.getAsJsonArray("feedbacks")) {
                        p.feedbacks.add(f.getAsJsonObject());
                    }
                }
                if (o.has("sheets")) {
                    for (Map.Entry<String, JsonElement> sheet : o.getAsJsonObject("sheets").entrySet()) {
                        List<String> ids = new ArrayList<>();
                        for (JsonElement id : sheet.getValue().getAsJsonArray()) {
                            ids.add(id.getAsString());
                        }
                        p.sheets.put(Integer.parseInt(sheet.getKey()), ids);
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

    /**
     * The number of the user's orders in each badged state (10 退换/售后: the user's open after-sales
     * applications, RefundState's) -> [OrderCountBean {order_state, order_quantity}].
     */
    JsonArray orderCounts(long userId, OrderState orders, RefundState refunds) {
        List<OrderState.Order> mine = orders.list(userId, 0, null);
        JsonArray list = new JsonArray();
        for (int state : BADGED_ORDER_STATES) {
            int n = state == 10 ? refunds.openReturns(userId) : 0;
            for (OrderState.Order o : mine) {
                if (o.state == state) {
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

    // ---- coupons (CouponActivity, CouponProductListActivity)

    /** The coupon's condition as the card shows it: "满99元可用", or "无门槛". */
    static String condition(Coupon c) {
        return c.threshold.signum() == 0 ? "无门槛" : "满" + c.threshold.stripTrailingZeros().toPlainString() + "元可用";
    }

    /**
     * The user's coupons in one state (1 unused, 2 used, 3 expired), one page of coupons grouped by the
     * shop issuing them -> CouponBean {total, data_list [CouponListBean {mall_logo, mall_name,
     * stationed_user_id, coupon_list [CouponInfo]}]}; total counts the coupons of that state.
     */
    JsonObject couponList(long userId, int couponState, int index, int pageSize, CatalogState catalog) {
        List<Coupon> mine = new ArrayList<>();
        for (Map.Entry<String, Integer> held : profile(userId).coupons.entrySet()) {
            Coupon c = couponDefs.get(held.getKey());
            if (c != null && held.getValue() == couponState) {
                mine.add(c);
            }
        }
        Map<Long, JsonObject> groups = new LinkedHashMap<>();
        for (Coupon c : CatalogState.page(mine, index, pageSize)) {
            JsonObject group = groups.get(c.mallId);
            if (group == null) {
                CatalogState.Shop shop = c.mallId == PLATFORM ? null : catalog.shop(String.valueOf(c.mallId));
                group = new JsonObject();
                group.addProperty("mall_logo", shop == null || shop.logo == null ? "" : shop.logo);
                group.addProperty("mall_name", shop == null ? "平台优惠券" : shop.name);
                group.addProperty("stationed_user_id", shop == null ? 0 : Long.parseLong(shop.stationedUserId));
                group.add("coupon_list", new JsonArray());
                groups.put(c.mallId, group);
            }
            JsonObject info = new JsonObject();
            info.addProperty("id", Long.parseLong(c.id));
            info.addProperty("coupon_tag", c.tag);
            info.addProperty("decrease_amount", c.decrease);
            info.addProperty("coupon_condition_str", condition(c));
            info.addProperty("commodity_remark", c.remark);
            info.addProperty("valid_date_str", c.validDate);
            info.addProperty("coupon_description", c.description);
            info.addProperty("coupon_kinds", c.products.isEmpty() ? 1 : 2);
            group.getAsJsonArray("coupon_list").add(info);
        }
        JsonArray list = new JsonArray();
        for (JsonObject group : groups.values()) {
            list.add(group);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", mine.size());
        o.add("data_list", list);
        return o;
    }

    /** The user's unused coupons of the platform (the confirm page's), in the book's order. */
    List<Coupon> unusedPlatformCoupons(long userId) {
        List<Coupon> out = new ArrayList<>();
        for (Map.Entry<String, Integer> held : profile(userId).coupons.entrySet()) {
            Coupon c = couponDefs.get(held.getKey());
            if (c != null && c.mallId == PLATFORM && held.getValue() == COUPON_UNUSED) {
                out.add(c);
            }
        }
        return out;
    }

    /** The user's unused platform coupon of this id; else refused. */
    Coupon unusedPlatformCoupon(long userId, String id) {
        for (Coupon c : unusedPlatformCoupons(userId)) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        throw new BackendState.Refused(BackendState.FAIL, "优惠券不可用");
    }

    /** The user has used the coupon (an order took it off). */
    void useCoupon(long userId, String id) {
        profile(userId).coupons.put(id, COUPON_USED);
    }

    /** The coupon of this id in the book. */
    Coupon coupon(String id) {
        return couponDefs.get(id);
    }

    /** The user holds the coupon, unused (the platform or a shop gave it); one already held keeps its state. */
    void giveCoupon(long userId, String id) {
        profile(userId).coupons.putIfAbsent(id, COUPON_UNUSED);
    }

    /**
     * The products a coupon applies to, in the order of sort_by (the product list's sorts), one page
     * -> CouponProductListBean {coupon_describe, product_list [ProductList]}; an unknown coupon is refused.
     */
    JsonObject couponProducts(String couponId, String sortBy, int index, int pageSize, CatalogState catalog) {
        Coupon c = couponDefs.get(couponId);
        if (c == null) {
            throw new BackendState.Refused(BackendState.FAIL, "优惠券不存在");
        }
        Map<String, String> query = new HashMap<>();
        query.put("sort", sortBy == null ? "" : sortBy);
        List<CatalogState.Product> applies = new ArrayList<>();
        for (CatalogState.Product p : catalog.select(query)) {
            if (c.isFor(p)) {
                applies.add(p);
            }
        }
        JsonArray list = new JsonArray();
        for (CatalogState.Product p : CatalogState.page(applies, index, pageSize)) {
            JsonObject o = new JsonObject();
            o.addProperty("sale_product_id", Long.parseLong(p.id));
            o.addProperty("product_itemnumber", p.itemNumber);
            o.addProperty("product_name", p.name);
            o.addProperty("product_img_url", p.image == null ? "" : p.image);
            o.addProperty("sale_price_min", p.price);
            o.addProperty("sale_count_month", p.monthSaleCount);
            o.addProperty("product_count", p.saleCount);
            // 1: sold out (the tile's overlay)
            o.addProperty("product_state", p.stock() > 0 ? 0 : 1);
            o.add("tag_list", new JsonArray());
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("coupon_describe", condition(c) + "减" + c.decrease.stripTrailingZeros().toPlainString() + "元");
        o.add("product_list", list);
        return o;
    }

    // ---- favourites (CollectionActivity)

    /**
     * The products the user saved, latest first, one page -> [CollectionBean {sale_product_id,
     * product_img_url, product_name, product_price, product_itemnumber}]; a product the catalogue no
     * longer has is left out.
     */
    JsonArray collected(long userId, int index, int pageSize, CatalogState catalog) {
        List<CatalogState.Product> latestFirst = new ArrayList<>();
        for (String id : profile(userId).favourites) {
            try {
                latestFirst.add(0, catalog.product(id));
            } catch (BackendState.Refused gone) {
                // no longer sold: not listed
            }
        }
        JsonArray list = new JsonArray();
        for (CatalogState.Product p : CatalogState.page(latestFirst, index, pageSize)) {
            JsonObject o = new JsonObject();
            o.addProperty("sale_product_id", p.id);
            o.addProperty("product_img_url", p.image == null ? "" : p.image);
            o.addProperty("product_name", p.name);
            o.addProperty("product_price", p.price);
            o.addProperty("product_itemnumber", p.itemNumber);
            list.add(o);
        }
        return list;
    }

    /** Removes a product from the user's favourites; refused when the user has not saved it. */
    void uncollect(long userId, String saleProductId) {
        if (!profile(userId).favourites.remove(saleProductId)) {
            throw new BackendState.Refused(BackendState.FAIL, "该商品未收藏");
        }
    }

    // ---- bills (MyBillActivity)

    /**
     * The user's wallet movements (TradeState.records), latest first, of one record_type and one
     * trans_classify (each null/empty: any), one page -> [RecordBean].
     */
    JsonArray bills(List<JsonObject> records, String recordType, String transClassify, int index, int pageSize) {
        List<JsonObject> selected = new ArrayList<>();
        for (JsonObject b : records) {
            if (recordType != null && !recordType.isEmpty() && !recordType.equals(b.get("record_type").getAsString())) {
                continue;
            }
            if (transClassify != null && !transClassify.isEmpty()
                    && !transClassify.equals(b.get("trans_classify").getAsString())) {
                continue;
            }
            selected.add(0, b);
        }
        JsonArray list = new JsonArray();
        for (JsonObject b : CatalogState.page(selected, index, pageSize)) {
            list.add(b.deepCopy());
        }
        return list;
    }

    /** The bill list's categories, "全部" (no filter) first. */
    JsonArray billClassifies() {
        JsonArray list = new JsonArray();
        for (String c : billClassifies) {
            list.add(c);
        }
        return list;
    }

    // ---- quick restock (SupplementActivity)

    /**
     * One page of a restock sheet's products, latest first (sheet 3: the favourites) ->
     * [SupplementProductBean {sale_product_id, product_img_url, product_name, product_price, itemNumber}];
     * a product the catalogue no longer has is left out; an unknown sheet is refused.
     */
    JsonArray sheet(long userId, int sheetId, int index, int pageSize, CatalogState catalog) {
        Profile p = profile(userId);
        List<String> ids;
        if (sheetId == SHEET_COLLECTION) {
            ids = p.favourites;
        } else if (sheetId == 1 || sheetId == 2) {
            ids = p.sheets.containsKey(sheetId) ? p.sheets.get(sheetId) : new ArrayList<>();
        } else {
            throw new BackendState.Refused(BackendState.FAIL, "补单清单不存在");
        }
        List<CatalogState.Product> latestFirst = new ArrayList<>();
        for (String id : ids) {
            try {
                latestFirst.add(0, catalog.product(id));
            } catch (BackendState.Refused gone) {
                // no longer sold: not listed
            }
        }
        JsonArray list = new JsonArray();
        for (CatalogState.Product product : CatalogState.page(latestFirst, index, pageSize)) {
            JsonObject o = new JsonObject();
            o.addProperty("sale_product_id", product.id);
            o.addProperty("product_img_url", product.image == null ? "" : product.image);
            o.addProperty("product_name", product.name);
            o.addProperty("product_price", product.price);
            o.addProperty("itemNumber", product.itemNumber);
            list.add(o);
        }
        return list;
    }

    /** Removes products (comma-separated sale product ids) from one of the user's restock sheets; refused when none was there. */
    void removeFromSheet(long userId, int sheetId, String saleProductIds) {
        Profile p = profile(userId);
        List<String> ids = sheetId == SHEET_COLLECTION ? p.favourites : p.sheets.get(sheetId);
        boolean removed = false;
        for (String id : saleProductIds.split(",")) {
            removed |= ids != null && ids.remove(id.trim());
        }
        if (!removed) {
            throw new BackendState.Refused(BackendState.FAIL, "商品不在补单清单中");
        }
    }

    // ---- product videos (VideoPageFragment)

    /** The addresses of the product videos (VideoFiles serves them). */
    java.util.Collection<String> videoAddresses() {
        return videos.values();
    }

    /**
     * One page of the product videos of a zone: the products with a video, of the item number and of
     * the category when given (each empty: any) -> [VideoBean {sale_product_id, itemNumber,
     * product_name, sale_price, product_img_url, product_img_url2, product_vedio_url}].
     */
    JsonArray videos(String itemNumber, String categoryId, int index, int pageSize, CatalogState catalog) {
        List<JsonObject> selected = new ArrayList<>();
        for (Map.Entry<String, String> v : videos.entrySet()) {
            CatalogState.Product p;
            try {
                p = catalog.product(v.getKey());
            } catch (BackendState.Refused gone) {
                continue;
            }
            if (itemNumber != null && !itemNumber.isEmpty() && !itemNumber.equals(p.itemNumber)) {
                continue;
            }
            if (categoryId != null && !categoryId.isEmpty() && !categoryId.equals(p.categoryId)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("sale_product_id", p.id);
            o.addProperty("itemNumber", p.itemNumber);
            o.addProperty("product_name", p.name);
            o.addProperty("sale_price", p.price);
            o.addProperty("product_img_url", p.image == null ? "" : p.image);
            o.addProperty("product_img_url2", p.image == null ? "" : p.image);
            o.addProperty("product_vedio_url", v.getValue());
            selected.add(o);
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : CatalogState.page(selected, index, pageSize)) {
            list.add(o);
        }
        return list;
    }

    /** The address of the product's video, or null when it has none. */
    String videoOf(String saleProductId) {
        return videos.get(saleProductId);
    }

    /** Counts one play of a product's video; refused for a product without one. */
    int playVideo(String saleProductId) {
        if (!videos.containsKey(saleProductId)) {
            throw new BackendState.Refused(BackendState.FAIL, "视频不存在");
        }
        int plays = videoPlays.getOrDefault(saleProductId, 0) + 1;
        videoPlays.put(saleProductId, plays);
        return plays;
    }

    // ---- a shop's customer service (TelePhoneMessageDialog)

    /** The shop's service contacts -> CustomServiceListBean {list [{service_name, service_phone, work_time}]}; none: empty. */
    JsonObject shopServices(String stationedUserId) {
        JsonObject o = new JsonObject();
        JsonArray list = shopServices.get(stationedUserId);
        o.add("list", list == null ? new JsonArray() : list.deepCopy());
        return o;
    }
}
