/*
 * Local replacement of the app's servers (stubs/backend): the catalogue, held by BackendState and seeded
 * from the "product" section of stubs/backend/seed.json: categories, shops (with the fees of their services
 * and shipping), products with their specs (SKUs), group-buys, gifts, the home page's ads / notices /
 * videos, and lives with the seller side of live streaming. One catalogue for both older components: the
 * product screens read it (ProductApi), carts and orders point at its specs (TradeState). Stock, follows
 * and lives change in memory; nothing is written back.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.ImService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.BackendState.Refused;
import backend.BackendState.User;

/** All methods run under the BackendState lock (the callers synchronize on it). */
final class ProductState {

    static final int FAIL = BackendState.FAIL;

    /** A shop as the trade screens see it: its name and the fees of its services (SellerFeeConfig) and of shipping. */
    static final class Seller {
        int id;
        String name;
        BigDecimal zhijianFee, haopingFee, diaopaiFee, shuiFee;
        /** Shipping: the first item, each further item (one parcel per address). */
        BigDecimal expressFirst, expressExtra;
        String feeInfo;
    }

    /** One spec (SKU) of a product: what a cart line and an order line point at; storeNum is its one stock count. */
    static final class Spec {
        int id;
        int productId;
        String productName;
        String productImage;
        String speName;
        BigDecimal price;
        /** Packing fee per item. */
        BigDecimal packFee;
        int storeNum;
        Seller seller;
    }

    private final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    private final Map<Integer, Integer> categoryParent = new HashMap<>();
    private final List<Integer> topCategories = new ArrayList<>();
    private final Map<Integer, JsonObject> shops = new LinkedHashMap<>();
    /** Seller sign-ups waiting for the platform's review (member/sellerRegister). */
    private final List<JsonObject> sellerApplications = new ArrayList<>();
    private final Map<Integer, Seller> sellers = new HashMap<>();
    private final Map<Integer, Set<Long>> shopFollowers = new HashMap<>();
    private final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    /** Spec id -> its product. */
    private final Map<Integer, JsonObject> specProduct = new HashMap<>();
    /** Spec id -> its seed row (names, prices, order numbers ...); the stock is in {@link #specs}. */
    private final Map<Integer, JsonObject> specRows = new HashMap<>();
    private final Map<Integer, Spec> specs = new HashMap<>();
    private final Map<Integer, JsonObject> collages = new LinkedHashMap<>();
    private final List<JsonObject> gifts = new ArrayList<>();
    private final Map<String, List<JsonObject>> ads = new HashMap<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private final List<JsonObject> videos = new ArrayList<>();
    private final List<JsonObject> lives = new ArrayList<>();
    private JsonObject liveFee = new JsonObject();
    private int nextLiveId = 1;
    private int nextRecordId = 1;

    ProductState(JsonObject p) {
        if (p == null) {
            return;
        }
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
            sellers.put(shop.get("id").getAsInt(), newSeller(shop));
            shopFollowers.put(shop.get("id").getAsInt(), new HashSet<>());
        }
        for (JsonElement e : array(p, "products")) {
            JsonObject product = e.getAsJsonObject();
            products.put(product.get("id").getAsInt(), product);
            for (JsonElement s : array(product, "specs")) {
                JsonObject row = s.getAsJsonObject();
                specRows.put(row.get("id").getAsInt(), row);
                specProduct.put(row.get("id").getAsInt(), product);
                specs.put(row.get("id").getAsInt(), newSpec(product, row));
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
    }

    private static Seller newSeller(JsonObject shop) {
        Seller s = new Seller();
        s.id = shop.get("id").getAsInt();
        s.name = str(shop, "userName");
        s.zhijianFee = dec(shop, "zhijianFee");
        s.haopingFee = dec(shop, "haopingFee");
        s.diaopaiFee = dec(shop, "diaopaiFee");
        s.shuiFee = dec(shop, "shuiFee");
        s.expressFirst = dec(shop, "expressFirst");
        s.expressExtra = dec(shop, "expressExtra");
        s.feeInfo = str(shop, "feeInfo");
        return s;
    }

    private Spec newSpec(JsonObject product, JsonObject row) {
        Spec s = new Spec();
        s.id = row.get("id").getAsInt();
        s.productId = product.get("id").getAsInt();
        s.productName = str(product, "name");
        s.productImage = str(product, "image");
        s.packFee = dec(product, "packFee");
        s.seller = sellers.get(intOf(product, "sellerId"));
        s.speName = str(row, "speName");
        s.price = dec(row, "price");
        s.storeNum = intOf(row, "storeNum");
        return s;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static BigDecimal dec(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? BigDecimal.ZERO : e.getAsBigDecimal();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A spec on the shelf, for carts and orders; refused when there is none. */
    Spec spec(int speId) {
        Spec s = specs.get(speId);
        if (s == null || !onShelf(specProduct.get(speId))) {
            throw new Refused(FAIL, "商品规格不存在");
        }
        return s;
    }

    /** A shop as the trade screens see it, or null. */
    Seller seller(int id) {
        return sellers.get(id);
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
    boolean inCategory(JsonObject product, int category) {
        return categoryChain(intOf(product, "categoryId")).contains(category);
    }

    /** The category tree, each node {id, name, parentId, image, children}. */
    JsonArray categoryTree() {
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

    interface ProductFilter {
        boolean accept(JsonObject product);
    }

    /**
     * One page of the products on the shelf that pass the filter, as {data: [...]}: sorted by
     * {@code sort} (salesNum, basePrice, commentNum, upTime; blank = as listed) in {@code order}
     * (ASC / DESC), {@code pageSize} per page, page {@code pageNumber} from 1.
     */
    JsonObject productPage(Map<String, String> params, ProductFilter filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : products.values()) {
            if (onShelf(p) && filter.accept(p)) {
                rows.add(productRow(p));
            }
        }
        return page(rows, params);
    }

    /** Products of a category: the most specific of categoryId (level 3), parentId (level 2), id (top). */
    JsonObject productsOfCategory(Map<String, String> params) {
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
    JsonObject productDetail(int id) {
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
            s.addProperty("storeNum", specs.get(s.get("id").getAsInt()).storeNum);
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
    JsonObject collagePage(Map<String, String> params) {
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
    JsonObject collageDetail(int id) {
        JsonObject c = collage(id);
        JsonObject o = productDetail(c.get("productId").getAsInt());
        JsonObject row = collageRow(c);
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        JsonArray speDtos = new JsonArray();
        for (JsonElement e : array(c, "specs")) {
            JsonObject cs = e.getAsJsonObject();
            JsonObject ps = specRows.get(cs.get("speId").getAsInt());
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

    /** A group-buy's spec as an order takes it: the product spec it sells, its group price and its own stock (its seed row). */
    static final class GroupSpec {
        Spec spec;
        BigDecimal price;
        JsonObject row;
        JsonObject collage;
        /** The group the order joins; null until an order that starts one has made it. */
        JsonObject record;
    }

    /**
     * The spec of a group-buy that an order starts a group of (recordId 0) or joins an open group of
     * (recordId, one of its records with people still missing); refused when there is no such spec or group.
     */
    GroupSpec groupSpec(int collageId, int collageSpeId, int recordId) {
        JsonObject c = collage(collageId);
        JsonObject record = null;
        if (recordId != 0) {
            for (JsonElement e : array(c, "records")) {
                if (intOf(e.getAsJsonObject(), "id") == recordId) {
                    record = e.getAsJsonObject();
                }
            }
            if (record == null || intOf(record, "surplusNumber") <= 0) {
                throw new Refused(FAIL, "该团已结束");
            }
        }
        for (JsonElement e : array(c, "specs")) {
            JsonObject cs = e.getAsJsonObject();
            if (intOf(cs, "id") == collageSpeId) {
                GroupSpec g = new GroupSpec();
                g.spec = spec(intOf(cs, "speId"));
                g.price = dec(cs, "price");
                g.row = cs;
                g.collage = c;
                g.record = record;
                return g;
            }
        }
        throw new Refused(FAIL, "商品规格不存在");
    }

    /**
     * An order takes a place in its group and adds its pieces to the group-buy's successNumber; one that
     * starts a group first makes its record, headed by the buyer and lacking the group-buy's groupNum
     * members, open for a day.
     */
    void joinGroup(GroupSpec g, BackendState.User buyer, int pieces) {
        g.collage.addProperty("successNumber", intOf(g.collage, "successNumber") + pieces);
        if (g.record == null) {
            g.record = new JsonObject();
            g.record.addProperty("id", nextRecordId++);
            g.record.addProperty("memberName", buyer.userName);
            g.record.addProperty("memberImage", buyer.image);
            g.record.addProperty("surplusNumber", intOf(g.collage, "groupNum"));
            g.record.addProperty("endTimeStr", System.currentTimeMillis() + 24 * 3600_000L);
            g.collage.getAsJsonArray("records").add(g.record);
        }
        g.record.addProperty("surplusNumber", intOf(g.record, "surplusNumber") - 1);
    }

    /** A cancelled order gives its place and pieces back; a group with nobody left in it goes. */
    void leaveGroup(GroupSpec g, int pieces) {
        g.collage.addProperty("successNumber", intOf(g.collage, "successNumber") - pieces);
        g.record.addProperty("surplusNumber", intOf(g.record, "surplusNumber") + 1);
        if (intOf(g.record, "surplusNumber") == intOf(g.collage, "groupNum")) {
            g.collage.getAsJsonArray("records").remove(g.record);
        }
    }

    /** A spec id the confirm screen sends for shipping: a product spec's, or a group-buy spec's (the product spec it sells). */
    Spec shippedSpec(int speId) {
        if (!specs.containsKey(speId)) {
            for (JsonObject c : collages.values()) {
                for (JsonElement e : array(c, "specs")) {
                    if (intOf(e.getAsJsonObject(), "id") == speId) {
                        return spec(intOf(e.getAsJsonObject(), "speId"));
                    }
                }
            }
        }
        return spec(speId);
    }

    /** The open groups of a group-buy (a full one is no longer listed); endTimeStr in epoch milliseconds. */
    JsonArray collageRecords(int collageId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(collage(collageId), "records")) {
            if (intOf(e.getAsJsonObject(), "surplusNumber") > 0) {
                out.add(e.getAsJsonObject().deepCopy());
            }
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
    JsonObject shopInfo(int id, User user) {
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
    JsonObject proprietaryShop(User user) {
        for (JsonObject shop : shops.values()) {
            if (shop.has("proprietary") && shop.get("proprietary").getAsBoolean()) {
                return shopInfo(shop.get("id").getAsInt(), user);
            }
        }
        throw new Refused(FAIL, "店铺不存在");
    }

    /** The shop directory, ordered by index letter. */
    JsonObject shopPage(Map<String, String> params) {
        List<JsonObject> rows = new ArrayList<>();
        for (Integer id : shops.keySet()) {
            rows.add(shopInfo(id, null));
        }
        rows.sort(Comparator.comparing(o -> o.get("brandNo") == null || o.get("brandNo").isJsonNull() ? "" : o.get("brandNo").getAsString()));
        return page(rows, params);
    }

    /** The recommended shops of the home page. */
    JsonArray recommendedShops() {
        JsonArray out = new JsonArray();
        for (JsonObject shop : shops.values()) {
            if (shop.has("recommend") && shop.get("recommend").getAsBoolean()) {
                out.add(shopInfo(shop.get("id").getAsInt(), null));
            }
        }
        return out;
    }

    /** member/getSellerList: the shops the user follows, one page {data[]} of shop rows. */
    JsonObject followedShops(User user, Map<String, String> params) {
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, Set<Long>> e : shopFollowers.entrySet()) {
            if (e.getValue().contains(user.id)) {
                JsonObject o = shopInfo(e.getKey(), user);
                o.add("companyName", shop(e.getKey()).get("brandName"));
                rows.add(o);
            }
        }
        return page(rows, params);
    }

    /** evaluation/selectByProductId: the reviews of an on-shelf product (seeded ones, then {@code more}). */
    JsonArray productReviews(int productId, List<JsonObject> more) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(product(productId), "evaluations")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("registerName", r.get("registerName"));
            o.add("registerImage", r.get("registerImage"));
            o.add("time", r.get("createTime"));
            o.add("content", r.get("content"));
            o.add("reply", r.get("reply"));
            o.add("imageList", r.has("imageList") ? r.get("imageList") : new JsonArray());
            out.add(o);
        }
        for (JsonObject o : more) {
            out.add(o);
        }
        return out;
    }

    /**
     * member/sellerRegister: a seller's application, kept for the platform's review (no shop until then).
     * The account name must be free among the shops and the applications.
     */
    void sellerRegister(Map<String, String> p) {
        String[] required = {"userName", "password", "mobile", "companyName", "brandName", "provinceName", "cityName",
                "districtName", "detailAddress", "creditCode", "logo", "licenseImg", "trademarkImg", "legalName",
                "legalCardFront", "legalCardContrary"};
        for (String key : required) {
            if (empty(p.get(key))) {
                throw new Refused(FAIL, "请填写完整的入驻信息");
            }
        }
        if (!p.get("mobile").trim().matches("1\\d{10}")) {
            throw new Refused(FAIL, "请输入正确的手机号");
        }
        String account = p.get("userName").trim();
        for (JsonObject shop : shops.values()) {
            if (account.equals(str(shop, "account"))) {
                throw new Refused(FAIL, "该账号已存在");
            }
        }
        for (JsonObject a : sellerApplications) {
            if (account.equals(str(a, "userName"))) {
                throw new Refused(FAIL, "该账号已提交入驻申请");
            }
        }
        JsonObject a = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            a.addProperty(e.getKey(), e.getValue());
        }
        sellerApplications.add(a);
    }

    /** Follows (type 1) or unfollows (type 0 or 2) a shop. */
    void setFollow(User user, int sellerId, int type) {
        shop(sellerId);
        if (type == 1) {
            shopFollowers.get(sellerId).add(user.id);
        } else if (type == 0 || type == 2) {
            shopFollowers.get(sellerId).remove(user.id);
        } else {
            throw new Refused(FAIL, "type 参数错误");
        }
    }

    JsonArray giftsOf(int sellerId) {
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

    /** The price of one of the seller's gifts; refused when the seller has no gift of that id. */
    BigDecimal giftPrice(int sellerId, int giftId) {
        for (JsonObject g : gifts) {
            if (intOf(g, "id") == giftId && intOf(g, "sellerId") == sellerId) {
                return dec(g, "giftPrice");
            }
        }
        throw new Refused(FAIL, "赠品不存在");
    }

    // -- the home page's other content

    /** An ad zone's ads; each carries the live permission of the user asking (0 without a login). */
    JsonArray adsOf(String zoneKey, User user) {
        JsonArray out = new JsonArray();
        for (JsonObject ad : ads.getOrDefault(zoneKey, new ArrayList<>())) {
            JsonObject o = ad.deepCopy();
            o.addProperty("liveStatus", user == null ? 0 : user.liveStatus);
            out.add(o);
        }
        return out;
    }

    JsonObject noticePage(Map<String, String> params) {
        return page(new ArrayList<>(notices), params);
    }

    JsonObject videoPage(Map<String, String> params) {
        return page(new ArrayList<>(videos), params);
    }

    /** Products taken off the shelves, with their shop and the time they went (upTime). */
    JsonObject offShelfPage(Map<String, String> params) {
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
    JsonArray liveList(Map<String, String> params) {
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

    /** The chat group of each live on air (the live's id), in the IM service. */
    void openLiveGroups() {
        for (JsonObject live : lives) {
            if (intOf(live, "status") == 1) {
                ImService.get().createGroup(ImService.ADMIN, str(live, "id"));
            }
        }
    }

    /** Signs a seller in: their id and host state (0 none, 1 host, 2 applying). */
    JsonObject sellerLogin(String account, String password) {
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
    void sellerApply(int sellerId) {
        JsonObject shop = shop(sellerId);
        if (intOf(shop, "isZhubo") == 1) {
            throw new Refused(FAIL, "已开通直播");
        }
        shop.addProperty("isZhubo", 2);
    }

    JsonObject liveFee() {
        return liveFee.deepCopy();
    }

    /**
     * A live slot for the amount the fees add up to, its fee paid from the wallet like an order
     * (pay/prepay, pay/wallet/pay); answers the id of that fee in {@code trade}.
     */
    String createLiveRecord(User user, String amount, TradeState trade) {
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
        return String.valueOf(trade.newLiveFee(user.id, due));
    }

    /**
     * A seller with a paid live slot opens a live, using up the slot's fee in {@code trade}: answers
     * {id, tuiliuUrl, sellerImage, title}.
     */
    JsonObject saveLive(User user, int sellerId, String title, String image, String productIds, TradeState trade) {
        JsonObject shop = shop(sellerId);
        if (intOf(shop, "isZhubo") != 1) {
            throw new Refused(FAIL, "尚未开通直播");
        }
        if (empty(title)) {
            throw new Refused(FAIL, "请输入直播标题");
        }
        if (!trade.useLiveFee(user.id)) {
            throw new Refused(FAIL, "请先支付直播费用");
        }
        int id = nextLiveId++;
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
}
