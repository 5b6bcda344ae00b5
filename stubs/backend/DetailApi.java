/*
 * Local replacement of the app's servers (stubs/backend): the newer generation's product detail
 * (v2/ui/productdetail: ProductDetailViewModel) and its SKU dialog (module/sku: SkuFragmentModelImpl), in
 * NewApi's wire format, over the catalogue (BackendState.catalog(), CatalogState): a product's SKUs are its
 * colours and sizes, each with its price and stock. Adding to the cart is CartApi's (/user_cart/add).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DetailApi {

    private DetailApi() {
    }

    static void register(BackendServer server, final BackendState state) {
        final CatalogState catalog = state.catalog();

        // 商品详情 {user_id, sale_product_id, custom_type} -> ProductInfo
        NewApi.route(server, "/product/detail/info", call -> {
            synchronized (state) {
                CatalogState.Product p = catalog.product(call.required("sale_product_id"));
                return productInfo(catalog, p, state.me().videoOf(p.id));
            }
        });
        // 详情扩展 {user_id, sale_product_id} -> ProductDetailExt {mall, collocation_list, describe_img_list, recommended_list}
        NewApi.route(server, "/product/detail/expand", call -> {
            Long userId = userOrNull(state, call.session());
            synchronized (state) {
                CatalogState.Product p = catalog.product(call.required("sale_product_id"));
                CatalogState.Shop shop = catalog.shopOf(p);
                JsonObject o = new JsonObject();
                o.add("mall", shop == null ? null : catalog.shopInfo(shop, userId));
                o.add("collocation_list", new JsonArray());
                JsonArray images = new JsonArray();
                if (!p.image.isEmpty()) {
                    images.add(p.image);
                }
                o.add("describe_img_list", images);
                JsonArray recommended = new JsonArray();
                for (CatalogState.Product other : catalog.sameCategory(p)) {
                    JsonObject r = new JsonObject();
                    r.addProperty("sale_product_id", other.id);
                    r.addProperty("product_name", other.name);
                    r.addProperty("product_img_url", other.image);
                    r.addProperty("sale_price_min", other.price);
                    recommended.add(r);
                }
                o.add("recommended_list", recommended);
                return o;
            }
        });
        // 配码 {sale_product_id} -> {colour: [WithCodeSizeBean {product_size, count}]}
        NewApi.route(server, "/product_detail/with_code_detail", call -> {
            synchronized (state) {
                JsonObject o = new JsonObject();
                for (Map.Entry<String, List<CatalogState.Sku>> colour
                        : byColour(catalog.product(call.required("sale_product_id"))).entrySet()) {
                    JsonArray sizes = new JsonArray();
                    for (CatalogState.Sku sku : colour.getValue()) {
                        JsonObject size = new JsonObject();
                        size.addProperty("product_size", sku.size);
                        size.addProperty("count", sku.stock);
                        sizes.add(size);
                    }
                    o.add(colour.getKey(), sizes);
                }
                return o;
            }
        });

        // 商品直播 {sale_product_id} -> ProductLiveInfo {live_state, live_id, replay_url}: the live room
        // (of the home tab's live block) the product is shown in; live_state 0 (the page hides its live strip) when none
        NewApi.route(server, "/live/product/info", call -> {
            synchronized (state) {
                return state.home().productLive(catalog.product(call.required("sale_product_id")).id);
            }
        });

        // SKU 基础信息 {sale_product_id, is_custom} -> SkuProductBasicBean
        NewApi.route(server, "/product_detail/sku/basic_info", call -> {
            synchronized (state) {
                CatalogState.Product p = catalog.product(call.required("sale_product_id"));
                CatalogState.Shop shop = catalog.shopOf(p);
                JsonObject activity = new JsonObject();
                activity.addProperty("activity_id", "");
                activity.addProperty("activity_type", 0);
                JsonObject o = new JsonObject();
                o.addProperty("sale_product_id", p.id);
                o.addProperty("stationed_user_id", shop == null ? "0" : shop.stationedUserId);
                o.addProperty("operation_mode", shop == null ? 1 : 0);
                o.addProperty("is_custom", 0);
                o.addProperty("is_common_custom", 0);
                o.addProperty("is_brand_custom", 0);
                o.addProperty("product_type_type", 1);
                o.addProperty("order_quantity_type", -1);
                o.add("activity", activity);
                return o;
            }
        });
        // 颜色 {sale_product_id, is_custom} -> [SkuColorBean {color_id, product_color}]
        NewApi.route(server, "/product_detail/new_color", call -> {
            synchronized (state) {
                JsonArray out = new JsonArray();
                for (String colour : byColour(catalog.product(call.required("sale_product_id"))).keySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("color_id", colour);
                    o.addProperty("product_color", colour);
                    out.add(o);
                }
                return out;
            }
        });
        // 尺码 {sale_product_id, color_id, specs_id?} -> the colour's SKUs (SkuGarrizoSpecsBean / SkuNewBean)
        NewApi.route(server, "/product_detail/new_sku", call -> {
            String specsId = call.param("specs_id");
            synchronized (state) {
                CatalogState.Product p = catalog.product(call.required("sale_product_id"));
                List<CatalogState.Sku> skus = byColour(p).get(call.required("color_id"));
                if (skus == null) {
                    throw new BackendState.Refused(BackendState.FAIL, "该颜色已售罄");
                }
                JsonArray out = new JsonArray();
                for (CatalogState.Sku sku : skus) {
                    String size = sku.size;
                    if (specsId != null && !specsId.isEmpty() && !specsId.equals(size)) {
                        continue;
                    }
                    out.add(skuRow(p, sku));
                }
                return out;
            }
        });
    }

    /** The product's SKUs by colour, colours in the order they first appear. */
    private static Map<String, List<CatalogState.Sku>> byColour(CatalogState.Product p) {
        Map<String, List<CatalogState.Sku>> out = new LinkedHashMap<>();
        for (CatalogState.Sku sku : p.skus) {
            out.computeIfAbsent(sku.color, k -> new ArrayList<>()).add(sku);
        }
        return out;
    }

    /** One SKU row: its size is its specs (parent_id); at most its stock can be chosen. */
    private static JsonObject skuRow(CatalogState.Product p, CatalogState.Sku sku) {
        int stock = sku.stock;
        String price = sku.price.toPlainString();
        String size = sku.size;
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(sku.id));
        o.addProperty("parent_id", size);
        o.addProperty("product_specs", size);
        o.addProperty("product_sku_name", sku.color + " " + size);
        o.addProperty("product_group_member", size);
        o.addProperty("product_group_member_tip", size);
        o.addProperty("product_prize_tag", price);
        o.addProperty("product_prize_sale", price);
        o.addProperty("product_inlong", "");
        o.addProperty("product_inlong_tip", "");
        o.addProperty("product_type_type", 1);
        o.addProperty("unit", p.unit);
        o.addProperty("add_max_value", stock);
        o.addProperty("add_min_value", stock > 0 ? 1 : 0);
        o.addProperty("is_outstock", stock > 0 ? 0 : 1);
        o.addProperty("product_total_count", stock);
        o.addProperty("outstock_count", 0);
        o.addProperty("product_sku_imgurl", p.image);
        o.addProperty("product_weight", sku.weight);
        return o;
    }

    /** ProductInfo of a catalogue product (its video, if any, the product videos' one). */
    private static JsonObject productInfo(CatalogState catalog, CatalogState.Product p, String videoUrl) {
        CatalogState.Shop shop = catalog.shopOf(p);
        JsonObject o = new JsonObject();
        o.addProperty("itemnumber", p.itemNumber);
        o.addProperty("sale_product_id", p.id);
        o.addProperty("product_name", p.name);
        o.addProperty("itemnumber_name", p.name);
        if (shop != null && !shop.stationedUserId.isEmpty()) {
            o.addProperty("stationed_user_id", Long.parseLong(shop.stationedUserId));
        }
        o.addProperty("product_count", p.saleCount);
        o.addProperty("sale_price", p.price);
        o.addProperty("old_price", p.price);
        // the bottom bar: 3 sold out (no SKU in stock), 1 off sale; else the buy buttons
        o.addProperty("product_state", p.stock() > 0 ? 2 : 3);
        o.addProperty("is_footwear", p.type);
        o.addProperty("custom_type", 0);
        o.addProperty("is_collect", 0);
        JsonArray banner = new JsonArray();
        if (!p.image.isEmpty()) {
            banner.add(p.image);
        }
        o.add("img_list", banner);
        o.addProperty("video_url", videoUrl);
        JsonArray colours = new JsonArray();
        StringBuilder sizes = new StringBuilder();
        for (Map.Entry<String, List<CatalogState.Sku>> colour : byColour(p).entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("product_color", colour.getKey());
            c.addProperty("product_color_imgurl", p.image);
            c.addProperty("is_top", 0);
            colours.add(c);
            for (CatalogState.Sku sku : colour.getValue()) {
                String size = sku.size;
                if (sizes.indexOf(size) < 0) {
                    sizes.append(sizes.length() == 0 ? "" : " ").append(size);
                }
            }
        }
        o.add("color_list", colours);
        JsonArray params = new JsonArray();
        params.add(prop("货号", p.itemNumber));
        params.add(prop("尺码", sizes.toString()));
        params.add(prop("单位", p.unit));
        o.add("basic_list", params);
        JsonObject spec = new JsonObject();
        spec.addProperty("desc", sizes.toString());
        o.add("spec", spec);
        o.addProperty("order_quantity", p.orderQuantity);
        return o;
    }

    private static JsonObject prop(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("basic_name", name);
        o.addProperty("basic_value", value);
        return o;
    }

    /** The signed-in user's id, or null when the request carries no live session. */
    private static Long userOrNull(BackendState state, String session) {
        if (session == null) {
            return null;
        }
        try {
            return state.sessionUser(session).id;
        } catch (BackendState.Refused notSignedIn) {
            return null;
        }
    }
}
