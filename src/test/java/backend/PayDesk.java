package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

/**
 * The cashier tests' view of the backend replacement (same package: its order state): an unpaid order
 * placed for a user, what a pay id asks, the third party's notice that it took the money (which no
 * stand-in ever sends), and what is left in the user's account.
 */
public final class PayDesk {

    private PayDesk() {
    }

    /** A user of their own (signed up by SMS earlier), so that no other test's orders or balance change. */
    public static BackendState.User newUser(BackendServer server, String mobile, String loginName) {
        BackendState state = server.state();
        state.proveMobile(mobile, state.sendCode(mobile));
        java.util.Map<String, String> account = new java.util.HashMap<>();
        account.put("user_manage_mobilephone", mobile);
        account.put("login_name", loginName);
        account.put("user_pwd", BackendState.md5("pay12345"));
        return state.completeSignUp(account);
    }

    /**
     * A certified buyer of their own (signed up as {@link #newUser} does, password pay12345) with a default
     * address in 杭州 (文三路90号) and these coupons of the book unused, so that no other test's orders,
     * cart or coupons change.
     */
    public static BackendState.User buyer(BackendServer server, String mobile, String loginName, String... coupons) {
        BackendState.User user = newUser(server, mobile, loginName);
        user.userState = 1;
        BackendState state = server.state();
        java.util.Map<String, String> address = new java.util.HashMap<>();
        address.put("address_type", "1");
        address.put("receiving_name", "张三");
        address.put("receiving_phone", mobile);
        address.put("receiving_address_province_id", "330000");
        address.put("receiving_address_city_id", "330100");
        address.put("receiving_address_county_id", "330106");
        address.put("receiving_address_details", "文三路90号");
        synchronized (state) {
            state.settings().add(user.id(), address, state::regions);
            for (String coupon : coupons) {
                state.me().giveCoupon(user.id(), coupon);
            }
        }
        return user;
    }

    /** The user booked count pieces of the SKU in the booking activity earlier (a line of the booking cart). */
    public static void booked(BackendServer server, long userId, long activityId, long skuId, int count) {
        BackendState state = server.state();
        synchronized (state) {
            state.cart().addBooking(userId, activityId, skuId, count);
        }
    }

    /**
     * The user booked pieces of the activity (SKU ids and counts, comma-separated) with a deposit order earlier,
     * its deposit unpaid; its number.
     */
    public static String deposit(BackendServer server, long userId, long activityId, String skuIds, String counts) {
        BackendState state = server.state();
        String number;
        synchronized (state) {
            java.util.List<Long> ids = new java.util.ArrayList<>();
            java.util.List<Integer> pieces = new java.util.ArrayList<>();
            OrderState.split(skuIds).forEach(id -> ids.add(Long.parseLong(id)));
            OrderState.split(counts).forEach(c -> pieces.add(Integer.parseInt(c)));
            number = state.cart().placeDepositOrder(userId, activityId, ids, pieces, new java.util.HashSet<>());
            state.order().depositOrder(userId, number, activityId, OrderState.split(skuIds), OrderState.split(counts));
        }
        return number;
    }

    /** The SKU has these pieces left in stock (others bought or returned the rest). */
    public static void stock(BackendServer server, long skuId, int pieces) {
        BackendState state = server.state();
        synchronized (state) {
            state.catalog().sku(skuId).stock = pieces;
        }
    }

    /** The pieces in the user's booking cart. */
    public static int bookedCount(BackendServer server, long userId) {
        BackendState state = server.state();
        synchronized (state) {
            return state.cart().count(userId, true);
        }
    }

    /** The user recharged this amount earlier (a recharge order its third party paid). */
    public static void recharged(BackendServer server, long userId, String amount) {
        BackendState state = server.state();
        String tradeId;
        synchronized (state) {
            tradeId = state.me().chargeInit(userId, amount).get("trade_id").getAsString();
        }
        notifyRecharged(server, userId, tradeId);
    }

    /** Places one unpaid order of count of the SKU (shop part by ZTO) for the user; its number. */
    public static String placeOrder(BackendServer server, long userId, long skuId, int count) {
        JsonObject product = new JsonObject();
        product.addProperty("product_sku_ids", String.valueOf(skuId));
        product.addProperty("product_sku_counts", String.valueOf(count));
        JsonArray products = new JsonArray();
        products.add(product);
        JsonObject part = new JsonObject();
        part.addProperty("logistics_company_code", "ZTO");
        part.add("product_list", products);
        JsonArray parts = new JsonArray();
        parts.add(part);
        JsonObject params = new JsonObject();
        params.addProperty("receiving_name", "张三");
        params.addProperty("receiving_phone", "13800000001");
        params.addProperty("receiving_address", "浙江省,杭州市,西湖区,文三路90号");
        params.add("order_list", parts);
        BackendState state = server.state();
        synchronized (state) {
            String payId = state.order().submit(userId, params);
            return state.order().payment(userId, payId).orders.get(0).number;
        }
    }

    public static BigDecimal total(BackendServer server, long userId, String payId) {
        BackendState state = server.state();
        synchronized (state) {
            return state.order().payment(userId, payId).total();
        }
    }

    public static boolean paid(BackendServer server, long userId, String payId) {
        BackendState state = server.state();
        synchronized (state) {
            return state.order().payment(userId, payId).paid;
        }
    }

    /** The third party (WeChat, Alipay, UnionPay, a POS terminal's bank) tells the server it took the money. */
    public static void notifyPaid(BackendServer server, String payId) {
        BackendState state = server.state();
        synchronized (state) {
            state.order().notifyPaid(payId, "在线支付");
        }
    }

    /** The third party tells the server it took a recharge order's money: the order is paid, the balance grows. */
    public static void notifyRecharged(BackendServer server, long userId, String tradeId) {
        OrderApi.rechargeNotice(server.state(), userId, tradeId);
    }

    public static BigDecimal balance(BackendServer server, long userId) {
        BackendState state = server.state();
        synchronized (state) {
            return state.order().balance(userId);
        }
    }
}
