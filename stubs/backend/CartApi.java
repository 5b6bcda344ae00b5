/*
 * Local replacement of the app's servers (stubs/backend): the newer generation's cart endpoints
 * (the normal cart /user_cart/*, the booking cart /user_cart/pre_*, the booking deposit order
 * /pre_order/add, kept as OrderState's order the cashier pays), in the newer format (NewApi), over CartState. Every one needs a signed-in user.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class CartApi {

    private CartApi() {
    }

    static void register(BackendServer server, final BackendState state) {
        final CartState cart = state.cart();

        // 加入采购单 {skus: [{product_sku_id, count, user_name}], live_id?}
        NewApi.route(server, "/user_cart/add", call -> {
            long userId = state.sessionUser(call.session()).id();
            JsonArray skus = jsonArray(call.params.get("skus"));
            if (skus == null || skus.size() == 0) {
                throw new BackendState.Refused(BackendState.MISSING, "请求失败，缺少参数skus");
            }
            synchronized (state) {
                for (JsonElement e : skus) {
                    JsonObject o = e.getAsJsonObject();
                    cart.add(userId, o.get("product_sku_id").getAsLong(), o.get("count").getAsInt());
                }
            }
            return "添加采购单成功";
        });
        // 采购单数量: without type the pieces of both carts (text); type 2 -> {product_count, pre_product_count}
        NewApi.route(server, "/user_cart/count", call -> {
            long userId = state.sessionUser(call.session()).id();
            synchronized (state) {
                int normal = cart.count(userId, false);
                int booking = cart.count(userId, true);
                if (call.param("type") == null) {
                    return String.valueOf(normal + booking);
                }
                JsonObject o = new JsonObject();
                o.addProperty("product_count", normal);
                o.addProperty("pre_product_count", booking);
                return o;
            }
        });
        // 采购单 /user_cart/list -> {validProducts: [warehouse {product_list: [product {product_size_list}]}], invalidProducts};
        // 预定采购单 /user_cart/pre_list -> {validProducts: [activity {product_list: [product {product_specs_list: [spec {sizeList}]}]}], invalidProducts}
        for (boolean booking : new boolean[]{false, true}) {
            String kind = booking ? "pre_" : "";
            NewApi.route(server, "/user_cart/" + kind + "list", call -> {
                long userId = state.sessionUser(call.session()).id();
                synchronized (state) {
                    return booking ? cart.bookingList(userId) : cart.list(userId);
                }
            });
            // 修改数量 {product_sku_ids: cart line ids, counts (same order), activity_id for the booking cart}
            NewApi.route(server, "/user_cart/" + kind + "edit", call -> {
                long userId = state.sessionUser(call.session()).id();
                synchronized (state) {
                    cart.edit(userId, booking, longs(call.required("product_sku_ids")), ints(call.required("counts")));
                }
                return "修改成功";
            });
            // 删除 {product_sku_ids?: cart line ids, product_ids?: all lines of these products}
            NewApi.route(server, "/user_cart/" + kind + "remove", call -> {
                long userId = state.sessionUser(call.session()).id();
                Set<Long> lineIds = new LinkedHashSet<>(longs(call.param("product_sku_ids")));
                Set<Long> productIds = new LinkedHashSet<>(longs(call.param("product_ids")));
                if (lineIds.isEmpty() && productIds.isEmpty()) {
                    throw new BackendState.Refused(BackendState.MISSING, "请求失败，缺少参数product_sku_ids");
                }
                synchronized (state) {
                    cart.remove(userId, booking, lineIds, productIds);
                }
                return "删除成功";
            });
        }
        // 定金订单 {order_sku_ids, order_sku_counts, activity_id, delete_sku_ids, ...} -> {order_number}
        NewApi.route(server, "/pre_order/add", call -> {
            long userId = state.sessionUser(call.session()).id();
            String number;
            synchronized (state) {
                number = cart.placeDepositOrder(userId, Long.parseLong(call.required("activity_id")),
                        longs(call.required("order_sku_ids")), ints(call.required("order_sku_counts")),
                        new LinkedHashSet<>(longs(call.param("delete_sku_ids"))));
                state.order().depositOrder(userId, number, Long.parseLong(call.required("activity_id")),
                        OrderState.split(call.required("order_sku_ids")), OrderState.split(call.required("order_sku_counts")));
            }
            JsonObject o = new JsonObject();
            o.addProperty("order_number", number);
            return o;
        });
    }

    /** A parameter sent as a JSON array, or as the text of one. */
    private static JsonArray jsonArray(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        JsonElement parsed = JsonParser.parseString(e.getAsString());
        return parsed.isJsonArray() ? parsed.getAsJsonArray() : null;
    }

    /** Comma-separated numbers ("" or null: none). */
    private static List<Long> longs(String text) {
        List<Long> out = new ArrayList<>();
        if (text == null) {
            return out;
        }
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                try {
                    out.add(Long.parseLong(part.trim()));
                } catch (NumberFormatException e) {
                    throw new BackendState.Refused(BackendState.FAIL, "参数错误: " + text);
                }
            }
        }
        return out;
    }

    private static List<Integer> ints(String text) {
        List<Integer> out = new ArrayList<>();
        for (Long l : longs(text)) {
            out.add(l.intValue());
        }
        return out;
    }
}
