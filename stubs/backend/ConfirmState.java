/*
 * Local replacement of the app's servers (stubs/backend): the state of the confirm-order screens (notes/A2
 * J5, J6, J14): the platform coupons each user holds, seeded from seed.json's "confirm". The products and
 * their prices are the one catalogue's (CatalogState, through OrderState's lines): a coupon's worth is
 * weighed against the goods of the order being confirmed.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ConfirmState {

    /** A platform coupon of one user: takes {@code decrease} off an order whose goods reach {@code threshold}. */
    static final class Coupon {
        long id;
        long userId;
        String tag;
        String name;
        BigDecimal decrease;
        BigDecimal threshold;
        String valid;
        /** SKUs whose products the coupon is for; none = every product. */
        final List<Long> skuIds = new ArrayList<>();
        boolean used;
    }

    private final Map<Long, Coupon> coupons = new LinkedHashMap<>();

    ConfirmState(JsonObject seed) {
        if (seed == null || !seed.has("coupons")) {
            return;
        }
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            JsonObject o = e.getAsJsonObject();
            Coupon c = new Coupon();
            c.id = o.get("id").getAsLong();
            c.userId = o.get("userId").getAsLong();
            c.tag = OrderState.text(o, "tag", "");
            c.name = OrderState.text(o, "name", "");
            c.decrease = o.get("decrease").getAsBigDecimal();
            c.threshold = o.has("threshold") ? o.get("threshold").getAsBigDecimal() : BigDecimal.ZERO;
            c.valid = OrderState.text(o, "valid", "");
            if (o.has("skus")) {
                for (JsonElement s : o.getAsJsonArray("skus")) {
                    c.skuIds.add(s.getAsLong());
                }
            }
            c.used = o.has("used") && o.get("used").getAsBoolean();
            coupons.put(c.id, c);
        }
    }

    /** The goods of an order_list ([ConfirmOrderBean], one per shop) that a coupon is for. */
    private static BigDecimal goodsFor(Coupon c, List<OrderState.Line> lines, OrderState orders) {
        BigDecimal sum = BigDecimal.ZERO;
        for (OrderState.Line l : lines) {
            if (isFor(c, l.sku.product, orders)) {
                sum = sum.add(l.money());
            }
        }
        return sum;
    }

    private static boolean isFor(Coupon c, CatalogState.Product p, OrderState orders) {
        if (c.skuIds.isEmpty()) {
            return true;
        }
        for (long skuId : c.skuIds) {
            if (orders.sku(skuId).product == p) {
                return true;
            }
        }
        return false;
    }

    private static List<OrderState.Line> lines(JsonArray orderList, OrderState orders) {
        List<OrderState.Line> out = new ArrayList<>();
        for (JsonElement e : orderList) {
            out.addAll(orders.lines(e.getAsJsonObject()));
        }
        return out;
    }

    /** Why the coupon can't be used on these goods, or null when it can. */
    private static String notUsable(Coupon c, BigDecimal goods) {
        if (goods.signum() == 0) {
            return "订单中没有适用该券的商品";
        }
        if (goods.compareTo(c.threshold) < 0) {
            return "适用商品未满" + c.threshold.stripTrailingZeros().toPlainString() + "元";
        }
        return null;
    }

    /**
     * The user's unused coupons for an order_list, as ConfirmCouponListData: can_list / not_can_list, each
     * one group (the platform's, ShopCoupon) of Coupon, with their counts.
     */
    JsonObject couponList(long userId, JsonArray orderList, OrderState orders) {
        List<OrderState.Line> lines = lines(orderList, orders);
        JsonArray can = new JsonArray();
        JsonArray notCan = new JsonArray();
        for (Coupon c : coupons.values()) {
            if (c.userId != userId || c.used) {
                continue;
            }
            BigDecimal goods = goodsFor(c, lines, orders);
            String reason = notUsable(c, goods);
            JsonObject o = json(c, goods, orders);
            if (reason == null) {
                can.add(o);
            } else {
                o.addProperty("not_can_reason", reason);
                notCan.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("can_list", platformGroup(can));
        out.addProperty("can_coupon_count", can.size());
        out.add("not_can_list", platformGroup(notCan));
        out.addProperty("not_can_coupon_count", notCan.size());
        return out;
    }

    /** The usable coupon taking the most off the order (Coupon), or {id: -1} when none can be used. */
    JsonObject recommend(long userId, JsonArray orderList, OrderState orders) {
        List<OrderState.Line> lines = lines(orderList, orders);
        Coupon best = null;
        BigDecimal bestGoods = BigDecimal.ZERO;
        for (Coupon c : coupons.values()) {
            if (c.userId != userId || c.used) {
                continue;
            }
            BigDecimal goods = goodsFor(c, lines, orders);
            if (notUsable(c, goods) == null && (best == null || c.decrease.compareTo(best.decrease) > 0)) {
                best = c;
                bestGoods = goods;
            }
        }
        if (best == null) {
            JsonObject none = new JsonObject();
            none.addProperty("id", -1);
            return none;
        }
        return json(best, bestGoods, orders);
    }

    private static JsonArray platformGroup(JsonArray list) {
        JsonArray groups = new JsonArray();
        JsonObject group = new JsonObject();
        group.addProperty("stationed_user_id", 0);
        group.addProperty("mall_name", "平台优惠券");
        group.addProperty("mall_logo", "");
        group.add("coupon_list", list);
        groups.add(group);
        return groups;
    }

    private static JsonObject json(Coupon c, BigDecimal goods, OrderState orders) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("coupon_tag", c.tag);
        o.addProperty("decrease_amount", c.decrease);
        // never more than the goods it is for
        o.addProperty("order_decrease_amount", c.decrease.min(goods));
        o.addProperty("coupon_condition_str", c.threshold.signum() == 0
                ? "无门槛" : "满" + c.threshold.stripTrailingZeros().toPlainString() + "元可用");
        o.addProperty("commodity_remark", c.name);
        o.addProperty("valid_date_str", c.valid);
        JsonArray products = new JsonArray();
        for (long skuId : c.skuIds) {
            CatalogState.Product p = orders.sku(skuId).product;
            JsonObject po = new JsonObject();
            po.addProperty("sale_product_id", p.id);
            po.addProperty("product_itemnumber", p.itemNumber);
            po.addProperty("product_name", p.name);
            po.addProperty("product_img_url", p.image);
            products.add(po);
        }
        o.add("product_list", products);
        return o;
    }
}
