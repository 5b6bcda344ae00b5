/*
 * Local replacement of the app's servers (stubs/backend): the newer generation's after-sales, held by
 * BackendState and seeded from the "refund" section of stubs/backend/seed.json: refund-only
 * applications (申请退款, for paid orders not yet shipped) and after-sales applications (退换货, for
 * shipped goods), each with its history, on the orders of OrderState. Nothing is written back.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.BackendState.Refused;

/**
 * A refund-only application (Refund) asks back the money of pieces not yet sent, with part of the
 * freight and drop-ship fees, and waits for the shop's review (state 1) until it is refunded (2) or
 * revoked (3). An after-sales application (Return) of shipped pieces goes 1 待审核, 2 待退货 (the shop
 * agreed: the buyer sends the goods back and gives the parcel's number), 3 退款中, 4 已完成, 5 已拒绝,
 * 6 已撤销. Pieces under an open or finished application can't be asked for again. Callers lock the
 * BackendState (RefundApi does).
 */
final class RefundState {

    static final int FAIL = BackendState.FAIL;
    static final int REFUND_REVIEW = 1, REFUNDED = 2, REFUND_REVOKED = 3;
    static final int RETURN_REVIEW = 1, RETURN_SEND_BACK = 2, RETURN_REFUNDING = 3, RETURN_DONE = 4,
            RETURN_REJECTED = 5, RETURN_REVOKED = 6;
    static final String[] RETURN_STATE_NAMES = {"", "待审核", "待退货", "退款中", "已完成", "已拒绝", "已撤销"};

    /** One step of an application's history. */
    static final class Step {
        String title, content;
        long time;
    }

    /** Pieces of one SKU of the order that an application asks for. */
    static final class Part {
        OrderState.Line line;
        int count;

        BigDecimal money() {
            return line.price.multiply(BigDecimal.valueOf(count));
        }

        /** The money of the parts. */
        static BigDecimal money(List<Part> parts) {
            BigDecimal m = BigDecimal.ZERO;
            for (Part p : parts) {
                m = m.add(p.money());
            }
            return m;
        }

        /** The pieces of the parts. */
        static int count(List<Part> parts) {
            int n = 0;
            for (Part p : parts) {
                n += p.count;
            }
            return n;
        }
    }

    static final class Refund {
        String number;
        OrderState.Order order;
        int state = REFUND_REVIEW;
        long created;
        String remark;
        BigDecimal logisticsMoney = BigDecimal.ZERO, dfMoney = BigDecimal.ZERO, serviceMoney = BigDecimal.ZERO;
        final List<Part> parts = new ArrayList<>();
        final List<Step> steps = new ArrayList<>();

        BigDecimal productMoney() {
            return Part.money(parts);
        }

        BigDecimal total() {
            return productMoney().add(logisticsMoney).add(dfMoney).add(serviceMoney);
        }
    }

    static final class Return {
        String number;
        OrderState.Order order;
        /** 1 政策内退换货, 2 品质退换货. */
        int type = 1;
        int state = RETURN_REVIEW;
        long created;
        String reason = "", remark = "", rejectReason = "";
        String logisticsCompany = "", logisticsNumber = "", logisticsRemark = "";
        final List<String> logisticsImages = new ArrayList<>();
        final List<Part> parts = new ArrayList<>();
        final List<Step> steps = new ArrayList<>();

        int count() {
            return Part.count(parts);
        }

        BigDecimal money() {
            return Part.money(parts);
        }
    }

    /** Where a shop takes returned goods. */
    static final class ReturnAddress {
        String name = "", mobile = "", address = "";
    }

    private final OrderState orders;
    private final Map<String, Refund> refunds = new LinkedHashMap<>();
    private final Map<String, Return> returns = new LinkedHashMap<>();
    private final Map<String, ReturnAddress> addresses = new LinkedHashMap<>();
    private int nextNumber = 1;

    RefundState(JsonObject seed, OrderState orders) {
        this.orders = orders;
        if (seed == null) {
            return;
        }
        for (JsonElement e : OrderState.array(seed, "returnAddresses")) {
            JsonObject o = e.getAsJsonObject();
            ReturnAddress a = new ReturnAddress();
            a.name = OrderState.text(o, "name", "");
            a.mobile = OrderState.text(o, "mobile", "");
            a.address = OrderState.text(o, "address", "");
            addresses.put(OrderState.text(o, "shopId", ""), a);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : OrderState.array(seed, "returns")) {
            JsonObject o = e.getAsJsonObject();
            List<long[]> pieces = new ArrayList<>();
            for (JsonElement le : OrderState.array(o, "lines")) {
                JsonObject lo = le.getAsJsonObject();
                pieces.add(new long[]{lo.get("skuId").getAsLong(), lo.get("count").getAsInt()});
            }
            Return r = newReturn(OrderState.text(o, "number", ""), orders.order(OrderState.text(o, "order", "")),
                    o.has("state") ? o.get("state").getAsInt() : RETURN_REVIEW,
                    now - 60_000L * (o.has("minutesAgo") ? o.get("minutesAgo").getAsLong() : 0),
                    OrderState.text(o, "reason", ""), pieces.toArray(new long[0][]));
            r.type = o.has("type") ? o.get("type").getAsInt() : 1;
            r.remark = OrderState.text(o, "remark", "");
        }
    }

    /**
     * Adds an after-sales application (number null: a new one) of the order's shipped pieces (skuId, count
     * pairs), made at a time, in a state (a seeded one, or one a test makes).
     */
    Return newReturn(String number, OrderState.Order order, int state, long created, String reason, long[]... skuCounts) {
        Return r = new Return();
        r.number = number != null ? number : newNumber("R");
        r.order = order;
        r.created = created;
        r.reason = reason;
        for (long[] sc : skuCounts) {
            r.parts.add(part(order, sc[0], (int) sc[1]));
        }
        step(r.steps, "提交申请", "您的售后申请已提交，等待商家审核", r.created);
        if (state == RETURN_SEND_BACK) {
            agree(r, r.created);
        }
        r.state = state;
        returns.put(r.number, r);
        return r;
    }

    private void agree(Return r, long time) {
        ReturnAddress a = address(r.order);
        step(r.steps, "商家同意", "商家已同意退货，请寄回商品至：" + a.address + "（" + a.name + " " + a.mobile + "）", time);
    }

    private static Part part(OrderState.Order order, long skuId, int count) {
        for (OrderState.Line l : order.lines) {
            if (l.sku.id == skuId) {
                Part p = new Part();
                p.line = l;
                p.count = count;
                return p;
            }
        }
        throw new Refused(FAIL, "订单" + order.number + "中没有该商品规格: " + skuId);
    }

    private static void step(List<Step> steps, String title, String content, long time) {
        Step s = new Step();
        s.title = title;
        s.content = content;
        s.time = time;
        steps.add(s);
    }

    private String newNumber(String prefix) {
        String n;
        do {
            n = prefix + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date())
                    + String.format(Locale.ROOT, "%04d", nextNumber++);
        } while (refunds.containsKey(n) || returns.containsKey(n));
        return n;
    }

    private ReturnAddress address(OrderState.Order order) {
        ReturnAddress a = addresses.get(order.shop.stationedUserId);
        return a != null ? a : new ReturnAddress();
    }

    // ---- what the order state asks (its buttons and related refunds)

    /** Pieces of an order's line that no open or finished refund-only or after-sales application holds. */
    int left(OrderState.Order order, OrderState.Line line) {
        int n = line.count;
        for (Refund r : refunds.values()) {
            if (r.order == order && r.state != REFUND_REVOKED) {
                for (Part p : r.parts) {
                    n -= p.line == line ? p.count : 0;
                }
            }
        }
        for (Return r : returns.values()) {
            if (r.order == order && r.state != RETURN_REVOKED && r.state != RETURN_REJECTED) {
                for (Part p : r.parts) {
                    n -= p.line == line ? p.count : 0;
                }
            }
        }
        return n;
    }

    /** Pieces of the order that no application holds. */
    int refundable(OrderState.Order order) {
        int n = 0;
        for (OrderState.Line l : order.lines) {
            n += left(order, l);
        }
        return n;
    }

    /** Whether refund-only applications were made for the order. */
    boolean hasRefunds(OrderState.Order order) {
        for (Refund r : refunds.values()) {
            if (r.order == order) {
                return true;
            }
        }
        return false;
    }

    /** The user's after-sales applications still open (under review, waiting for the goods or the refund). */
    int openReturns(long userId) {
        int n = 0;
        for (Return r : returns.values()) {
            n += r.order.userId == userId && r.state <= RETURN_REFUNDING ? 1 : 0;
        }
        return n;
    }

    // ---- refund only

    /** An order whose unsent pieces may be refunded: paid and not shipped. */
    private OrderState.Order refundOrder(long userId, String number) {
        OrderState.Order o = orders.order(userId, number);
        if (o.state != OrderState.TO_SHIP) {
            throw new Refused(FAIL, "当前订单状态不能申请退款");
        }
        return o;
    }

    /** /only_refunds/apply_product: the order's products with the pieces of each SKU that may be refunded. */
    JsonArray applyProducts(long userId, String number) {
        OrderState.Order o = refundOrder(userId, number);
        JsonArray out = new JsonArray();
        Map<String, JsonObject> byProduct = new LinkedHashMap<>();
        for (OrderState.Line l : o.lines) {
            JsonObject po = OrderState.productRow(byProduct, out, l.sku.product, "sku_list");
            po.addProperty("order_number", o.number);
            JsonObject so = new JsonObject();
            so.addProperty("product_sku", String.valueOf(l.sku.id));
            so.addProperty("product_color", l.sku.color);
            so.addProperty("product_specs", l.sku.size);
            so.addProperty("product_unit_price", OrderState.plain(l.price));
            so.addProperty("can_refund_count", left(o, l));
            po.getAsJsonArray("sku_list").add(so);
        }
        return out;
    }

    /** The pieces a product_list ([{order_number, product_sku, count}], as an array or its JSON text) asks for. */
    private List<Part> parts(OrderState.Order o, JsonElement productList) {
        if (productList != null && productList.isJsonPrimitive()) {
            productList = JsonParser.parseString(productList.getAsString());
        }
        List<Part> out = new ArrayList<>();
        if (productList != null && productList.isJsonArray()) {
            for (JsonElement e : productList.getAsJsonArray()) {
                JsonObject po = e.getAsJsonObject();
                int count = po.has("count") ? po.get("count").getAsInt() : 0;
                if (count <= 0) {
                    continue;
                }
                Part p = part(o, Long.parseLong(OrderState.text(po, "product_sku", "0")), count);
                if (count > left(o, p.line)) {
                    throw new Refused(FAIL, p.line.sku.product.name + " " + p.line.sku.color + " " + p.line.sku.size
                            + " 最多可退" + left(o, p.line) + "件");
                }
                out.add(p);
            }
        }
        if (out.isEmpty()) {
            throw new Refused(FAIL, "请至少选择一件商品");
        }
        return out;
    }

    /** Freight and drop-ship fees of the order not yet asked back; [freight, drop-ship]. */
    private BigDecimal[] feesLeft(OrderState.Order o) {
        BigDecimal freight = o.freightPaymentType == 2 ? BigDecimal.ZERO : o.logisticsMoney;
        BigDecimal df = o.dfMoney;
        for (Refund r : refunds.values()) {
            if (r.order == o && r.state != REFUND_REVOKED) {
                freight = freight.subtract(r.logisticsMoney);
                df = df.subtract(r.dfMoney);
            }
        }
        return new BigDecimal[]{freight.max(BigDecimal.ZERO), df.max(BigDecimal.ZERO)};
    }

    /** The order's technical service fee goes back with the last of its pieces. */
    private BigDecimal serviceFor(OrderState.Order o, List<Part> parts) {
        return Part.count(parts) == refundable(o) ? o.techMoney : BigDecimal.ZERO;
    }

    /** /only_refunds/other_cost: how much freight and drop-ship fee may go back with the pieces, and the service fee that does. */
    JsonObject otherCost(long userId, String number, JsonElement productList) {
        OrderState.Order o = refundOrder(userId, number);
        List<Part> parts = parts(o, productList);
        BigDecimal[] fees = feesLeft(o);
        JsonObject out = new JsonObject();
        out.addProperty("return_logistics_money", OrderState.plain(fees[0]));
        out.addProperty("df_money", OrderState.plain(fees[1]));
        out.addProperty("service_money", OrderState.plain(serviceFor(o, parts)));
        out.addProperty("return_product_count", String.valueOf(Part.count(parts)));
        out.addProperty("create_date", OrderState.date(System.currentTimeMillis()));
        return out;
    }

    /** /only_refunds/refund_apply: a refund-only application under review; the amounts are checked against the order. */
    Refund apply(long userId, String number, String productMoney, String logisticsMoney, String dfMoney, String remark,
                 JsonElement productList) {
        OrderState.Order o = refundOrder(userId, number);
        if (remark == null || remark.trim().isEmpty()) {
            throw new Refused(FAIL, "退款说明不能为空。");
        }
        Refund r = new Refund();
        r.parts.addAll(parts(o, productList));
        if (OrderState.decimal(productMoney).compareTo(r.productMoney()) != 0) {
            throw new Refused(FAIL, "退款金额与商品金额不符");
        }
        BigDecimal[] fees = feesLeft(o);
        r.logisticsMoney = OrderState.decimal(logisticsMoney);
        r.dfMoney = OrderState.decimal(dfMoney);
        if (r.logisticsMoney.signum() < 0 || r.logisticsMoney.compareTo(fees[0]) > 0
                || r.dfMoney.signum() < 0 || r.dfMoney.compareTo(fees[1]) > 0) {
            throw new Refused(FAIL, "退款运费或代发费超出可退金额");
        }
        r.serviceMoney = serviceFor(o, r.parts);
        r.number = newNumber("TK");
        r.order = o;
        r.created = System.currentTimeMillis();
        r.remark = remark.trim();
        step(r.steps, "提交申请", "您的退款申请已提交，退款金额¥" + OrderState.plain(r.total()) + "，等待商家审核", r.created);
        refunds.put(r.number, r);
        return r;
    }

    /** The refund-only applications of one of the user's orders, newest first (only_refunds/list). */
    JsonArray refundList(long userId, String orderNumber) {
        OrderState.Order o = orders.order(userId, orderNumber);
        List<Refund> newestFirst = new ArrayList<>(refunds.values());
        java.util.Collections.reverse(newestFirst);
        JsonArray out = new JsonArray();
        for (Refund r : newestFirst) {
            if (r.order == o) {
                JsonObject ro = new JsonObject();
                ro.addProperty("refund_number", r.number);
                ro.addProperty("refund_amount", OrderState.plain(r.total()));
                ro.addProperty("state_name", refundStateName(r.state));
                ro.addProperty("create_time", OrderState.date(r.created));
                out.add(ro);
            }
        }
        return out;
    }

    private static String refundStateName(int state) {
        return state == REFUND_REVIEW ? "退款审核中" : state == REFUNDED ? "退款成功" : "已撤销";
    }

    /** One of the user's refund-only applications, by its number or (its newest) by its order's. */
    Refund refund(long userId, String number) {
        String n = number == null ? "" : number.trim();
        Refund found = refunds.get(n);
        if (found == null) {
            for (Refund r : refunds.values()) {
                if (r.order.number.equals(n)) {
                    found = r;
                }
            }
        }
        if (found == null || found.order.userId != userId) {
            throw new Refused(FAIL, "退款单不存在");
        }
        return found;
    }

    /** only_refunds/detail (RefundDetail): summary, the state line, the products. */
    JsonObject refundDetail(long userId, String number) {
        Refund r = refund(userId, number);
        JsonObject info = new JsonObject();
        info.addProperty("count", Part.count(r.parts));
        info.addProperty("total_amount", r.total());
        info.addProperty("state", r.state);
        info.addProperty("state_name", refundStateName(r.state));
        info.addProperty("state_describe", r.state == REFUND_REVIEW ? "您的退款申请已提交，请等待商家审核"
                : r.state == REFUNDED ? "退款已原路退回" : "您已撤销本次退款申请");
        info.addProperty("create_time", OrderState.date(r.created));
        info.addProperty("reason", r.remark);
        // a booking's order (its deposit order, or the tail order taking that deposit off): the deposit goes back too
        BigDecimal deposit = r.order.deposit != null ? r.order.deposit : r.order.earnest;
        info.addProperty("pre_return", deposit.signum() > 0 ? 1 : 0);
        info.addProperty("pre_order_money", OrderState.plain(deposit));
        info.addProperty("product_amount", r.productMoney());
        info.addProperty("express_amount", OrderState.plain(r.logisticsMoney));
        info.addProperty("df_amount", OrderState.plain(r.dfMoney));
        info.addProperty("service_money", OrderState.plain(r.serviceMoney));
        info.addProperty("order_product_service_money", OrderState.plain(r.order.serviceMoney()));
        JsonObject out = new JsonObject();
        out.add("info", info);
        JsonArray nodes = new JsonArray();
        nodes.add(node(r.state == REFUND_REVIEW ? 1 : 0, "提交申请"));
        nodes.add(node(0, "商家审核"));
        nodes.add(node(r.state == REFUND_REVIEW ? 0 : 1, r.state == REFUND_REVOKED ? "已撤销" : "退款完成"));
        out.add("node_list", nodes);
        JsonArray products = new JsonArray();
        for (Part p : r.parts) {
            JsonObject po = new JsonObject();
            po.addProperty("product_image", p.line.sku.product.image);
            po.addProperty("product_name", p.line.sku.product.name);
            po.addProperty("sku_describe", p.line.sku.color + "、" + p.line.sku.size);
            po.addProperty("count", p.count);
            po.addProperty("amount", p.money());
            products.add(po);
        }
        out.add("product_list", products);
        return out;
    }

    private static JsonObject node(int state, String description) {
        JsonObject n = new JsonObject();
        n.addProperty("state", state);
        n.addProperty("description", description);
        return n;
    }

    JsonArray refundTimeLine(long userId, String number) {
        return timeLine(refund(userId, number).steps);
    }

    /** only_refunds/revoke_apply: only while the shop has not decided. */
    void revokeRefund(long userId, String number) {
        Refund r = refund(userId, number);
        if (r.state != REFUND_REVIEW) {
            throw new Refused(FAIL, "当前退款申请不能撤销");
        }
        r.state = REFUND_REVOKED;
        step(r.steps, "撤销申请", "您已撤销退款申请", System.currentTimeMillis());
    }

    // ---- after-sales (return / exchange)

    /** The user's after-sales applications of a type (0 all, else that state), latest first, one page (/return_refunds/list). */
    JsonArray returnList(long userId, int type, int index, int pageSize) {
        List<Return> selected = new ArrayList<>();
        for (Return r : returns.values()) {
            if (r.order.userId == userId && (type == 0 || r.state == type)) {
                selected.add(r);
            }
        }
        selected.sort((a, b) -> Long.compare(b.created, a.created));
        JsonArray out = new JsonArray();
        for (Return r : CatalogState.page(selected, index, pageSize)) {
            JsonObject o = new JsonObject();
            o.addProperty("return_number", r.number);
            o.addProperty("order_number", r.order.number);
            o.addProperty("product_name", r.parts.get(0).line.sku.product.name);
            o.addProperty("refund_amount", OrderState.plain(r.money()));
            o.addProperty("return_state", r.state);
            o.addProperty("return_state_name", RETURN_STATE_NAMES[r.state]);
            out.add(o);
        }
        return out;
    }

    Return ret(long userId, String number) {
        Return r = number == null ? null : returns.get(number.trim());
        if (r == null || r.order.userId != userId) {
            throw new Refused(FAIL, "售后单不存在");
        }
        return r;
    }

    /** The detail page's apply_state of a state: 1 review, 2 send back, 3 parcel sent, 6 done, 7 rejected, 10 revoked. */
    private static int applyState(int state) {
        switch (state) {
            case RETURN_DONE: return 6;
            case RETURN_REJECTED: return 7;
            case RETURN_REVOKED: return 10;
            default: return state;
        }
    }

    private static String stateDescribe(Return r) {
        switch (r.state) {
            case RETURN_REVIEW: return "您的申请已提交，商家将尽快审核";
            case RETURN_SEND_BACK: return "商家已同意，请寄回商品并填写物流单号";
            case RETURN_REFUNDING: return "商品已寄回，等待商家收货后退款";
            case RETURN_DONE: return "退款已退回账户余额";
            case RETURN_REJECTED: return "商家未通过您的申请";
            default: return "您已撤销本次售后申请";
        }
    }

    /** /return_refunds/detail (ExchangeDetailBean). */
    JsonObject returnDetail(long userId, String number) {
        Return r = ret(userId, number);
        ReturnAddress a = address(r.order);
        JsonObject info = new JsonObject();
        info.addProperty("return_number", r.number);
        info.addProperty("return_type", r.type);
        info.addProperty("apply_state", applyState(r.state));
        info.addProperty("state_name", RETURN_STATE_NAMES[r.state]);
        info.addProperty("state_describe", stateDescribe(r));
        info.addProperty("create_date", OrderState.date(r.created));
        info.addProperty("return_remark", r.remark);
        info.addProperty("check_cancel_reason", r.state == RETURN_REVOKED ? "用户撤销" : r.rejectReason);
        info.addProperty("stationed_user_id", r.order.shop.stationedUserId);
        info.addProperty("return_product_count", r.count());
        info.addProperty("can_return_count", r.state == RETURN_DONE ? r.count() : 0);
        info.addProperty("can_not_return_usal_count", 0);
        info.addProperty("can_not_return_unusal_count", 0);
        info.addProperty("return_total_money", r.money());
        info.addProperty("buyer_freight_money", BigDecimal.ZERO);
        info.addProperty("refund_product_money", r.money());
        info.addProperty("debit_money", BigDecimal.ZERO);
        info.addProperty("compensate_money", BigDecimal.ZERO);
        info.addProperty("return_after_sale_name", a.name);
        info.addProperty("return_after_sale_mobile", a.mobile);
        info.addProperty("return_after_sale_address", a.address);
        info.addProperty("is_return_logistics", !r.logisticsNumber.isEmpty());
        info.addProperty("is_return_after_logistics", false);
        info.addProperty("return_logistics_company", r.logisticsCompany);
        info.addProperty("return_logistics_number", r.logisticsNumber);
        info.addProperty("return_logistics_remark", r.logisticsRemark);
        JsonArray images = new JsonArray();
        r.logisticsImages.forEach(images::add);
        info.add("logistics_images", images);
        JsonObject out = new JsonObject();
        out.add("return_info", info);

        String[] names = {"提交申请", "商家审核", "寄回商品", "商家收货", "退款完成"};
        int current = r.state == RETURN_REVIEW ? 1 : r.state == RETURN_SEND_BACK ? 2 : r.state == RETURN_REFUNDING ? 3
                : r.state == RETURN_DONE ? 4 : 1;
        JsonArray nodes = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("state", i == current ? 1 : 0);
            n.addProperty("stateName", names[i]);
            n.addProperty("text_describe", i == 0 ? OrderState.date(r.created) : "");
            n.addProperty("date", i == 0 ? OrderState.date(r.created) : "");
            nodes.add(n);
        }
        out.add("return_node_list", nodes);

        JsonArray products = new JsonArray();
        Map<String, JsonObject> byProduct = new LinkedHashMap<>();
        for (Part p : r.parts) {
            CatalogState.Product product = p.line.sku.product;
            JsonObject po = OrderState.productRow(byProduct, products, product, "sku_list");
            JsonObject so = new JsonObject();
            so.addProperty("sale_product_id", String.valueOf(product.id));
            so.addProperty("product_sku", String.valueOf(p.line.sku.id));
            so.addProperty("product_color", p.line.sku.color + " " + p.line.sku.size);
            so.addProperty("count", p.count);
            so.addProperty("refund_money", OrderState.plain(p.money()));
            so.addProperty("minus_money", "0.00");
            po.getAsJsonArray("sku_list").add(so);
        }
        out.add("apply_return_product", products);

        JsonArray carriers = new JsonArray();
        for (OrderState.Logistics l : orders.companies()) {
            JsonObject c = new JsonObject();
            c.addProperty("code", l.code);
            c.addProperty("name", l.name);
            carriers.add(c);
        }
        out.add("return_logistics", carriers);
        return out;
    }

    /** /return_refunds/reason: what the application gives as its reason for one of its SKUs. */
    JsonArray returnReasons(long userId, String number, String sku) {
        Return r = ret(userId, number);
        JsonArray out = new JsonArray();
        for (Part p : r.parts) {
            if (String.valueOf(p.line.sku.id).equals(sku == null ? "" : sku.trim())) {
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(p.line.sku.id));
                o.addProperty("name", r.reason);
                out.add(o);
            }
        }
        return out;
    }

    /** /return_refunds/revoke_apply: while the shop reviews or waits for the goods. */
    void revokeReturn(long userId, String number) {
        Return r = ret(userId, number);
        if (r.state != RETURN_REVIEW && r.state != RETURN_SEND_BACK) {
            throw new Refused(FAIL, "当前售后申请不能撤销");
        }
        r.state = RETURN_REVOKED;
        step(r.steps, "撤销申请", "您已撤销售后申请", System.currentTimeMillis());
    }

    /** /return_refunds/add_logistics: the parcel sent back (carrier, numbers, remark, waybill photos); the refund waits for the shop's receipt. */
    void addLogistics(long userId, String number, String company, String numbers, String remark, String images) {
        Return r = ret(userId, number);
        if (r.state != RETURN_SEND_BACK) {
            throw new Refused(FAIL, "当前售后申请不需要填写物流");
        }
        if (company == null || company.trim().isEmpty()) {
            throw new Refused(FAIL, "请选择物流公司");
        }
        List<String> list = OrderState.split(numbers);
        if (list.isEmpty()) {
            throw new Refused(FAIL, "请填写物流单号");
        }
        r.logisticsCompany = company.trim();
        r.logisticsNumber = String.join(",", list);
        r.logisticsRemark = remark == null ? "" : remark.trim();
        r.logisticsImages.clear();
        r.logisticsImages.addAll(OrderState.split(images));
        r.state = RETURN_REFUNDING;
        step(r.steps, "寄回商品", r.logisticsCompany + " " + r.logisticsNumber, System.currentTimeMillis());
    }

    JsonArray returnTimeLine(long userId, String number) {
        return timeLine(ret(userId, number).steps);
    }

    /**
     * /order/express: the tracking of a parcel by its number: one the user sent back (taken over when its
     * number was given), else an order's own parcel.
     */
    JsonObject express(long userId, String number) {
        String n = number == null ? "" : number.trim();
        for (Return r : returns.values()) {
            if (r.order.userId == userId && OrderState.split(r.logisticsNumber).contains(n)) {
                long sent = 0;
                for (Step s : r.steps) {
                    sent = "寄回商品".equals(s.title) ? s.time : sent;
                }
                JsonObject out = new JsonObject();
                out.addProperty("logistics_company_name", r.logisticsCompany);
                out.addProperty("logistics_number", n);
                JsonArray steps = new JsonArray();
                JsonObject s = new JsonObject();
                s.addProperty("status", r.logisticsCompany + "已揽收，运单号" + n);
                s.addProperty("time", OrderState.date(sent));
                steps.add(s);
                out.add("express_list", steps);
                return out;
            }
        }
        for (OrderState.Order o : orders.list(userId, 0, null)) {
            if (!n.isEmpty() && n.equals(OrderState.trackingNumber(o))) {
                JsonObject out = new JsonObject();
                out.addProperty("logistics_company_name", o.logistics == null ? "" : o.logistics.name);
                out.addProperty("logistics_number", n);
                out.add("express_list", OrderState.trackingSteps(o));
                return out;
            }
        }
        throw new Refused(FAIL, "暂无该运单的物流信息");
    }

    // ---- helpers

    private static JsonArray timeLine(List<Step> steps) {
        JsonArray out = new JsonArray();
        for (int i = steps.size() - 1; i >= 0; i--) {
            JsonObject o = new JsonObject();
            o.addProperty("title", steps.get(i).title);
            o.addProperty("content", steps.get(i).content);
            o.addProperty("time", OrderState.date(steps.get(i).time));
            out.add(o);
        }
        return out;
    }
}
