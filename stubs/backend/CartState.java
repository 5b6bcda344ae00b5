/*
 * Local replacement of the app's servers (stubs/backend): the newer generation's carts, held by
 * BackendState and seeded from the "cart" section of stubs/backend/seed.json. Nothing is written back.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.BackendState.Refused;
import backend.CatalogState.Product;
import backend.CatalogState.Sku;

/**
 * Per user, the normal cart's lines (a SKU of the one catalogue, CatalogState, and a count) and the
 * booking cart's lines (an activity, a SKU and a count); the warehouses the products ship from and the
 * booking activities with their deposit percent. A line keeps its id for as long as it is in the cart;
 * adding a SKU again adds to its count. Callers lock BackendState (CartApi, OrderApi do).
 */
final class CartState {

    static final class Activity {
        long id;
        String name;
        String depositPercent;
        final List<JsonObject> priceRules = new ArrayList<>();
    }

    static final class Line {
        long id;
        long userId;
        long activityId;
        Sku sku;
        int count;
    }

    private final CatalogState catalog;
    private final Map<Long, String> warehouses = new LinkedHashMap<>();
    private final Map<Long, Activity> activities = new LinkedHashMap<>();
    private final List<Line> lines = new ArrayList<>();
    private final List<Line> preLines = new ArrayList<>();
    private long nextLineId = 1;
    private long nextOrder = 1;

    CartState(JsonObject seed, CatalogState catalog) {
        this.catalog = catalog;
        if (seed == null) {
            return;
        }
        for (JsonElement e : array(seed, "warehouses")) {
            JsonObject o = e.getAsJsonObject();
            warehouses.put(o.get("id").getAsLong(), o.get("name").getAsString());
        }
        for (JsonElement e : array(seed, "activities")) {
            JsonObject o = e.getAsJsonObject();
            Activity a = new Activity();
            a.id = o.get("id").getAsLong();
            a.name = o.get("name").getAsString();
            a.depositPercent = text(o, "depositPercent", "1");
            for (JsonElement r : array(o, "priceRules")) {
                a.priceRules.add(r.getAsJsonObject());
            }
            activities.put(a.id, a);
        }
        // Seeded lines may point at products gone off sale since they were added.
        for (JsonElement e : array(seed, "lines")) {
            JsonObject o = e.getAsJsonObject();
            Line l = new Line();
            l.id = nextLineId++;
            l.userId = o.get("userId").getAsLong();
            l.sku = catalog.sku(o.get("skuId").getAsLong());
            l.count = o.get("count").getAsInt();
            lines.add(l);
        }
        for (JsonElement e : array(seed, "preLines")) {
            JsonObject o = e.getAsJsonObject();
            addBooking(o.get("userId").getAsLong(), o.get("activityId").getAsLong(), o.get("skuId").getAsLong(),
                    o.get("count").getAsInt());
        }
    }

    // ---- both carts: the normal one (booking false) and the booking one (booking true)

    private List<Line> cart(boolean booking) {
        return booking ? preLines : lines;
    }

    /** Adds count pieces of the SKU to the user's cart (to its line when there is one). */
    void add(long userId, long skuId, int count) {
        add(userId, false, 0, skuId, count);
    }

    /** Books count pieces of the SKU in the activity (adds to the line when there is one). */
    void addBooking(long userId, long activityId, long skuId, int count) {
        add(userId, true, activityId, skuId, count);
    }

    private void add(long userId, boolean booking, long activityId, long skuId, int count) {
        Sku sku = catalog.sku(skuId);
        if (booking && !activities.containsKey(activityId)) {
            throw new Refused(BackendState.FAIL, "商品不存在");
        }
        if (count <= 0) {
            throw new Refused(BackendState.FAIL, booking ? "请选择预订数量" : "请选择购买数量");
        }
        if (!booking && (!sku.product.valid || !sku.valid)) {
            throw new Refused(BackendState.FAIL, "商品已下架");
        }
        for (Line l : cart(booking)) {
            if (l.userId == userId && l.activityId == activityId && l.sku == sku) {
                l.count += count;
                return;
            }
        }
        Line l = new Line();
        l.id = nextLineId++;
        l.userId = userId;
        l.activityId = activityId;
        l.sku = sku;
        l.count = count;
        cart(booking).add(l);
    }

    /** Sets the counts of the user's lines (ids and counts in the same order); a count must be at least 1. */
    void edit(long userId, boolean booking, List<Long> lineIds, List<Integer> counts) {
        if (lineIds.size() != counts.size() || lineIds.isEmpty()) {
            throw new Refused(BackendState.MISSING, "请求失败，缺少参数counts");
        }
        for (int i = 0; i < lineIds.size(); i++) {
            Line l = line(userId, lineIds.get(i), cart(booking));
            int c = counts.get(i);
            if (c < 1) {
                throw new Refused(BackendState.FAIL, "购买数量不能少于1件");
            }
            int limit = l.sku.stock + (l.sku.allowOutstock ? l.sku.outstock : 0);
            if (!booking && c > limit && c > l.count) {
                throw new Refused(BackendState.FAIL, "库存不足");
            }
            l.count = c;
        }
    }

    /** Removes the user's lines with these ids and every line of these products; answers how many went. */
    int remove(long userId, boolean booking, Set<Long> lineIds, Set<Long> productIds) {
        List<Line> from = cart(booking);
        int before = from.size();
        from.removeIf(l -> l.userId == userId
                && (lineIds.contains(l.id) || productIds.contains(Long.valueOf(l.sku.product.id))));
        return before - from.size();
    }

    /** Pieces in the user's cart. */
    int count(long userId, boolean booking) {
        int n = 0;
        for (Line l : cart(booking)) {
            if (l.userId == userId) {
                n += l.count;
            }
        }
        return n;
    }

    /** The cart's row of a product off sale, the first time one of its lines is met (invalidProducts); else nothing. */
    private static void addInvalid(Line l, Set<String> seen, JsonArray invalid) {
        Product p = l.sku.product;
        if (seen.add(p.id)) {
            JsonObject o = new JsonObject();
            o.addProperty("cartId", l.id);
            o.addProperty("productId", p.id);
            o.addProperty("productName", p.name);
            o.addProperty("reason", p.reason);
            o.addProperty("imageUrl", p.image);
            invalid.add(o);
        }
    }

    /**
     * The normal cart as the client reads it (CommonCartDataResult): per warehouse its valid products
     * with their lines; the products off sale apart.
     */
    JsonObject list(long userId) {
        Map<Long, JsonObject> byWarehouse = new LinkedHashMap<>();
        Map<String, JsonObject> byProduct = new LinkedHashMap<>();
        JsonArray invalid = new JsonArray();
        Set<String> invalidSeen = new HashSet<>();
        for (Line l : lines) {
            if (l.userId != userId) {
                continue;
            }
            Product p = l.sku.product;
            if (!p.valid) {
                addInvalid(l, invalidSeen, invalid);
                continue;
            }
            JsonObject warehouse = byWarehouse.computeIfAbsent(p.warehouseId, id -> {
                JsonObject w = new JsonObject();
                w.addProperty("warehouseId", id);
                w.addProperty("title", warehouses.getOrDefault(id, "默认仓"));
                w.addProperty("is_vaild", true);
                w.add("product_list", new JsonArray());
                return w;
            });
            JsonObject product = byProduct.get(p.id);
            if (product == null) {
                product = new JsonObject();
                product.addProperty("sale_product_id", String.valueOf(p.id));
                product.addProperty("product_name", p.name);
                product.addProperty("product_img_url", p.image);
                product.addProperty("itemNumber", p.itemNumber);
                product.addProperty("valid_flag", 1);
                product.addProperty("activity_type", p.activityType);
                product.addProperty("order_quantity", p.orderQuantity);
                product.addProperty("order_quantity_type", p.orderQuantityType);
                product.add("product_size_list", new JsonArray());
                byProduct.put(p.id, product);
                warehouse.getAsJsonArray("product_list").add(product);
            }
            JsonObject sku = new JsonObject();
            sku.addProperty("id", l.id);
            sku.addProperty("product_sku_id", l.sku.id);
            sku.addProperty("product_color", l.sku.color);
            sku.addProperty("product_specs", l.sku.specs);
            sku.addProperty("product_size", l.sku.size);
            sku.addProperty("product_prize_sale", l.sku.price);
            sku.addProperty("product_total_count", l.sku.stock);
            sku.addProperty("count", l.count);
            sku.addProperty("is_outstock", l.sku.allowOutstock ? 1 : 0);
            sku.addProperty("outstock_count", l.sku.outstock);
            sku.addProperty("valid_flag", l.sku.valid ? 1 : 0);
            product.getAsJsonArray("product_size_list").add(sku);
        }
        JsonObject result = new JsonObject();
        JsonArray valid = new JsonArray();
        byWarehouse.values().forEach(valid::add);
        result.add("validProducts", valid);
        result.add("invalidProducts", invalid);
        return result;
    }

    // ---- the booking cart

    /**
     * The booking cart as the client reads it (PreCartDataResult): per activity its products, per
     * product its colour/specs, per spec its sizes (the lines); the products off sale apart.
     */
    JsonObject bookingList(long userId) {
        Map<Long, JsonObject> byActivity = new LinkedHashMap<>();
        Map<String, JsonObject> byProduct = new LinkedHashMap<>();
        Map<String, JsonObject> bySpec = new LinkedHashMap<>();
        JsonArray invalid = new JsonArray();
        Set<String> invalidSeen = new HashSet<>();
        for (Line l : preLines) {
            if (l.userId != userId) {
                continue;
            }
            Product p = l.sku.product;
            if (!p.valid) {
                addInvalid(l, invalidSeen, invalid);
                continue;
            }
            Activity a = activities.get(l.activityId);
            JsonObject activity = byActivity.computeIfAbsent(a.id, id -> {
                JsonObject o = new JsonObject();
                o.addProperty("activity_id", a.id);
                o.addProperty("activity_name", a.name);
                o.addProperty("deposit_percent", a.depositPercent);
                o.add("product_list", new JsonArray());
                return o;
            });
            String productKey = a.id + "/" + p.id;
            JsonObject product = byProduct.get(productKey);
            if (product == null) {
                product = new JsonObject();
                product.addProperty("sale_product_id", String.valueOf(p.id));
                product.addProperty("product_name", p.name);
                product.addProperty("product_img_url", p.image);
                product.addProperty("itemNumber", p.itemNumber);
                product.addProperty("valid_flag", 1);
                product.addProperty("order_quantity", p.orderQuantity);
                product.addProperty("order_quantity_type", p.orderQuantityType);
                product.add("product_specs_list", new JsonArray());
                byProduct.put(productKey, product);
                activity.getAsJsonArray("product_list").add(product);
            }
            String specKey = productKey + "/" + l.sku.color + "/" + l.sku.specs;
            JsonObject spec = bySpec.get(specKey);
            if (spec == null) {
                spec = new JsonObject();
                spec.addProperty("product_color", l.sku.color);
                spec.addProperty("product_specs", l.sku.specs);
                JsonArray rules = new JsonArray();
                a.priceRules.forEach(rules::add);
                spec.add("spec_price_rule", rules);
                spec.add("sizeList", new JsonArray());
                bySpec.put(specKey, spec);
                product.getAsJsonArray("product_specs_list").add(spec);
            }
            JsonObject size = new JsonObject();
            size.addProperty("id", l.id);
            size.addProperty("product_sku", String.valueOf(l.sku.id));
            size.addProperty("product_size", l.sku.size);
            size.addProperty("count", l.count);
            size.addProperty("product_prize_sale", l.sku.price);
            size.addProperty("valid_flag", l.sku.valid ? 1 : 0);
            spec.getAsJsonArray("sizeList").add(size);
        }
        JsonObject result = new JsonObject();
        JsonArray valid = new JsonArray();
        byActivity.values().forEach(valid::add);
        result.add("validProducts", valid);
        result.add("invalidProducts", invalid);
        return result;
    }

    /**
     * Places a deposit order for booked SKUs of the activity (SKU ids and counts in the same order);
     * the booking lines it takes (deleteLineIds) leave the cart. Answers the order number.
     */
    String placeDepositOrder(long userId, long activityId, List<Long> skuIds, List<Integer> counts, Set<Long> deleteLineIds) {
        if (!activities.containsKey(activityId)) {
            throw new Refused(BackendState.FAIL, "活动不存在");
        }
        if (skuIds.isEmpty() || skuIds.size() != counts.size()) {
            throw new Refused(BackendState.MISSING, "请求失败，缺少参数order_sku_counts");
        }
        for (Long id : skuIds) {
            catalog.sku(id);
        }
        remove(userId, true, deleteLineIds, new HashSet<>());
        return String.format("PRE%08d", nextOrder++);
    }

    /** A booking activity; else refused. */
    Activity activity(long id) {
        Activity a = activities.get(id);
        if (a == null) {
            throw new Refused(BackendState.FAIL, "活动不存在");
        }
        return a;
    }

    /** The name of a warehouse the products ship from. */
    String warehouseName(long id) {
        return warehouses.getOrDefault(id, "默认仓");
    }

    /** The user's booking lines of the activity holding these SKUs leave the booking cart (they were ordered). */
    void removeBooked(long userId, long activityId, Set<Long> skuIds) {
        preLines.removeIf(l -> l.userId == userId && l.activityId == activityId && skuIds.contains(l.sku.id));
    }

    private Line line(long userId, long lineId, List<Line> from) {
        for (Line l : from) {
            if (l.userId == userId && l.id == lineId) {
                return l;
            }
        }
        throw new Refused(BackendState.FAIL, "采购单中没有该商品");
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String text(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }
}
