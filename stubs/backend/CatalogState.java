/*
 * Local replacement of the app's servers (stubs/backend): the newer generation's catalogue (CatalogApi),
 * held by BackendState and seeded from seed.json's "catalog" section: the category tree (top groups >
 * sub-groups > entries, each entry a link to the product list of its category), the category ad, the
 * products with their SKUs, the product list's filter groups, the hot search words and the shops with the
 * users who follow them. It is the one catalogue of the newer generation: the detail, the SKU dialog, the
 * carts (CartState), the confirm page and the orders (OrderState) point at its products and SKUs, whose
 * stock they share. Lock this state (or BackendState) to use it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class CatalogState {

    /** One product of the catalogue; the list and search answer it as a ProductBean. */
    static final class Product {
        String id;
        String itemNumber;
        String name;
        String image;
        String unit;
        String categoryId;
        long mallId;
        String price;
        int saleCount;
        int monthSaleCount;
        /** yyyy-MM-dd it went on sale; "上新" sorts on it. */
        String firstSell;
        int isNew;
        int isHot;
        /** Filter values: filter key -> option id (e.g. "color" -> "white"). */
        final Map<String, String> attributes = new LinkedHashMap<>();
        final List<Sku> skus = new ArrayList<>();
        /** The warehouse that ships it (the cart groups by it), the least count and its kind, its activity type. */
        long warehouseId;
        int orderQuantity;
        int orderQuantityType;
        int activityType;
        /** 1 鞋靴, 2 箱包, 3 服饰, 4 配饰 (the detail's is_footwear, a share's product_type). */
        int type;
        /** False: off sale (not listed; the carts show it apart with the reason). */
        boolean valid;
        String reason;

        /** Pieces in stock over its SKUs. */
        int stock() {
            int n = 0;
            for (Sku sku : skus) {
                n += sku.stock;
            }
            return n;
        }
    }

    /** One SKU (colour, specs, size) of a product: its price, stock, the count it may be sold beyond stock, weight in grams. */
    static final class Sku {
        long id;
        Product product;
        String color;
        String specs;
        String size;
        BigDecimal price;
        int stock;
        int outstock;
        boolean allowOutstock;
        boolean valid;
        int weight;
    }

    /** One shop (mall). */
    static final class Shop {
        long mallId;
        String name;
        String logo;
        String background;
        String stationedUserId;
        String phone;
        int baseFollowers;
        final List<String> recommend = new ArrayList<>();
        final Set<Long> followers = new HashSet<>();
    }

    private final JsonArray groups = new JsonArray();
    private final JsonArray advertising = new JsonArray();
    private final JsonArray filters = new JsonArray();
    private final JsonArray hotWords = new JsonArray();
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<Long, Sku> skus = new LinkedHashMap<>();
    private final Map<Long, Shop> shops = new LinkedHashMap<>();

    CatalogState(JsonObject seed) {
        if (seed == null) {
            return;
        }
        if (seed.has("groups")) {
            groups.addAll(seed.getAsJsonArray("groups"));
        }
        if (seed.has("advertising")) {
            advertising.addAll(seed.getAsJsonArray("advertising"));
        }
        if (seed.has("filters")) {
            filters.addAll(seed.getAsJsonArray("filters"));
        }
        if (seed.has("hotWords")) {
            hotWords.addAll(seed.getAsJsonArray("hotWords"));
        }
        if (seed.has("products")) {
            for (JsonElement e : seed.getAsJsonArray("products")) {
                JsonObject o = e.getAsJsonObject();
                Product p = new Product();
                p.id = o.get("id").getAsString();
                p.itemNumber = text(o, "itemNumber", "");
                p.name = text(o, "name", "");
                p.image = text(o, "image", "");
                p.unit = text(o, "unit", "件");
                p.categoryId = text(o, "categoryId", "");
                p.mallId = o.has("mallId") ? o.get("mallId").getAsLong() : 0;
                p.price = text(o, "price", "0");
                p.saleCount = o.has("saleCount") ? o.get("saleCount").getAsInt() : 0;
                p.monthSaleCount = o.has("monthSaleCount") ? o.get("monthSaleCount").getAsInt() : 0;
                p.firstSell = text(o, "firstSell", "");
                p.isNew = o.has("isNew") ? o.get("isNew").getAsInt() : 0;
                p.isHot = o.has("isHot") ? o.get("isHot").getAsInt() : 0;
                if (o.has("attributes")) {
                    for (Map.Entry<String, JsonElement> a : o.getAsJsonObject("attributes").entrySet()) {
                        p.attributes.put(a.getKey(), a.getValue().getAsString());
                    }
                }
                p.warehouseId = o.has("warehouseId") ? o.get("warehouseId").getAsLong() : 0;
                p.orderQuantity = o.has("orderQuantity") ? o.get("orderQuantity").getAsInt() : 1;
                p.orderQuantityType = o.has("orderQuantityType") ? o.get("orderQuantityType").getAsInt() : 0;
                p.activityType = o.has("activityType") ? o.get("activityType").getAsInt() : 0;
                p.type = o.has("type") ? o.get("type").getAsInt() : 3;
                p.valid = !o.has("valid") || o.get("valid").getAsBoolean();
                p.reason = text(o, "reason", "商品已下架");
                if (o.has("skus")) {
                    for (JsonElement se : o.getAsJsonArray("skus")) {
                        JsonObject so = se.getAsJsonObject();
                        Sku s = new Sku();
                        s.id = so.get("id").getAsLong();
                        s.product = p;
                        s.color = text(so, "color", "");
                        s.specs = text(so, "specs", "");
                        s.size = text(so, "size", "");
                        s.price = so.has("price") ? so.get("price").getAsBigDecimal() : new BigDecimal(p.price);
                        s.stock = so.has("stock") ? so.get("stock").getAsInt() : 0;
                        s.outstock = so.has("outstock") ? so.get("outstock").getAsInt() : 0;
                        s.allowOutstock = s.outstock > 0;
                        s.valid = !so.has("valid") || so.get("valid").getAsBoolean();
                        s.weight = so.has("weight") ? so.get("weight").getAsInt() : 0;
                        p.skus.add(s);
                        skus.put(s.id, s);
                    }
                }
                products.put(p.id, p);
            }
        }
        if (seed.has("shops")) {
            for (JsonElement e : seed.getAsJsonArray("shops")) {
                JsonObject o = e.getAsJsonObject();
                Shop s = new Shop();
                s.mallId = o.get("mallId").getAsLong();
                s.name = text(o, "name", "");
                s.logo = text(o, "logo", "");
                s.background = text(o, "background", "");
                s.stationedUserId = text(o, "stationedUserId", "");
                s.phone = text(o, "phone", "");
                s.baseFollowers = o.has("followers") ? o.get("followers").getAsInt() : 0;
                if (o.has("recommend")) {
                    for (JsonElement r : o.getAsJsonArray("recommend")) {
                        s.recommend.add(r.getAsString());
                    }
                }
                shops.put(s.mallId, s);
            }
        }
    }

    private static String text(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    // ---- category tree (CateResponseData)

    /** {data_list[{group_name, children_list[{group_name, more_text, more_link, children_list[entry]}]}], advertising}. */
    JsonObject categoryTree() {
        JsonArray dataList = new JsonArray();
        for (JsonElement g : groups) {
            JsonObject group = g.getAsJsonObject();
            JsonArray subs = new JsonArray();
            for (JsonElement c : group.getAsJsonArray("children")) {
                JsonObject sub = c.getAsJsonObject();
                JsonArray entries = new JsonArray();
                for (JsonElement t : sub.getAsJsonArray("children")) {
                    JsonObject third = t.getAsJsonObject();
                    JsonObject entry = new JsonObject();
                    entry.addProperty("group_name", text(third, "name", ""));
                    entry.addProperty("corner_text", text(third, "corner", ""));
                    entry.addProperty("icon_url", text(third, "icon", ""));
                    entry.add("icon_link", productListLink(third.get("id").getAsString()));
                    entries.add(entry);
                }
                JsonObject out = new JsonObject();
                out.addProperty("group_name", text(sub, "name", ""));
                out.addProperty("more_text", text(sub, "moreText", ""));
                out.add("more_link", sub.has("moreCategory") ? productListLink(sub.get("moreCategory").getAsString()) : null);
                out.add("children_list", entries);
                subs.add(out);
            }
            JsonObject out = new JsonObject();
            out.addProperty("group_name", text(group, "name", ""));
            out.add("children_list", subs);
            dataList.add(out);
        }
        JsonObject o = new JsonObject();
        o.add("data_list", dataList);
        o.add("advertising", advertising.deepCopy());
        return o;
    }

    /** A TkNavHelper link (businessType 27) to the product list of one category. */
    static JsonObject productListLink(String categoryId) {
        JsonObject params = new JsonObject();
        params.addProperty("category_id", categoryId);
        JsonObject link = new JsonObject();
        link.addProperty("businessType", 27);
        link.add("jsonParams", params);
        return link;
    }

    // ---- product list (/product/list, /product/count)

    /** Keys of the list request that are not filters. */
    private static final Set<String> LIST_KEYS = new HashSet<>(java.util.Arrays.asList(
            "index", "pageSize", "keyword", "sort", "is_search", "log_token"));

    /**
     * The products a list request selects: the keyword (in name or item number), category_id, and every
     * filter key in the request (comma-separated option ids: any of them), in the order of sort
     * ("" = catalogue order, sale_count, sale_count_month, first_sell_sort_value = newest first).
     */
    List<Product> select(Map<String, String> params) {
        String keyword = params.get("keyword");
        List<Product> out = new ArrayList<>();
        for (Product p : products.values()) {
            if (!p.valid) {
                continue;
            }
            if (keyword != null && !keyword.trim().isEmpty() && !matches(p, keyword.trim())) {
                continue;
            }
            boolean keep = true;
            for (Map.Entry<String, String> f : params.entrySet()) {
                if (LIST_KEYS.contains(f.getKey()) || f.getValue() == null || f.getValue().isEmpty()) {
                    continue;
                }
                String value = "category_id".equals(f.getKey()) ? p.categoryId : p.attributes.get(f.getKey());
                boolean any = false;
                for (String option : f.getValue().split(",")) {
                    if (option.trim().equals(value)) {
                        any = true;
                        break;
                    }
                }
                if (!any) {
                    keep = false;
                    break;
                }
            }
            if (keep) {
                out.add(p);
            }
        }
        String sort = params.get("sort");
        if ("sale_count".equals(sort)) {
            out.sort(Comparator.comparingInt((Product p) -> p.saleCount).reversed());
        } else if ("sale_count_month".equals(sort)) {
            out.sort(Comparator.comparingInt((Product p) -> p.monthSaleCount).reversed());
        } else if ("first_sell_sort_value".equals(sort) || "update_date".equals(sort)) {
            out.sort(Comparator.comparing((Product p) -> p.firstSell).reversed());
        }
        return out;
    }

    private static boolean matches(Product p, String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        return p.name.toLowerCase(Locale.ROOT).contains(k) || p.itemNumber.toLowerCase(Locale.ROOT).contains(k);
    }

    /** One page (1-based) of a list. */
    static <T> List<T> page(List<T> all, int index, int pageSize) {
        int from = Math.max(0, (index - 1) * pageSize);
        if (pageSize <= 0 || from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }

    /** The product list's row (ProductBean). */
    static JsonObject productBean(Product p) {
        JsonObject o = new JsonObject();
        o.addProperty("sale_product_id", p.id);
        o.addProperty("product_id", p.id);
        o.addProperty("product_itemnumber", p.itemNumber);
        o.addProperty("product_name", p.name);
        o.addProperty("product_img_url", p.image);
        o.addProperty("sale_price", p.price);
        o.addProperty("sale_count", p.saleCount);
        // the shop page's rows read the pieces sold here
        o.addProperty("product_count", p.saleCount);
        o.addProperty("unit", p.unit);
        o.addProperty("is_new", p.isNew);
        o.addProperty("is_hot", p.isHot);
        o.addProperty("is_outstock", 0);
        o.addProperty("is_custom", 0);
        o.addProperty("activity_tag_level", 0);
        o.addProperty("live_state", 0);
        return o;
    }

    /** The filter groups of the product list drawer: [{key, name, type, list[{id, name, value}]}]. */
    JsonArray filters() {
        return filters.deepCopy();
    }

    // ---- search

    /** Hot search words: [{name, params_json}] where params_json is the list query (keyword, sort ...). */
    JsonArray hotWords() {
        JsonArray out = new JsonArray();
        for (JsonElement e : hotWords) {
            JsonObject w = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("name", text(w, "name", ""));
            // the home tab's search bar rolls the same words as hints (keyword)
            o.addProperty("keyword", text(w, "name", ""));
            o.addProperty("params_json", w.get("params").toString());
            out.add(o);
        }
        return out;
    }

    /**
     * Suggestions while typing (SearchEntryInfo): shops whose name holds the word (type 1), products whose
     * name or item number holds it (type 2), then the word itself as a search (type 0). Blank: none.
     */
    JsonArray searchEntries(String keyword) {
        JsonArray out = new JsonArray();
        if (keyword == null || keyword.trim().isEmpty()) {
            return out;
        }
        String k = keyword.trim();
        for (Shop s : shops.values()) {
            if (s.name.toLowerCase(Locale.ROOT).contains(k.toLowerCase(Locale.ROOT))) {
                // the app opens the shop with stationed_user_id as its mall id
                out.add(entry(s.name, "", String.valueOf(s.mallId), 1));
            }
        }
        for (Product p : products.values()) {
            if (matches(p, k)) {
                out.add(entry(p.name, p.id, "", 2));
            }
        }
        out.add(entry(k, "", "", 0));
        return out;
    }

    private static JsonObject entry(String text, String productId, String shopId, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("sale_product_id", productId);
        o.addProperty("stationed_user_id", shopId);
        o.addProperty("type", type);
        return o;
    }

    // ---- one product (the newer product detail and its SKU dialog: DetailApi)

    /** The product of a sale product id; else refused ("商品不存在"). */
    Product product(String id) {
        Product p = id == null ? null : products.get(id.trim());
        if (p == null) {
            throw new BackendState.Refused(BackendState.FAIL, "商品不存在");
        }
        return p;
    }

    /** The SKU of this id; else refused ("商品不存在: id"). */
    Sku sku(long id) {
        Sku s = skus.get(id);
        if (s == null) {
            throw new BackendState.Refused(BackendState.FAIL, "商品不存在: " + id);
        }
        return s;
    }

    /** The shop of this stationed user id, or null. */
    Shop shopOfStationed(long stationedUserId) {
        for (Shop s : shops.values()) {
            if (String.valueOf(stationedUserId).equals(s.stationedUserId)) {
                return s;
            }
        }
        return null;
    }

    /** The other products of the product's category, in catalogue order. */
    List<Product> sameCategory(Product of) {
        List<Product> out = new ArrayList<>();
        for (Product p : products.values()) {
            if (p != of && p.categoryId.equals(of.categoryId)) {
                out.add(p);
            }
        }
        return out;
    }

    /** The shop that sells the product, or null. */
    Shop shopOf(Product p) {
        return shops.get(p.mallId);
    }

    // ---- shops

    Shop shop(String mallId) {
        Shop s = null;
        try {
            s = mallId == null ? null : shops.get(Long.parseLong(mallId.trim()));
        } catch (NumberFormatException ignored) {
            // falls through to the refusal
        }
        if (s == null) {
            throw new BackendState.Refused(BackendState.FAIL, "店铺不存在");
        }
        return s;
    }

    /** ShopInfo; is_shop_collect for the signed-in user (0 when nobody is signed in). */
    JsonObject shopInfo(Shop s, Long userId) {
        int count = 0;
        for (Product p : products.values()) {
            if (p.mallId == s.mallId) {
                count++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("mall_id", s.mallId);
        o.addProperty("mall_name", s.name);
        o.addProperty("mall_logo", s.logo);
        o.addProperty("background_img", s.background);
        o.addProperty("stationed_user_id", s.stationedUserId);
        o.addProperty("follower_count", s.baseFollowers + s.followers.size());
        o.addProperty("product_count", count);
        o.addProperty("is_shop_collect", userId != null && s.followers.contains(userId) ? 1 : 0);
        return o;
    }

    /** {product_list[ShopCommendProductBean]} */
    JsonObject recommend(Shop s) {
        JsonArray list = new JsonArray();
        for (String id : s.recommend) {
            Product p = products.get(id);
            if (p == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("sale_product_id", p.id);
            o.addProperty("product_itemnumber", p.itemNumber);
            o.addProperty("product_name", p.name);
            o.addProperty("product_img_url", p.image);
            o.addProperty("product_state", 1);
            o.addProperty("sale_price_min", p.price);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("product_list", list);
        return o;
    }

    /**
     * {list[product]}: one page of the shop's products holding the keyword, by sort_type 1 default,
     * 2 sales, 3 newest, 4 sales of the month.
     */
    JsonObject shopProducts(Shop s, String keyword, int sortType, int pageIndex, int pageSize) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("keyword", keyword);
        query.put("sort", sortType == 2 ? "sale_count" : sortType == 3 ? "first_sell_sort_value"
                : sortType == 4 ? "sale_count_month" : "");
        List<Product> mine = new ArrayList<>();
        for (Product p : select(query)) {
            if (p.mallId == s.mallId) {
                mine.add(p);
            }
        }
        JsonArray list = new JsonArray();
        for (Product p : page(mine, pageIndex, pageSize)) {
            list.add(productBean(p));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** Follows (true) or stops following a shop. */
    void collect(Shop s, long userId, boolean follow) {
        if (follow) {
            s.followers.add(userId);
        } else {
            s.followers.remove(userId);
        }
    }
}
