/*
 * Local replacement of the app's servers (stubs/backend): the newer generation's orders and their
 * payment, held by BackendState and seeded from the "order" section of stubs/backend/seed.json
 * (delivery companies, the paid services shops offer, credit accounts, orders). The products, SKUs and shops orders point at are the one
 * catalogue's (CatalogState), buy again fills the cart (CartState), the balance is the user's one wallet
 * (TradeState's, which keeps its movements, the bills). Nothing is written back.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import backend.BackendState.Refused;
import backend.CatalogState.Product;
import backend.CatalogState.Shop;
import backend.CatalogState.Sku;

/**
 * Order state: 1 unpaid, 2 paid (to ship), 3 shipped, 4 cancel asked (paid, the shop reviews), 5 done,
 * 6 closed. An unpaid order closes by itself {@link #PAY_MINUTES} minutes after it was placed. A pay id
 * stands for one or more unpaid orders of one user paid together (the cashier). Callers lock this
 * object (OrderApi does).
 */
final class OrderState {

    static final int FAIL = BackendState.FAIL;
    static final int UNPAID = 1, TO_SHIP = 2, SHIPPED = 3, CANCEL_ASKED = 4, DONE = 5, CLOSED = 6;
    /** How long an order waits for its payment. */
    static final int PAY_MINUTES = 30;
    /** How long a shipped order waits for the buyer's receipt before it completes by itself. */
    static final int RECEIVE_DAYS = 10;

    /** A delivery company: the first item's fee and each further item's, the technical service fee. */
    static final class Logistics {
        long id;
        String code;
        String name;
        BigDecimal first, extra, tech;
        /** 1 = the buyer may pay the freight on delivery. */
        int cod;
    }

    static final class Line {
        Sku sku;
        int count;
        /** Unit price when the order was placed. */
        BigDecimal price;

        BigDecimal money() {
            return price.multiply(BigDecimal.valueOf(count));
        }
    }

    static final class Message {
        String content;
        String date;
    }

    /** A paid service booked with an order (an invoice, say): name, detail, fee, invoice title and tax number if any. */
    static final class Service {
        String name;
        String detail;
        BigDecimal fee;
        String invoiceTitle;
        String taxNumber;
    }

    static final class Order {
        String number;
        long userId;
        int state;
        long created;
        long paid;
        long shipped;
        Shop shop;
        Logistics logistics;
        /** 1 freight paid with the order, 2 on delivery. */
        int freightPaymentType = 1;
        BigDecimal logisticsMoney = BigDecimal.ZERO;
        BigDecimal dfMoney = BigDecimal.ZERO;
        BigDecimal techMoney = BigDecimal.ZERO;
        /** The platform coupon submitted with it (null: none) and what it took off this order. */
        String couponId;
        BigDecimal couponMoney = BigDecimal.ZERO;
        String remark = "";
        String receiverName, receiverPhone, receiverAddress;
        String cancelReason, cancelRemark;
        String payType;
        /** A booking's deposit order: the deposit it asks (null: an order paid in full). */
        BigDecimal deposit;
        /**
         * A booking's tail order: its lines' part of the deposit their deposit order paid, taken off; the tail
         * order that ordered a deposit order's last lines (its tail done).
         */
        BigDecimal earnest = BigDecimal.ZERO;
        String tailNumber;
        /** A deposit order: its lines whose tail was ordered and not closed unpaid (their tail order's number); those its tail's confirm page asked last (null: all left). */
        final Map<Line, String> tailOrdered = new LinkedHashMap<>();
        List<Line> tailAsked;
        final List<Line> lines = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        final List<Service> services = new ArrayList<>();

        int count() {
            int n = 0;
            for (Line l : lines) {
                n += l.count;
            }
            return n;
        }

        BigDecimal productMoney() {
            BigDecimal m = BigDecimal.ZERO;
            for (Line l : lines) {
                m = m.add(l.money());
            }
            return m;
        }

        BigDecimal serviceMoney() {
            BigDecimal m = BigDecimal.ZERO;
            for (Service s : services) {
                m = m.add(s.fee);
            }
            return m;
        }

        /** What the buyer pays: products less the coupon, freight (unless paid on delivery), drop-ship, technical and product service fees. */
        BigDecimal orderMoney() {
            if (deposit != null) {
                return deposit;
            }
            BigDecimal m = productMoney().subtract(couponMoney).add(dfMoney).add(techMoney).add(serviceMoney());
            if (freightPaymentType != 2) {
                m = m.add(logisticsMoney);
            }
            return m.subtract(earnest);
        }
    }

    /** One or more unpaid orders of a user that the cashier pays together. */
    static final class Payment {
        String id;
        long userId;
        final List<Order> orders = new ArrayList<>();
        boolean paid;
        /** The balance and credit parts of a payment whose rest a third party pays (taken on its notice). */
        BigDecimal balanceDue = BigDecimal.ZERO, creditDue = BigDecimal.ZERO;

        BigDecimal total() {
            BigDecimal t = BigDecimal.ZERO;
            for (Order o : orders) {
                t = t.add(o.orderMoney());
            }
            return t;
        }
    }

    /** The credit side of a user's account (the balance is the wallet's). */
    static final class Account {
        BigDecimal credit = BigDecimal.ZERO;
        boolean monthly;
    }

    private final BackendState state;
    private final Map<String, Logistics> logistics = new LinkedHashMap<>();
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Payment> payments = new LinkedHashMap<>();
    /** The paid services each shop offers on the confirm page (stationed user id -> [NewConfirmOrderServiceBean]). */
    private final Map<String, JsonArray> shopServices = new LinkedHashMap<>();
    /** The catalogue's products the platform's own shop (stationed user id 0) adds to its orders as small gifts. */
    private final List<String> gifts = new ArrayList<>();
    /** The notice the v1 confirm page shows over its order (null: none). */
    String notice;
    private int nextNumber = 1;
    private int nextPayId = 1;

    /** Reads the seed; the catalogue (state.catalog()) must be there already. */
    OrderState(BackendState state, JsonObject seed) {
        this.state = state;
        if (seed == null) {
            return;
        }
        for (JsonElement e : array(seed, "logistics")) {
            JsonObject o = e.getAsJsonObject();
            Logistics l = new Logistics();
            l.id = o.get("id").getAsLong();
            l.code = text(o, "code", "");
            l.name = text(o, "name", "");
            l.first = money(o, "first");
            l.extra = money(o, "extra");
            l.tech = money(o, "tech");
            l.cod = o.has("cod") ? o.get("cod").getAsInt() : 0;
            logistics.put(l.code, l);
        }
        if (seed.has("paidServices")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("paidServices").entrySet()) {
                shopServices.put(e.getKey(), e.getValue().getAsJsonArray());
            }
        }
        notice = text(seed, "notice", null);
        for (JsonElement e : array(seed, "gifts")) {
            gifts.add(e.getAsString());
        }
        for (JsonElement e : array(seed, "accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.credit = money(o, "credit");
            a.monthly = o.has("monthly") && o.get("monthly").getAsBoolean();
            accounts.put(o.get("userId").getAsLong(), a);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : array(seed, "orders")) {
            JsonObject o = e.getAsJsonObject();
            Order order = new Order();
            order.number = text(o, "number", "");
            order.userId = o.get("userId").getAsLong();
            order.state = o.get("state").getAsInt();
            order.created = now - 60_000L * (o.has("minutesAgo") ? o.get("minutesAgo").getAsLong() : 0);
            order.paid = order.state == UNPAID || order.state == CLOSED ? 0 : order.created + 60_000L;
            order.shipped = order.state == SHIPPED || order.state == DONE ? order.paid + 3_600_000L : 0;
            order.shop = state.catalog().shopOfStationed(o.get("shopId").getAsLong());
            order.logistics = logistics.get(text(o, "logistics", ""));
            order.remark = text(o, "remark", "");
            order.payType = order.paid > 0 ? "在线支付" : null;
            JsonObject r = o.getAsJsonObject("receiver");
            order.receiverName = text(r, "name", "");
            order.receiverPhone = text(r, "phone", "");
            order.receiverAddress = text(r, "address", "");
            for (JsonElement le : array(o, "lines")) {
                JsonObject lo = le.getAsJsonObject();
                Line l = new Line();
                l.sku = sku(lo.get("skuId").getAsLong());
                l.count = lo.get("count").getAsInt();
                l.price = l.sku.price;
                order.lines.add(l);
            }
            if (order.logistics != null) {
                order.logisticsMoney = freight(order.logistics, order.count());
                order.techMoney = order.logistics.tech;
            }
            for (JsonElement me : array(o, "sellerMessages")) {
                JsonObject mo = me.getAsJsonObject();
                Message m = new Message();
                m.content = text(mo, "content", "");
                m.date = text(mo, "date", "");
                order.messages.add(m);
            }
            for (JsonElement se : array(o, "services")) {
                JsonObject so = se.getAsJsonObject();
                Service sv = new Service();
                sv.name = text(so, "name", "");
                sv.detail = text(so, "detail", "");
                sv.fee = new BigDecimal(text(so, "fee", "0"));
                sv.invoiceTitle = text(so, "invoiceTitle", null);
                sv.taxNumber = text(so, "taxNumber", null);
                order.services.add(sv);
            }
            orders.put(order.number, order);
        }
    }

    // ---- lookups

    Sku sku(long id) {
        return state.catalog().sku(id);
    }

    /** One of the user's orders (its number); else refused. Applies the timeouts first. */
    Order order(long userId, String number) {
        expire();
        Order o = number == null ? null : orders.get(number.trim());
        if (o == null || o.userId != userId) {
            throw new Refused(FAIL, "订单不存在");
        }
        return o;
    }

    Order order(String number) {
        return orders.get(number);
    }

    /** An order placed outside the cart (kept under its number). */
    void put(Order o) {
        orders.put(o.number, o);
    }

    /** The delivery companies. */
    java.util.Collection<Logistics> companies() {
        return logistics.values();
    }

    Account account(long userId) {
        return accounts.computeIfAbsent(userId, id -> new Account());
    }

    /** The balance of the user's one wallet. */
    BigDecimal balance(long userId) {
        return new BigDecimal(state.trade().balance(userId));
    }

    private void setBalance(long userId, BigDecimal balance) {
        state.trade().setBalance(userId, balance);
    }

    /** Unpaid orders past their time close; shipped orders past theirs complete. */
    private void expire() {
        long now = System.currentTimeMillis();
        for (Order o : orders.values()) {
            if (o.state == UNPAID && now - o.created >= PAY_MINUTES * 60_000L) {
                o.state = CLOSED;
                tailClosed(o);
            } else if (o.state == SHIPPED && now - o.shipped >= RECEIVE_DAYS * 86_400_000L) {
                o.state = DONE;
            }
        }
    }

    /** A tail order closed unpaid gives its lines back to their deposit order: their tail is to order again. */
    private void tailClosed(Order closed) {
        for (Order pre : orders.values()) {
            if (pre.tailOrdered.values().removeIf(closed.number::equals)) {
                pre.tailNumber = null;
            }
        }
    }

    static BigDecimal freight(Logistics l, int count) {
        if (count <= 0) {
            return BigDecimal.ZERO;
        }
        return l.first.add(l.extra.multiply(BigDecimal.valueOf(count - 1)));
    }

    // ---- order list and detail

    static String stateName(int state) {
        switch (state) {
            case UNPAID: return "待付款";
            case TO_SHIP: return "待发货";
            case SHIPPED: return "待收货";
            case CANCEL_ASKED: return "取消审核中";
            case DONE: return "交易成功";
            case CLOSED: return "交易关闭";
            default: return "";
        }
    }

    static String stateColor(int state) {
        return state == CLOSED ? "#888888" : state == DONE ? "#333333" : "#FF4E00";
    }

    /**
     * The user's orders on one tab of the order list, newest first: type 0 all, 1 unpaid, 2 to ship,
     * 3 shipped, 5 done, 6 closed, 8 refunds (cancel asked), 9 goods returns (none here); a keyword
     * matches the order number, a product's name or item number.
     */
    List<Order> list(long userId, int type, String keyword) {
        expire();
        List<Order> out = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId != userId) {
                continue;
            }
            boolean onTab;
            switch (type) {
                case 0: onTab = true; break;
                case 8: onTab = o.state == CANCEL_ASKED; break;
                case 9: onTab = false; break;
                default: onTab = o.state == type;
            }
            if (onTab && matches(o, keyword)) {
                out.add(o);
            }
        }
        out.sort((a, b) -> Long.compare(b.created, a.created));
        return out;
    }

    private static boolean matches(Order o, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String k = keyword.trim();
        if (o.number.contains(k)) {
            return true;
        }
        for (Line l : o.lines) {
            if (l.sku.product.name.contains(k) || l.sku.product.itemNumber.contains(k)) {
                return true;
            }
        }
        return false;
    }

    /** Seconds left to pay an unpaid order (0 otherwise). */
    static long payLeft(Order o) {
        return o.state == UNPAID ? Math.max(0, (o.created + PAY_MINUTES * 60_000L - System.currentTimeMillis()) / 1000) : 0;
    }

    static long receiveLeft(Order o) {
        return o.state == SHIPPED
                ? Math.max(0, (o.shipped + RECEIVE_DAYS * 86_400_000L - System.currentTimeMillis()) / 1000) : 0;
    }

    /**
     * The buttons an order offers in its state (the list's and the detail's flags): refund-only while
     * paid, not shipped and with pieces no application holds; after-sales once its goods were sent.
     */
    void addButtons(JsonObject o, Order order) {
        int s = order.state;
        o.addProperty("is_payment_btn", s == UNPAID && order.deposit == null ? 1 : 0);
        o.addProperty("is_cancel_btn", s == UNPAID || s == TO_SHIP ? 1 : 0);
        o.addProperty("is_confirm_btn", s == SHIPPED ? 1 : 0);
        o.addProperty("is_logistics_btn", s == SHIPPED || s == DONE ? 1 : 0);
        o.addProperty("is_buyagain_btn", s == DONE || s == CLOSED ? 1 : 0);
        o.addProperty("is_refund_btn", s == TO_SHIP && this.state.refund().refundable(order) > 0 ? 1 : 0);
        o.addProperty("is_return_btn", (s == SHIPPED || s == DONE) && this.state.refund().refundable(order) > 0 ? 1 : 0);
        o.addProperty("is_rebate_btn", 0);
    }

    /** A row of the order list (OrderInfo). */
    JsonObject listItem(Order order) {
        JsonObject o = new JsonObject();
        o.addProperty("order_number", order.number);
        o.addProperty("order_state", order.state);
        o.addProperty("order_state_name", stateName(order.state));
        o.addProperty("order_state_color", stateColor(order.state));
        o.addProperty("business_type_name", "");
        o.addProperty("business_type_color", "");
        o.addProperty("subject_name", order.shop.name);
        o.addProperty("product_count", order.count());
        o.addProperty("product_money", plain(order.orderMoney()));
        o.addProperty("payment_type", "1");
        o.addProperty("is_payment", order.paid > 0 ? 1 : 0);
        o.addProperty("is_pre_order", order.deposit != null ? 1 : 0);
        o.addProperty("is_confirm_order", 0);
        o.addProperty("cancle_countdown", payLeft(order));
        o.addProperty("is_seller_message", order.messages.isEmpty() ? 0 : 1);
        o.addProperty("is_deposit_btn", order.deposit != null && preState(order) == 1 ? 1 : 0);
        o.addProperty("is_paytail_btn", order.deposit != null && preState(order) == 2 ? 1 : 0);
        addButtons(o, order);
        JsonArray products = new JsonArray();
        for (Line l : order.lines) {
            JsonObject p = new JsonObject();
            p.addProperty("order_number", order.number);
            p.addProperty("sub_order_number", order.number);
            p.addProperty("sale_product_id", String.valueOf(l.sku.product.id));
            p.addProperty("product_itemnumber", l.sku.product.itemNumber);
            p.addProperty("product_name", l.sku.product.name);
            p.addProperty("product_img_url", l.sku.product.image);
            p.addProperty("product_count", l.count);
            p.addProperty("product_sku", l.sku.size);
            p.addProperty("codenumber", l.sku.size);
            p.addProperty("product_color", l.sku.color);
            p.addProperty("product_unit_price", plain(l.price));
            p.addProperty("is_return", 0);
            p.addProperty("group_state", 0);
            products.add(p);
        }
        o.add("product_sku_list", products);
        JsonObject receiving = new JsonObject();
        receiving.addProperty("receiving_name", order.receiverName);
        receiving.addProperty("receiving_phone", order.receiverPhone);
        receiving.addProperty("receiving_address", order.receiverAddress);
        receiving.addProperty("logistics_company_name", order.logistics == null ? "" : order.logistics.name);
        receiving.addProperty("logistics_number", trackingNumber(order));
        o.add("order_receiving_info", receiving);
        return o;
    }

    /** The order detail page's data (OrderDetailInfo). */
    JsonObject detail(Order order) {
        JsonObject d = new JsonObject();
        d.addProperty("order_number", order.number);
        d.addProperty("is_seller_message", order.messages.isEmpty() ? 0 : 1);

        JsonObject state = new JsonObject();
        state.addProperty("order_state", order.state);
        state.addProperty("payment_state", order.paid > 0 ? 1 : 0);
        state.addProperty("order_state_name", stateName(order.state));
        state.addProperty("payment_money", plain(order.orderMoney()));
        state.addProperty("cancle_countdown", payLeft(order));
        state.addProperty("confirm_countdown", receiveLeft(order));
        state.addProperty("order_state_remark", stateRemark(order));
        d.add("order_state_info", state);

        JsonObject receiving = new JsonObject();
        receiving.addProperty("receiving_name", order.receiverName);
        receiving.addProperty("receiving_phone", order.receiverPhone);
        receiving.addProperty("receiving_address", order.receiverAddress);
        d.add("order_receiving_info", receiving);

        JsonObject owner = new JsonObject();
        owner.addProperty("title", order.shop.name);
        owner.addProperty("logistics_company_name", order.logistics == null ? "" : order.logistics.name);
        owner.addProperty("order_remark", order.remark);
        owner.addProperty("customer_service_type", order.shop.phone.isEmpty() ? 0 : 1);
        owner.addProperty("customer_service_phone", order.shop.phone);
        owner.addProperty("stationed_user_id", order.shop.stationedUserId);
        JsonArray products = new JsonArray();
        JsonArray allSkus = new JsonArray();
        Map<String, JsonObject> byProduct = new LinkedHashMap<>();
        for (Line l : order.lines) {
            Product p = l.sku.product;
            JsonObject po = byProduct.get(p.id);
            if (po == null) {
                po = new JsonObject();
                po.addProperty("sale_product_id", p.id);
                po.addProperty("itemnumber", p.itemNumber);
                po.addProperty("product_name", p.name);
                po.addProperty("product_img_url", p.image);
                po.addProperty("is_return", 0);
                po.addProperty("product_count", 0);
                po.addProperty("product_money", "0.00");
                po.add("list_sku", new JsonArray());
                byProduct.put(p.id, po);
                products.add(po);
            }
            po.addProperty("product_count", po.get("product_count").getAsInt() + l.count);
            po.addProperty("product_money", plain(new BigDecimal(po.get("product_money").getAsString()).add(l.money())));
            JsonObject so = new JsonObject();
            so.addProperty("sale_product_id", p.id);
            so.addProperty("product_color", l.sku.color);
            so.addProperty("codenumber", l.sku.size);
            so.addProperty("product_sku", l.sku.id);
            // one shop's order is not split: its one sub-order is the order itself
            so.addProperty("sub_order_number", order.number);
            so.addProperty("product_unit_price", plain(l.price));
            so.addProperty("count", l.count);
            boolean sent = order.shipped > 0;
            so.addProperty("total_send_count", sent ? l.count : 0);
            so.addProperty("not_send_count", sent ? 0 : l.count);
            so.addProperty("refunded_count", 0);
            so.addProperty("refunding_count", 0);
            so.addProperty("is_return", 0);
            so.addProperty("itemnumber", p.itemNumber);
            so.addProperty("product_name", p.name);
            so.addProperty("product_img_url", p.image);
            po.getAsJsonArray("list_sku").add(so);
            allSkus.add(so.deepCopy());
        }
        owner.add("list_product", products);
        owner.add("list_sku", allSkus);
        JsonArray owners = new JsonArray();
        owners.add(owner);
        d.add("order_owner_info", owners);

        JsonObject money = new JsonObject();
        money.addProperty("product_money", plain(order.productMoney()));
        money.addProperty("product_count", order.count());
        money.addProperty("logistics_money", plain(order.logisticsMoney));
        money.addProperty("df_money", plain(order.dfMoney));
        money.addProperty("service_money", plain(order.techMoney));
        money.addProperty("order_money", plain(order.orderMoney()));
        money.addProperty("platform_subsidy", "0.00");
        money.addProperty("remark", order.freightPaymentType == 2 ? "运费到付" : "");
        money.addProperty("tk_coupon_discount_money", plain(order.couponMoney));
        money.addProperty("order_product_service_money", plain(order.serviceMoney()));
        d.add("order_money_info", money);

        JsonObject base = new JsonObject();
        base.addProperty("order_number", order.number);
        base.addProperty("create_date", date(order.created));
        base.addProperty("payment_type", order.payType == null ? "" : order.payType);
        base.addProperty("payment_date", order.paid > 0 ? date(order.paid) : "");
        d.add("order_base_info", base);

        if (order.shipped > 0) {
            JsonObject express = new JsonObject();
            express.addProperty("status", order.state == DONE ? "已签收" : "运输中");
            express.addProperty("time", date(order.shipped));
            d.add("express_info", express);
        }
        JsonObject buttons = new JsonObject();
        addButtons(buttons, order);
        d.add("order_button", buttons);
        JsonObject ret = new JsonObject();
        ret.addProperty("is_return", this.state.refund().hasRefunds(order) ? 1 : 0);
        d.add("return_order", ret);
        JsonObject service = new JsonObject();
        service.addProperty("is_schedule_btn", order.paid > 0 ? 1 : 0);
        d.add("user_service", service);
        JsonArray services = new JsonArray();
        for (Service sv : order.services) {
            JsonObject so = new JsonObject();
            so.addProperty("service_name", sv.name);
            so.addProperty("service_detail_name", sv.detail);
            so.addProperty("service_fee", plain(sv.fee));
            if (sv.invoiceTitle != null) {
                JsonObject invoice = new JsonObject();
                invoice.addProperty("invoice_title", sv.invoiceTitle);
                invoice.addProperty("tax_number", sv.taxNumber == null ? "" : sv.taxNumber);
                so.add("invoice_info", invoice);
            }
            services.add(so);
        }
        d.add("order_product_service_list", services);
        d.add("child_order_list", new JsonArray());
        return d;
    }

    private static String stateRemark(Order o) {
        switch (o.state) {
            case UNPAID: return "请在" + PAY_MINUTES + "分钟内完成付款，超时订单将自动关闭";
            case TO_SHIP: return "商家正在备货";
            case SHIPPED: return "商品已发出，请注意查收";
            case CANCEL_ASKED: return "取消申请已提交，等待商家审核";
            case CLOSED: return o.cancelReason == null ? "订单超时未付款，已关闭" : "订单已取消";
            default: return "";
        }
    }

    // ---- shipping: parcels, tracking, schedule

    /** The carrier's number of a shipped order ("" before shipping). */
    static String trackingNumber(Order o) {
        if (o.shipped <= 0) {
            return "";
        }
        return (o.logistics == null ? "ZTO" : o.logistics.code) + o.number.substring(2);
    }

    /**
     * The tracking steps of a shipped order, newest first: taken over by the carrier when shipped, on
     * the way to the receiver's city six hours later, signed for when the order is done.
     */
    static JsonArray trackingSteps(Order o) {
        JsonArray steps = new JsonArray();
        if (o.shipped <= 0) {
            return steps;
        }
        String carrier = o.logistics == null ? "快递" : o.logistics.name;
        String[] address = o.receiverAddress == null ? new String[0] : o.receiverAddress.split(",");
        String city = address.length > 1 ? address[1] : address.length > 0 ? address[0] : "";
        if (o.state == DONE) {
            steps.add(step("快件已签收，签收人：" + o.receiverName + "，感谢使用" + carrier, o.shipped + 86_400_000L));
        }
        steps.add(step("快件已发往" + city, o.shipped + 6 * 3_600_000L));
        steps.add(step(carrier + "已揽收，运单号" + trackingNumber(o), o.shipped));
        return steps;
    }

    private static JsonObject step(String status, long time) {
        JsonObject s = new JsonObject();
        s.addProperty("status", status);
        s.addProperty("time", date(Math.min(time, System.currentTimeMillis())));
        return s;
    }

    /** /personal/order/box_list: a shipped order goes in one parcel with all its products ([] before shipping). */
    JsonArray boxes(long userId, String number) {
        Order o = order(userId, number);
        JsonArray out = new JsonArray();
        if (o.shipped <= 0) {
            return out;
        }
        JsonObject box = new JsonObject();
        box.addProperty("logistics_company_name", o.logistics == null ? "" : o.logistics.name);
        box.addProperty("logistics_number", trackingNumber(o));
        box.add("express_list", trackingSteps(o));
        JsonArray products = new JsonArray();
        Map<String, JsonObject> byProduct = new LinkedHashMap<>();
        for (Line l : o.lines) {
            JsonObject po = productRow(byProduct, products, l.sku.product, "list_sku");
            JsonObject so = new JsonObject();
            so.addProperty("product_color", l.sku.color);
            so.addProperty("codenumber", l.sku.size);
            so.addProperty("sku_count", String.valueOf(l.count));
            po.getAsJsonArray("list_sku").add(so);
        }
        box.add("list_product", products);
        out.add(box);
        return out;
    }

    /** /personal/order/last_express: the newest tracking step (empty before shipping). */
    JsonObject lastExpress(long userId, String number) {
        JsonArray steps = trackingSteps(order(userId, number));
        return steps.size() == 0 ? new JsonObject() : steps.get(0).getAsJsonObject();
    }

    /**
     * /order/product/schedule: the products of a paid order still to be sent (all of them until it
     * ships); none left once it shipped, with a remark saying so. Unpaid orders have no schedule.
     */
    JsonObject schedule(long userId, String number) {
        Order o = order(userId, number);
        if (o.paid <= 0) {
            throw new Refused(FAIL, "订单未付款，暂无排单信息");
        }
        JsonObject out = new JsonObject();
        out.addProperty("delivery_mode", "有货先发");
        JsonArray products = new JsonArray();
        if (o.shipped <= 0) {
            Map<String, JsonObject> byProduct = new LinkedHashMap<>();
            for (Line l : o.lines) {
                Product p = l.sku.product;
                JsonObject po = byProduct.get(p.id);
                if (po == null) {
                    po = new JsonObject();
                    po.addProperty("sale_product_id", p.id);
                    po.addProperty("product_itemnumber", p.itemNumber);
                    po.addProperty("product_name", p.name);
                    po.addProperty("product_img_url", p.image);
                    po.addProperty("order_count", 0);
                    po.addProperty("on_send_count", 0);
                    po.add("product_sku_list", new JsonArray());
                    byProduct.put(p.id, po);
                    products.add(po);
                }
                po.addProperty("order_count", po.get("order_count").getAsInt() + l.count);
                po.addProperty("on_send_count", po.get("on_send_count").getAsInt() + l.count);
                JsonObject so = new JsonObject();
                so.addProperty("sale_product_id", p.id);
                so.addProperty("sale_product_sku", l.sku.id);
                so.addProperty("product_color", l.sku.color);
                so.addProperty("product_size", l.sku.size);
                so.addProperty("order_count", l.count);
                so.addProperty("total_send_count", 0);
                so.addProperty("return_count", 0);
                so.addProperty("remark", l.sku.stock >= l.count ? "有货，排队发货中" : "缺货，等待入库");
                po.getAsJsonArray("product_sku_list").add(so);
            }
        }
        out.add("order_product", products);
        out.addProperty("schedule_remark", o.shipped > 0 ? "该订单商品已全部发出" : "");
        return out;
    }

    // ---- actions on an order

    /** Cancels: an unpaid order closes at once, a paid one not yet shipped waits for the shop's review. */
    Order cancel(long userId, String number, String reason, String remark) {
        Order o = order(userId, number);
        if (o.state == UNPAID) {
            o.state = CLOSED;
            tailClosed(o);
        } else if (o.state == TO_SHIP) {
            o.state = CANCEL_ASKED;
        } else {
            throw new Refused(FAIL, "当前订单状态不能取消");
        }
        o.cancelReason = reason == null ? "" : reason;
        o.cancelRemark = remark == null ? "" : remark;
        return o;
    }

    void confirmReceipt(long userId, String number) {
        Order o = order(userId, number);
        if (o.state != SHIPPED) {
            throw new Refused(FAIL, "订单" + stateName(o.state) + "，不能确认收货");
        }
        o.state = DONE;
    }

    /** The order's SKUs go back into the cart (count as ordered). */
    void repurchase(long userId, String number) {
        Order o = order(userId, number);
        for (Line l : o.lines) {
            state.cart().add(userId, l.sku.id, l.count);
        }
    }

    /** The buyer's remark, editable until the order is paid. */
    void editRemark(long userId, String number, String remark) {
        Order o = order(userId, number);
        if (o.state != UNPAID) {
            throw new Refused(FAIL, "订单已付款，不能修改留言");
        }
        o.remark = remark == null ? "" : remark.trim();
    }

    JsonArray sellerMessages(long userId, String number) {
        JsonArray out = new JsonArray();
        for (Message m : order(userId, number).messages) {
            JsonObject o = new JsonObject();
            o.addProperty("message_content", m.content);
            o.addProperty("create_date", m.date);
            out.add(o);
        }
        return out;
    }

    /** Whether the orders (comma-separated numbers) may go to the cashier now (CheckOrderPayStatBack). */
    JsonObject payCheck(long userId, String numbers) {
        String reason = "";
        for (String n : split(numbers)) {
            Order o = order(userId, n);
            if (o.state != UNPAID) {
                reason = "订单" + o.number + (o.state == CLOSED ? "已关闭" : "已付款") + "，无需支付";
                break;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("is_can_pay", reason.isEmpty() ? 1 : 0);
        out.addProperty("is_retail_order", 0);
        out.addProperty("can_not_pay_str", reason);
        return out;
    }

    // ---- confirm and submit

    /** The lines one shop's part of an order_list asks for (product_list: sku ids and counts, comma-separated). */
    List<Line> lines(JsonObject shopPart) {
        List<Line> out = new ArrayList<>();
        for (JsonElement e : array(shopPart, "product_list")) {
            JsonObject p = e.getAsJsonObject();
            List<String> ids = split(text(p, "product_sku_ids", ""));
            List<String> counts = split(text(p, "product_sku_counts", ""));
            if (ids.size() != counts.size()) {
                throw new Refused(BackendState.MISSING, "商品规格与数量不匹配");
            }
            for (int i = 0; i < ids.size(); i++) {
                Line l = new Line();
                l.sku = sku(Long.parseLong(ids.get(i)));
                l.count = Integer.parseInt(counts.get(i));
                if (l.count <= 0) {
                    throw new Refused(FAIL, "购买数量必须大于0");
                }
                l.price = l.sku.price;
                out.add(l);
            }
        }
        if (out.isEmpty()) {
            throw new Refused(FAIL, "请选择商品");
        }
        return out;
    }

    /**
     * The confirm page (NewConfirmBean): the order_list's products per shop, one row for each shop holding
     * all its parts (the cart sends a part per warehouse), and the goods' total.
     */
    JsonObject confirm(JsonArray orderList) {
        Map<Shop, List<Line>> byShop = new LinkedHashMap<>();
        for (JsonElement e : orderList) {
            for (Line l : lines(e.getAsJsonObject())) {
                byShop.computeIfAbsent(state.catalog().shopOf(l.sku.product), k -> new ArrayList<>()).add(l);
            }
        }
        JsonArray shopList = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<Shop, List<Line>> e : byShop.entrySet()) {
            List<Line> lines = e.getValue();
            Shop shop = e.getKey();
            JsonObject s = new JsonObject();
            s.addProperty("stationed_user_id", shop.stationedUserId);
            s.addProperty("shop_name", shop.name);
            Map<String, JsonObject> byProduct = new LinkedHashMap<>();
            JsonArray products = new JsonArray();
            for (Line l : lines) {
                JsonObject po = productRow(byProduct, products, l.sku.product, "sku_list");
                JsonObject so = new JsonObject();
                so.addProperty("product_sku_id", String.valueOf(l.sku.id));
                so.addProperty("product_color", l.sku.color);
                so.addProperty("product_specs", l.sku.size);
                so.addProperty("product_size", l.sku.size);
                so.addProperty("product_total_count", l.sku.stock);
                so.addProperty("product_prize_sale", l.price);
                so.addProperty("page_product_prize_sale", l.price);
                so.addProperty("count", l.count);
                so.addProperty("valid_flag", l.count <= l.sku.stock ? 1 : 0);
                so.addProperty("product_weight", l.sku.weight);
                po.getAsJsonArray("sku_list").add(so);
                total = total.add(l.money());
            }
            s.add("product_list", products);
            JsonArray services = shopServices.get(shop.stationedUserId);
            s.add("order_product_service", services == null ? new JsonArray() : services.deepCopy());
            shopList.add(s);
        }
        JsonObject out = new JsonObject();
        out.add("shop_list", shopList);
        JsonObject pay = new JsonObject();
        pay.addProperty("product_money", total);
        pay.addProperty("df_money", BigDecimal.ZERO);
        pay.addProperty("tech_service_money", BigDecimal.ZERO);
        out.add("payinfo", pay);
        return out;
    }

    /** One page of the small gifts (ConfrimOrderProductGiftBean), with the pieces in stock. */
    JsonArray gifts(int index, int pageSize) {
        JsonArray out = new JsonArray();
        for (String id : CatalogState.page(gifts, index, pageSize)) {
            Product p = state.catalog().product(id);
            JsonObject o = new JsonObject();
            o.addProperty("sale_product_id", p.id);
            o.addProperty("product_itemnumber", p.itemNumber);
            o.addProperty("product_name", p.name);
            o.addProperty("product_subtitle", "");
            o.addProperty("product_img_url", p.image);
            o.addProperty("sale_price", p.price);
            o.addProperty("num", p.stock());
            out.add(o);
        }
        return out;
    }

    /** The delivery companies for one shop's part of an order (ConfirmLogisticsData), fees for its items. */
    JsonArray logisticsFor(JsonObject shopPart) {
        int count = 0;
        for (Line l : lines(shopPart)) {
            count += l.count;
        }
        JsonArray out = new JsonArray();
        logisticsRows("0", count, out);
        return out;
    }

    /** Adds to out the delivery companies (ConfirmLogisticsData) of one warehouse, fees for count pieces. */
    private void logisticsRows(String warehouseId, int count, JsonArray out) {
        for (Logistics l : logistics.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(l.id));
            o.addProperty("code", l.code);
            o.addProperty("name", l.name);
            o.addProperty("type", 1);
            o.addProperty("warehouse_id", warehouseId);
            o.addProperty("shipping_method_id", (int) l.id);
            o.addProperty("df_money", "0.00");
            o.addProperty("freight_money", plain(freight(l, count)));
            o.addProperty("tech_service_money", plain(l.tech));
            o.addProperty("freight_payment_type", l.cod == 1 ? 1 : 2);
            out.add(o);
        }
    }

    /**
     * The row of product p in a list grouped by product, made (and added to list) at its first line: its
     * id, item number, name, picture and an empty SKU list under listKey.
     */
    static JsonObject productRow(Map<String, JsonObject> rows, JsonArray list, Product p, String listKey) {
        JsonObject po = rows.get(p.id);
        if (po == null) {
            po = new JsonObject();
            po.addProperty("sale_product_id", p.id);
            po.addProperty("product_itemnumber", p.itemNumber);
            po.addProperty("product_name", p.name);
            po.addProperty("product_img_url", p.image);
            po.add(listKey, new JsonArray());
            rows.put(p.id, po);
            list.add(po);
        }
        return po;
    }

    /** Refuses an order whose receiver (receiving_name, receiving_phone, receiving_address) is incomplete. */
    private static void checkReceiver(JsonObject params) {
        if (text(params, "receiving_name", "").isEmpty() || text(params, "receiving_phone", "").isEmpty()
                || text(params, "receiving_address", "").isEmpty()) {
            throw new Refused(FAIL, "请完善收货地址信息");
        }
    }

    /** Sends the order to the receiver the request names. */
    private static void deliverTo(Order o, JsonObject params) {
        o.receiverName = text(params, "receiving_name", "");
        o.receiverPhone = text(params, "receiving_phone", "");
        o.receiverAddress = text(params, "receiving_address", "");
    }

    /**
     * Places the orders of /order/new/submit, one per shop part of order_list (stock taken), and a pay
     * id for all of them, which the answer carries.
     */
    String submit(long userId, JsonObject params) {
        checkReceiver(params);
        JsonArray orderList = array(params, "order_list");
        if (orderList.size() == 0) {
            throw new Refused(FAIL, "请选择商品");
        }
        List<Order> placed = new ArrayList<>();
        List<List<Line>> allLines = new ArrayList<>();
        for (JsonElement e : orderList) {
            JsonObject part = e.getAsJsonObject();
            List<Line> lines = lines(part);
            for (Line l : lines) {
                if (l.count > l.sku.stock) {
                    throw new Refused(FAIL, l.sku.product.name + " " + l.sku.color + " " + l.sku.size + " 库存不足");
                }
            }
            Logistics lg = logistics.get(text(part, "logistics_company_code", ""));
            if (lg == null) {
                throw new Refused(FAIL, "请完善配送方式");
            }
            Order o = new Order();
            o.number = newNumber();
            o.userId = userId;
            o.state = UNPAID;
            o.created = System.currentTimeMillis();
            o.shop = state.catalog().shopOf(lines.get(0).sku.product);
            o.logistics = lg;
            o.freightPaymentType = "2".equals(text(part, "freight_payment_type", "1")) ? 2 : 1;
            o.logisticsMoney = freight(lg, count(lines));
            o.techMoney = lg.tech;
            o.remark = text(part, "order_remark", "");
            deliverTo(o, params);
            o.lines.addAll(lines);
            o.services.addAll(bookedServices(o, array(part, "order_product_service")));
            placed.add(o);
            allLines.add(lines);
        }
        String couponId = text(params, "coupon_id", "0");
        if (!couponId.isEmpty() && !"0".equals(couponId)) {
            List<Line> all = new ArrayList<>();
            allLines.forEach(all::addAll);
            MeState.Coupon c = state.confirm().forSubmit(userId, couponId, all);
            // taken off the orders whose goods it is for, in turn, never more than their goods
            BigDecimal left = c.decrease;
            for (Order o : placed) {
                o.couponId = c.id;
                o.couponMoney = left.min(ConfirmState.goodsFor(c, o.lines));
                left = left.subtract(o.couponMoney);
            }
            state.me().useCoupon(userId, c.id);
        }
        for (List<Line> lines : allLines) {
            for (Line l : lines) {
                l.sku.stock -= l.count;
            }
        }
        for (Order o : placed) {
            orders.put(o.number, o);
        }
        return newPayment(userId, placed).id;
    }

    /**
     * The services booked with a shop's part of an order, as its shop offers them: a rate's fee is the
     * rate of the goods (an invoice's, which needs its title), the others' their detail's fee.
     */
    private List<Service> bookedServices(Order o, JsonArray chosen) {
        List<Service> out = new ArrayList<>();
        JsonArray offered = shopServices.get(o.shop.stationedUserId);
        for (JsonElement c : chosen) {
            JsonObject choice = c.getAsJsonObject();
            String id = text(choice, "service_id", "");
            JsonObject offer = null;
            JsonObject detail = null;
            for (JsonElement oe : offered == null ? new JsonArray() : offered) {
                for (JsonElement de : array(oe.getAsJsonObject(), "service_detail")) {
                    if (id.equals(text(de.getAsJsonObject(), "service_id", null))) {
                        offer = oe.getAsJsonObject();
                        detail = de.getAsJsonObject();
                    }
                }
            }
            if (detail == null) {
                throw new Refused(FAIL, "该店铺没有这项服务: " + text(choice, "service_name", id));
            }
            Service sv = new Service();
            sv.name = text(offer, "service_name", "");
            sv.detail = text(detail, "service_name", "");
            BigDecimal rate = new BigDecimal(text(detail, "service_fee_rate", "0"));
            sv.fee = rate.signum() > 0 ? o.productMoney().multiply(rate).setScale(2, RoundingMode.HALF_UP)
                    : new BigDecimal(text(detail, "service_fee", "0"));
            JsonObject invoice = choice.has("invoice_info") && choice.get("invoice_info").isJsonObject()
                    ? choice.getAsJsonObject("invoice_info") : null;
            if (text(offer, "service_type", "").equals("1")) {
                if (invoice == null || text(invoice, "invoice_title", "").isEmpty()) {
                    throw new Refused(FAIL, "请填写发票信息");
                }
                sv.invoiceTitle = text(invoice, "invoice_title", "");
                sv.taxNumber = text(invoice, "tax_number", "");
            }
            out.add(sv);
        }
        return out;
    }

    private static int count(List<Line> lines) {
        int n = 0;
        for (Line l : lines) {
            n += l.count;
        }
        return n;
    }

    private String newNumber() {
        String n;
        do {
            n = "DD" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date())
                    + String.format(Locale.ROOT, "%06d", nextNumber++);
        } while (orders.containsKey(n));
        return n;
    }

    // ---- booking orders (the v1 confirm page: a booking activity's SKUs paid in full)

    /**
     * Booked pieces of the activity (SKU ids and counts in the same order) at its prices: a spec (product,
     * colour, specs) whose pieces reach a step of the activity's price ladder costs that step's price,
     * else each SKU its own.
     */
    List<Line> bookedLines(CartState.Activity a, List<String> ids, List<String> counts) {
        if (ids.isEmpty() || ids.size() != counts.size()) {
            throw new Refused(BackendState.MISSING, "商品规格与数量不匹配");
        }
        List<Line> out = new ArrayList<>();
        Map<String, Integer> perSpec = new LinkedHashMap<>();
        for (int i = 0; i < ids.size(); i++) {
            Line l = new Line();
            l.sku = sku(new BigDecimal(ids.get(i)).longValue());
            l.count = new BigDecimal(counts.get(i)).intValue();
            if (l.count <= 0) {
                throw new Refused(FAIL, "请选择预订数量");
            }
            perSpec.merge(specKey(l.sku), l.count, Integer::sum);
            out.add(l);
        }
        for (Line l : out) {
            JsonObject reached = null;
            for (JsonObject rule : a.priceRules) {
                int min = rule.get("min_count").getAsInt();
                if (min <= perSpec.get(specKey(l.sku)) && (reached == null || min > reached.get("min_count").getAsInt())) {
                    reached = rule;
                }
            }
            l.price = reached != null ? new BigDecimal(text(reached, "prize", "0")) : l.sku.price;
        }
        return out;
    }

    private static String specKey(Sku s) {
        return s.product.id + "/" + s.color + "/" + s.specs;
    }

    /**
     * /pre_order/confirm: the booked pieces per shop and warehouse (ConfirmOrderWarehouseBean), paid in
     * full (no deposit).
     */
    JsonArray bookingConfirm(long activityId, String skuIds, String skuCounts) {
        return goodsByWarehouse(bookedLines(state.cart().activity(activityId), split(skuIds), split(skuCounts)));
    }

    /**
     * Booked pieces per shop and warehouse, as the v1 confirm page reads them (ConfirmOrderWarehouseBean), each
     * warehouse delivered by default by the first delivery company (as the v2 page's).
     */
    private JsonArray goodsByWarehouse(List<Line> lines) {
        Map<String, JsonObject> byWarehouse = new LinkedHashMap<>();
        Map<String, JsonObject> byProduct = new LinkedHashMap<>();
        for (Line l : lines) {
            Product p = l.sku.product;
            Shop shop = state.catalog().shopOf(p);
            String key = shop.stationedUserId + "/" + p.warehouseId;
            JsonObject w = byWarehouse.computeIfAbsent(key, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("warehouse_id", p.warehouseId);
                o.addProperty("warehouse_name", state.cart().warehouseName(p.warehouseId));
                o.addProperty("stationed_user_id", Long.parseLong(shop.stationedUserId));
                o.addProperty("stationed_company_name", shop.name);
                Logistics first = logistics.values().iterator().next();
                o.addProperty("logistics_company_id", String.valueOf(first.id));
                o.addProperty("logistics_company_code", first.code);
                o.addProperty("logistics_company_name", first.name);
                o.add("product_list", new JsonArray());
                o.addProperty("product_count", 0);
                o.addProperty("lack_count", 0);
                o.addProperty("product_money", BigDecimal.ZERO);
                o.addProperty("earnest_money", BigDecimal.ZERO);
                return o;
            });
            JsonObject po = byProduct.get(key + "/" + p.id);
            if (po == null) {
                po = new JsonObject();
                po.addProperty("sale_product_id", p.id);
                po.addProperty("itemNumber", p.itemNumber);
                po.addProperty("product_name", p.name);
                po.addProperty("product_img_url", p.image);
                po.addProperty("product_count", 0);
                po.add("product_size_list", new JsonArray());
                byProduct.put(key + "/" + p.id, po);
                w.getAsJsonArray("product_list").add(po);
            }
            JsonObject so = new JsonObject();
            so.addProperty("product_sku_id", l.sku.id);
            so.addProperty("product_color", l.sku.color);
            so.addProperty("product_specs", l.sku.specs);
            so.addProperty("product_size", l.sku.size);
            so.addProperty("product_total_count", l.sku.stock);
            so.addProperty("product_prize_sale", l.price);
            so.addProperty("page_product_prize_sale", l.price);
            so.addProperty("count", l.count);
            so.addProperty("is_outstock", 0);
            so.addProperty("valid_flag", p.valid && l.sku.valid ? 1 : 0);
            po.getAsJsonArray("product_size_list").add(so);
            po.addProperty("product_count", po.get("product_count").getAsInt() + l.count);
            w.addProperty("product_count", w.get("product_count").getAsInt() + l.count);
            w.addProperty("product_money", w.get("product_money").getAsBigDecimal().add(l.money()));
        }
        JsonArray out = new JsonArray();
        byWarehouse.values().forEach(out::add);
        return out;
    }

    /**
     * /order/batch_logistics: per warehouse of freight_list (warehouse_id, order_sku_ids, order_sku_counts)
     * the delivery companies (ConfirmLogisticsData) with their fees for its pieces.
     */
    JsonObject batchLogistics(JsonArray freightList) {
        JsonArray list = new JsonArray();
        for (JsonElement e : freightList) {
            JsonObject part = e.getAsJsonObject();
            int count = 0;
            for (String c : split(text(part, "order_sku_counts", ""))) {
                count += new BigDecimal(c).intValue();
            }
            logisticsRows(text(part, "warehouse_id", "0"), count, list);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /**
     * /pre_order/add/full: the booked pieces (product_list [{product_sku, count}] of activity_id) become
     * unpaid orders, one per shop, delivered by logistics_company_code (stock taken); booked from the
     * booking cart (order_position 2), they leave it. Answers the pay id of the orders.
     */
    String submitBooking(long userId, JsonObject params) {
        checkReceiver(params);
        CartState.Activity a = state.cart().activity(new BigDecimal(text(params, "activity_id", "0")).longValue());
        List<String> ids = new ArrayList<>();
        List<String> counts = new ArrayList<>();
        for (JsonElement e : array(params, "product_list")) {
            ids.add(text(e.getAsJsonObject(), "product_sku", ""));
            counts.add(text(e.getAsJsonObject(), "count", "0"));
        }
        List<Line> lines = bookedLines(a, ids, counts);
        for (Line l : lines) {
            if (!l.sku.product.valid || !l.sku.valid) {
                throw new Refused(FAIL, l.sku.product.name + " 已失效");
            }
            if (l.count > l.sku.stock) {
                throw new Refused(FAIL, l.sku.product.name + " " + l.sku.color + " " + l.sku.size + " 库存不足");
            }
        }
        Logistics lg = logistics.get(text(params, "logistics_company_code", ""));
        if (lg == null) {
            throw new Refused(FAIL, "请完善配送方式");
        }
        Map<String, Order> byShop = new LinkedHashMap<>();
        for (Line l : lines) {
            Shop shop = state.catalog().shopOf(l.sku.product);
            Order o = byShop.computeIfAbsent(shop.stationedUserId, k -> {
                Order n = new Order();
                n.number = newNumber();
                n.userId = userId;
                n.state = UNPAID;
                n.created = System.currentTimeMillis();
                n.shop = shop;
                n.logistics = lg;
                n.freightPaymentType = new BigDecimal(text(params, "freight_payment_type", "1")).intValue() == 2 ? 2 : 1;
                n.remark = text(params, "order_remark", "");
                deliverTo(n, params);
                orders.put(n.number, n);
                return n;
            });
            o.lines.add(l);
            l.sku.stock -= l.count;
        }
        // the page charges the freight and no technical service fee
        for (Order o : byShop.values()) {
            o.logisticsMoney = freight(lg, o.count());
        }
        if (new BigDecimal(text(params, "order_position", "1")).intValue() == 2) {
            java.util.Set<Long> skuIds = new java.util.HashSet<>();
            lines.forEach(l -> skuIds.add(l.sku.id));
            state.cart().removeBooked(userId, a.id, skuIds);
        }
        return newPayment(userId, new ArrayList<>(byShop.values())).id;
    }

    /**
     * /pre_order/add: a booking's deposit order (its number, which the cashier takes as its pay id) for the
     * booked pieces at the activity's prices: the deposit percent of the goods, rounded up to cents.
     */
    void depositOrder(long userId, String number, long activityId, List<String> skuIds, List<String> counts) {
        CartState.Activity a = state.cart().activity(activityId);
        Order o = new Order();
        o.number = number;
        o.userId = userId;
        o.state = UNPAID;
        o.created = System.currentTimeMillis();
        o.lines.addAll(bookedLines(a, skuIds, counts));
        o.shop = state.catalog().shopOf(o.lines.get(0).sku.product);
        o.deposit = o.productMoney().multiply(new BigDecimal(a.depositPercent)).setScale(2, RoundingMode.UP);
        o.receiverName = o.receiverPhone = o.receiverAddress = "";
        orders.put(o.number, o);
        Payment p = new Payment();
        p.id = number;
        p.userId = userId;
        p.orders.add(o);
        payments.put(p.id, p);
    }

    /** A deposit order of the user whose deposit was paid and whose tail is still to pay; else refused. */
    private Order depositPaid(long userId, String number) {
        Order o = order(userId, number);
        if (o.deposit == null || o.paid == 0) {
            throw new Refused(FAIL, "定金未支付");
        }
        if (o.tailNumber != null) {
            throw new Refused(FAIL, "尾款订单已提交: " + o.tailNumber);
        }
        return o;
    }

    /** A deposit order's stage as the pre-order screens read it: 1 deposit unpaid, 2 deposit paid and tail to pay, 3 neither. */
    static int preState(Order o) {
        return o.state == UNPAID ? 1 : o.state == TO_SHIP && o.tailNumber == null ? 2 : 3;
    }

    /** One of the user's deposit orders; else refused. */
    Order preOrder(long userId, String number) {
        Order o = order(userId, number);
        if (o.deposit == null) {
            throw new Refused(FAIL, "预订单不存在");
        }
        return o;
    }

    /** The user's deposit orders, newest first; unpaid: only those whose deposit or tail is to pay. */
    List<Order> preOrders(long userId, boolean unpaid) {
        List<Order> out = new ArrayList<>();
        for (Order o : list(userId, 0, null)) {
            if (o.deposit != null && (!unpaid || preState(o) != 3)) {
                out.add(o);
            }
        }
        return out;
    }

    /**
     * /personal/pre_order/detail (PreOrderDetail), also a row of /personal/pre_order/list (order_money what is
     * to pay now): a deposit order's stage, goods, deposit and tail.
     */
    JsonObject preOrderDetail(Order o) {
        int s = preState(o);
        JsonObject d = new JsonObject();
        d.addProperty("order_number", o.number);
        d.addProperty("order_state", s);
        d.addProperty("order_state_name", s == 1 ? "待付定金" : s == 2 ? "待付尾款" : o.tailNumber != null ? "尾款已下单" : stateName(o.state));
        d.addProperty("product_money", plain(o.productMoney()));
        d.addProperty("product_count", o.count());
        d.addProperty("earnest_money", plain(o.deposit));
        d.addProperty("final_money", plain(o.productMoney().subtract(o.deposit)));
        d.addProperty("order_money", plain(s == 1 ? o.deposit : tailOf(o, tailLeft(o))));
        d.addProperty("discount_money", plain(o.couponMoney));
        BackendState.User u = state.user(o.userId);
        d.addProperty("user_manage_name", u.manageName);
        d.addProperty("login_name", u.userName);
        d.addProperty("create_date", date(o.created));
        d.addProperty("payment_date", o.paid > 0 ? date(o.paid) : "");
        d.addProperty("remain_time", payLeft(o));
        JsonArray products = new JsonArray();
        for (Line l : o.lines) {
            JsonObject p = preProductRow(l);
            p.addProperty("product_money", plain(l.money()));
            products.add(p);
        }
        d.add("product_list", products);
        return d;
    }

    /** A deposit order's goods row as the pre-order screens read it: picture, name, colour/size and count. */
    private static JsonObject preProductRow(Line l) {
        JsonObject p = new JsonObject();
        p.addProperty("product_img", l.sku.product.image);
        p.addProperty("product_name", l.sku.product.name);
        p.addProperty("product_specs", l.sku.color + "/" + l.sku.size);
        p.addProperty("product_count", l.count);
        return p;
    }

    /** A deposit order's lines whose tail is still to order. */
    private static List<Line> tailLeft(Order o) {
        List<Line> out = new ArrayList<>(o.lines);
        out.removeAll(o.tailOrdered.keySet());
        return out;
    }

    /** Each line's part of a deposit order's tail: the deposit taken off in proportion, the last line the rest. */
    private static Map<Line, BigDecimal> tailParts(Order o) {
        BigDecimal tail = o.productMoney().subtract(o.deposit);
        BigDecimal left = tail;
        Map<Line, BigDecimal> parts = new LinkedHashMap<>();
        for (int i = 0; i < o.lines.size(); i++) {
            Line l = o.lines.get(i);
            BigDecimal part = i == o.lines.size() - 1 ? left
                    : l.money().multiply(tail).divide(o.productMoney(), 2, RoundingMode.HALF_UP);
            left = left.subtract(part);
            parts.put(l, part);
        }
        return parts;
    }

    /** The tail of these lines of a deposit order (their parts). */
    private static BigDecimal tailOf(Order o, List<Line> lines) {
        Map<Line, BigDecimal> parts = tailParts(o);
        BigDecimal m = BigDecimal.ZERO;
        for (Line l : lines) {
            m = m.add(parts.get(l));
        }
        return m;
    }

    /**
     * /personal/pre_order/tail_detail (TailDetail): the goods of a deposit order whose deposit was paid and
     * whose tail is still to order, each with its part of the tail.
     */
    JsonObject tailDetail(long userId, String number) {
        Order o = depositPaid(userId, number);
        Map<Line, BigDecimal> parts = tailParts(o);
        JsonArray products = new JsonArray();
        for (Line l : tailLeft(o)) {
            JsonObject p = preProductRow(l);
            p.addProperty("sku_id", String.valueOf(l.sku.id));
            p.addProperty("tail_money", plain(parts.get(l)));
            products.add(p);
        }
        JsonObject d = new JsonObject();
        d.addProperty("order_number", o.number);
        d.add("product_list", products);
        return d;
    }

    /**
     * /personal/pre_order/(custom/)confirm_tail_detail: the v1 confirm page's goods of a deposit order whose
     * deposit was paid, the SKUs of sku_list (none: all whose tail is still to order), their part of the deposit
     * (earnest_money) taken off the total; the order keeps them as its tail's choice. A SKU not in the order or
     * whose tail was ordered is refused.
     */
    JsonArray tailConfirm(long userId, String number, String skuIds) {
        Order o = depositPaid(userId, number);
        List<Line> lines = new ArrayList<>();
        for (String id : split(skuIds)) {
            Line line = null;
            for (Line l : o.lines) {
                if (String.valueOf(l.sku.id).equals(id)) {
                    line = l;
                }
            }
            if (line == null) {
                throw new Refused(FAIL, "订单中没有该商品: " + id);
            }
            if (o.tailOrdered.containsKey(line)) {
                throw new Refused(FAIL, "尾款订单已提交: " + o.tailOrdered.get(line));
            }
            lines.add(line);
        }
        o.tailAsked = lines.isEmpty() ? null : lines;
        if (lines.isEmpty()) {
            lines = tailLeft(o);
        }
        BigDecimal money = BigDecimal.ZERO;
        for (Line l : lines) {
            money = money.add(l.money());
        }
        JsonArray out = goodsByWarehouse(lines);
        out.get(0).getAsJsonObject().addProperty("earnest_money", money.subtract(tailOf(o, lines)));
        return out;
    }

    /**
     * /pre_order/add/tail: the tail order of a deposit order whose deposit was paid: the lines its confirm page
     * asked last (none: all whose tail is still to order) that product_list names (by product, colour and specs,
     * as the page sends them), delivered by logistics_company_code, their part of the deposit taken off; once
     * every line's tail is ordered, the deposit order's tail is done. Answers its pay id.
     */
    String submitTail(long userId, JsonObject params) {
        Order pre = depositPaid(userId, text(params, "pre_order_number", ""));
        checkReceiver(params);
        Logistics lg = logistics.get(text(params, "logistics_company_code", ""));
        if (lg == null) {
            throw new Refused(FAIL, "请完善配送方式");
        }
        Set<String> named = new HashSet<>();
        for (JsonElement e : array(params, "product_list")) {
            JsonObject p = e.getAsJsonObject();
            named.add(text(p, "sale_product_id", "") + "/" + text(p, "product_color", "") + "/" + text(p, "product_specs", ""));
        }
        List<Line> lines = new ArrayList<>(pre.tailAsked != null ? pre.tailAsked : tailLeft(pre));
        lines.removeIf(l -> !named.isEmpty() && !named.contains(specKey(l.sku)));
        if (lines.isEmpty()) {
            throw new Refused(FAIL, "请选择要支付尾款的商品");
        }
        for (Line l : lines) {
            if (pre.tailOrdered.containsKey(l)) {
                throw new Refused(FAIL, "尾款订单已提交: " + pre.tailOrdered.get(l));
            }
            if (l.count > l.sku.stock) {
                throw new Refused(FAIL, l.sku.product.name + " " + l.sku.color + " " + l.sku.size + " 库存不足");
            }
        }
        for (Line l : lines) {
            l.sku.stock -= l.count;
        }
        Order o = new Order();
        o.number = newNumber();
        o.userId = userId;
        o.state = UNPAID;
        o.created = System.currentTimeMillis();
        o.shop = pre.shop;
        o.logistics = lg;
        o.freightPaymentType = new BigDecimal(text(params, "freight_payment_type", "1")).intValue() == 2 ? 2 : 1;
        o.remark = text(params, "order_remark", "");
        deliverTo(o, params);
        o.lines.addAll(lines);
        o.logisticsMoney = freight(lg, o.count());
        o.earnest = o.productMoney().subtract(tailOf(pre, lines));
        orders.put(o.number, o);
        lines.forEach(l -> pre.tailOrdered.put(l, o.number));
        pre.tailAsked = null;
        if (pre.tailOrdered.size() == pre.lines.size()) {
            pre.tailNumber = o.number;
        }
        List<Order> list = new ArrayList<>();
        list.add(o);
        return newPayment(userId, list).id;
    }

    // ---- cashier

    private Payment newPayment(long userId, List<Order> list) {
        Payment p = new Payment();
        p.id = "PAY" + System.currentTimeMillis() % 1_000_000_000L + String.format(Locale.ROOT, "%04d", nextPayId++);
        p.userId = userId;
        p.orders.addAll(list);
        payments.put(p.id, p);
        return p;
    }

    /** A pay id for unpaid orders of the user (comma-separated numbers). */
    String payId(long userId, String numbers) {
        List<Order> list = new ArrayList<>();
        for (String n : split(numbers)) {
            Order o = order(userId, n);
            if (o.state != UNPAID) {
                throw new Refused(FAIL, "订单" + o.number + "不是待付款订单");
            }
            list.add(o);
        }
        if (list.isEmpty()) {
            throw new Refused(BackendState.MISSING, "请选择订单");
        }
        return newPayment(userId, list).id;
    }

    Payment payment(long userId, String payId) {
        expire();
        Payment p = payId == null ? null : payments.get(payId.trim());
        if (p == null || p.userId != userId) {
            throw new Refused(FAIL, "支付单不存在");
        }
        return p;
    }

    /** The cashier's view of a pay id (PayOrderListData): total, orders, pay types. */
    JsonObject payOrderList(long userId, String payId) {
        Payment p = payment(userId, payId);
        JsonObject out = new JsonObject();
        out.addProperty("order_money", p.total());
        JsonArray list = new JsonArray();
        for (Order o : p.orders) {
            JsonObject b = new JsonObject();
            b.addProperty("id", o.number);
            b.addProperty("order_number", o.number);
            b.addProperty("order_money", o.orderMoney());
            b.addProperty("product_money", o.productMoney());
            b.addProperty("logistics_money", o.freightPaymentType == 2 ? BigDecimal.ZERO : o.logisticsMoney);
            b.addProperty("df_money", o.dfMoney);
            b.addProperty("earnest_money", o.earnest);
            b.addProperty("deposit_percent", "");
            b.addProperty("service_money", o.techMoney);
            b.addProperty("surplus_money", BigDecimal.ZERO);
            b.addProperty("product_count", o.count());
            // the cashier's order types: 1 pre-order earnest, 2 its final payment, 3 a normal order
            b.addProperty("order_type", "3");
            b.addProperty("warehouse_name", o.shop.name);
            b.addProperty("is_outstock_order", "0");
            b.addProperty("warehouse_address", "");
            list.add(b);
        }
        out.add("orderList", list);
        Account a = account(userId);
        JsonArray types = new JsonArray();
        types.add(payType(1, true, ""));
        types.add(payType(4, true, ""));
        types.add(payType(2, true, ""));
        BigDecimal balance = balance(userId);
        types.add(payType(11, balance.signum() > 0, "可用余额" + plain(balance) + "元"));
        if (a.monthly) {
            types.add(payType(12, a.credit.signum() > 0, "可用授信" + plain(a.credit) + "元"));
        }
        // POS: a terminal scans the pay id's QR code; its bank's notice pays the orders
        types.add(payType(13, true, ""));
        out.add("payTypeList", types);
        return out;
    }

    /** The cashier's view of a recharge order (PayOrderListData): its amount, no orders, online pay types only. */
    JsonObject rechargeOrderList(BigDecimal amount) {
        JsonObject out = new JsonObject();
        out.addProperty("order_money", amount);
        out.add("orderList", new JsonArray());
        JsonArray types = new JsonArray();
        types.add(payType(1, true, ""));
        types.add(payType(4, true, ""));
        types.add(payType(2, true, ""));
        types.add(payType(13, true, ""));
        out.add("payTypeList", types);
        return out;
    }

    /** pay/gateway of a recharge order (operate_type 2): the whole amount online, its third party's start. */
    JsonElement rechargeGateway(String tradeId, BigDecimal amount, boolean paid, Map<String, String> params) {
        if (paid) {
            throw new Refused(FAIL, "该订单已支付");
        }
        if (decimal(params.get("balance_fee")).signum() > 0 || decimal(params.get("credit_fee")).signum() > 0) {
            throw new Refused(FAIL, "充值不能使用余额或授信支付");
        }
        BigDecimal other = decimal(params.get("other_fee"));
        if (decimal(params.get("total_fee")).compareTo(amount) != 0 || other.compareTo(amount) != 0) {
            throw new Refused(FAIL, "支付金额与订单金额不符");
        }
        return thirdParty(tradeId, params.get("pay_type"), other);
    }

    private static JsonObject payType(int type, boolean available, String remark) {
        JsonObject o = new JsonObject();
        o.addProperty("pay_type", type);
        o.addProperty("available", available ? 1 : 0);
        o.addProperty("remark", remark);
        return o;
    }

    /** AccountBean: balance and credit left. */
    JsonObject accountInfo(long userId) {
        Account a = account(userId);
        JsonObject o = new JsonObject();
        o.addProperty("account_balance", plain(balance(userId)));
        o.addProperty("credit_money_balance", plain(a.credit));
        return o;
    }

    /**
     * pay/gateway: balance or credit (with the SMS code, checked by the caller) pays at once when it
     * covers the total; a third-party part answers the parameters for that SDK and the orders stay
     * unpaid until its notice (which can't come here).
     */
    JsonElement gateway(long userId, Map<String, String> params) {
        Payment p = payment(userId, params.get("payid"));
        if (p.paid) {
            throw new Refused(FAIL, "该订单已支付");
        }
        for (Order o : p.orders) {
            if (o.state != UNPAID) {
                throw new Refused(FAIL, "订单" + o.number + (o.state == CLOSED ? "已关闭" : "状态已变化") + "，不能支付");
            }
        }
        BigDecimal total = decimal(params.get("total_fee"));
        if (total.compareTo(p.total()) != 0) {
            throw new Refused(FAIL, "支付金额与订单金额不符");
        }
        BigDecimal balance = decimal(params.get("balance_fee"));
        BigDecimal credit = decimal(params.get("credit_fee"));
        BigDecimal other = decimal(params.get("other_fee"));
        Account a = account(userId);
        if (balance.compareTo(balance(userId)) > 0) {
            throw new Refused(FAIL, "账户余额不足");
        }
        if (credit.compareTo(a.credit) > 0) {
            throw new Refused(FAIL, "授信额度不足");
        }
        if (balance.add(credit).add(other).compareTo(total) != 0) {
            throw new Refused(FAIL, "支付金额与订单金额不符");
        }
        JsonObject out = new JsonObject();
        if (other.signum() > 0) {
            p.balanceDue = balance;
            p.creditDue = credit;
            return thirdParty(p.id, params.get("pay_type"), other);
        }
        pay(p, balance, credit);
        markPaid(p, balance.signum() > 0 ? "余额支付" : "授信支付");
        out.addProperty("payid", p.id);
        return out;
    }

    /**
     * What the client needs to start the third-party part (other) of a payment, by the pay_type asked
     * (1 WeChat, 2 UnionPay, 4 Alipay): WeChat pays in the mini program cashier (pay_type 1, no
     * parameters), Alipay through the SandPay cashier (pay_type 6, its parameters in pay_data),
     * UnionPay on its H5 cashier page (the page's address, a JSON string). The orders stay unpaid until
     * that party's notice ({@link #notifyPaid}).
     */
    private static JsonElement thirdParty(String payId, String payType, BigDecimal other) {
        JsonObject out = new JsonObject();
        out.addProperty("payid", payId);
        out.addProperty("other_fee", plain(other));
        switch (payType == null ? "" : payType.trim()) {
            case "1":
                out.addProperty("pay_type", 1);
                return out;
            case "4":
                JsonObject sand = new JsonObject();
                sand.addProperty("mer_order_no", payId);
                sand.addProperty("order_amt", plain(other));
                sand.addProperty("product_code", "02020004");
                out.addProperty("pay_type", 6);
                out.addProperty("pay_data", sand.toString());
                return out;
            case "2":
                return new com.google.gson.JsonPrimitive("https://h5pay.unionpay.example/cashier?payid=" + payId
                        + "&amount=" + plain(other));
            default:
                throw new Refused(FAIL, "第三方支付类型未提供");
        }
    }

    /**
     * The third party's notice that it took the money of a pay id (WeChat's, Alipay's or UnionPay's
     * server calls the real one; here test code stands in for it): the orders are paid.
     */
    void notifyPaid(String payId, String type) {
        Payment p = payments.get(payId);
        if (p == null) {
            throw new Refused(FAIL, "支付单不存在");
        }
        if (p.paid) {
            return;
        }
        Account a = account(p.userId);
        pay(p, p.balanceDue.min(balance(p.userId)), p.creditDue.min(a.credit));
        markPaid(p, type);
    }

    /** Takes a payment's balance part from the wallet (a bill of it) and its credit part from the credit left. */
    private void pay(Payment p, BigDecimal balance, BigDecimal credit) {
        Account a = account(p.userId);
        if (balance.signum() > 0) {
            setBalance(p.userId, balance(p.userId).subtract(balance));
            state.trade().record(p.userId, "消费", "订单支付", "余额", balance, p.orders.get(0).number, false);
        }
        a.credit = a.credit.subtract(credit);
    }

    /** A paid recharge: its amount joins the wallet (a bill of it). */
    void recharged(long userId, String tradeId, BigDecimal amount) {
        setBalance(userId, balance(userId).add(amount));
        state.trade().record(userId, "充值", "余额充值", "在线支付", amount, tradeId, true);
    }

    private void markPaid(Payment p, String type) {
        long now = System.currentTimeMillis();
        p.paid = true;
        for (Order o : p.orders) {
            o.state = TO_SHIP;
            o.paid = now;
            o.payType = type;
        }
    }

    /** pay/check: 1 paid, 0 not (yet). */
    int payState(long userId, String payId) {
        return payment(userId, payId).paid ? 1 : 0;
    }

    // ---- helpers

    static String plain(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal decimal(String s) {
        if (s == null || s.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            throw new Refused(FAIL, "错误的金额: " + s);
        }
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s == null) {
            return out;
        }
        for (String part : s.split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private static BigDecimal money(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsBigDecimal() : BigDecimal.ZERO;
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String text(JsonObject o, String key, String fallback) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
