/*
 * Local replacement of the app's servers (stubs/backend): the rules of the confirm-order screens' coupons
 * over the one coupon book (MeState: the platform coupons each user holds, seeded
 * from seed.json's "me"). The products and their prices are the one catalogue's (CatalogState, through
 * OrderState's lines): a coupon's worth is weighed against the goods of the order being confirmed, and an
 * order submitted with it takes it off and uses it up.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import backend.MeState.Coupon;

final class ConfirmState {

    private final BackendState state;

    ConfirmState(BackendState state) {
        this.state = state;
    }

    /** The goods of the lines that a coupon is for. */
    static BigDecimal goodsFor(Coupon c, List<OrderState.Line> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (OrderState.Line l : lines) {
            if (c.isFor(l.sku.product)) {
                sum = sum.add(l.money());
            }
        }
        return sum;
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
        for (Coupon c : state.me().unusedPlatformCoupons(userId)) {
            BigDecimal goods = goodsFor(c, lines);
            String reason = notUsable(c, goods);
            JsonObject o = json(c, goods);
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
        for (Coupon c : state.me().unusedPlatformCoupons(userId)) {
            BigDecimal goods = goodsFor(c, lines);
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
        return json(best, bestGoods);
    }

    /**
     * An order of these lines is submitted with the user's coupon (coupon_id): what it takes off (never
     * more than the goods it is for); refused when the user holds no such unused coupon or it can't be
     * used on them. The caller uses it up once the orders are placed.
     */
    Coupon forSubmit(long userId, String couponId, List<OrderState.Line> lines) {
        Coupon c = state.me().unusedPlatformCoupon(userId, couponId);
        String reason = notUsable(c, goodsFor(c, lines));
        if (reason != null) {
            throw new BackendState.Refused(BackendState.FAIL, reason);
        }
        return c;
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

    private JsonObject json(Coupon c, BigDecimal goods) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Long.parseLong(c.id));
        o.addProperty("coupon_tag", c.tag);
        o.addProperty("decrease_amount", c.decrease);
        // never more than the goods it is for
        o.addProperty("order_decrease_amount", c.decrease.min(goods));
        o.addProperty("coupon_condition_str", c.threshold.signum() == 0
                ? "无门槛" : "满" + c.threshold.stripTrailingZeros().toPlainString() + "元可用");
        o.addProperty("commodity_remark", c.remark);
        o.addProperty("valid_date_str", c.validDate);
        JsonArray products = new JsonArray();
        for (String id : c.products) {
            CatalogState.Product p = state.catalog().product(id);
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
