/*
 * Local replacement of the app's servers (stubs/backend): the trade state (the older components' one
 * cart per user, addresses, orders, refunds and returns; the wallets both generations pay from, and their payments), held by
 * BackendState and seeded from the "trade" section of stubs/backend/seed.json. Cart and order lines
 * point at the specs of the one catalogue, ProductState. Nothing is written back.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import backend.BackendState.Refused;
import backend.ProductState.Seller;
import backend.ProductState.Spec;

/**
 * Order status: 1 unpaid, 2 paid (to ship), 3 shipped, 4 received (to review), 5 reviewed, 9 cancelled;
 * a goods return 11 asked, 12 agreed (send the goods back), 13 refused, 14 sent back, 15 done; a refund
 * 21 asked, 22 done, 23 refused. sendType 1 store pickup, 2 online waybill, 3 drop-ship to several
 * addresses. All methods run under the BackendState lock (the callers synchronize on it).
 */
final class TradeState {

    static final int FAIL = BackendState.FAIL;
    /** Envelope code of a wallet payment refused for want of money (the OkHttp callbacks toast it). */
    static final int NOT_SUFFICIENT_FUNDS = 30003;

    static final class CartLine {
        int id;
        long userId;
        Spec spec;
        int num;
        /** Made by "buy now": not listed in the cart, used only by the order it is bought with. */
        boolean direct;
    }

    static final class Address {
        int id;
        long userId;
        boolean isDefault;
        int provinceId, cityId, districtId;
        String provinceName, cityName, districtName, detailAddress, consignee, mobile;
    }

    static final class Line {
        Spec spec;
        /** The price paid per item: the spec's, or a group-buy's group price. */
        BigDecimal price;
        int num;
    }

    static final class Order {
        int id;
        String orderNo;
        long userId;
        int status;
        /** Status before a return or refund was asked: where cancelling it goes back to. */
        int statusBefore;
        /** 1 normal, 2 group-buy. */
        int orderType = 1;
        /** Of a group-buy order: 1 unpaid, 2 paid, the group forming. */
        int collageStatus;
        /** Of a group-buy order: the group-buy spec it takes stock from. */
        ProductState.GroupSpec groupSpec;
        Seller seller;
        int sendType;
        String sendCode;
        String provinceName, cityName, districtName, receiveAddress, receiveName, receiveMobile;
        int invoiceType;
        String invoiceName, invoiceNo, remark;
        BigDecimal productAmount, dabaoFee, zhijianFee, diaopaiFee, haopingFee, giftFee, shuiFee, sendFee;
        BigDecimal totalAmount;
        String createTime;
        String payTypeStr = "";
        final List<Line> lines = new ArrayList<>();
        int reminders;
        String backReason, backMsg, backImage;
        BigDecimal backAmount;
        String returnCompany, returnCode, returnMsg;
        final List<String[]> tracking = new ArrayList<>();
        final List<JsonObject> evaluations = new ArrayList<>();
    }

    /**
     * The fee of a live slot (ProductState's lives), paid through pay/prepay like an order. Its id comes
     * from the orders' sequence, so an id in pay/prepay's orderIds names one or the other.
     */
    static final class LiveFee {
        int id;
        long userId;
        BigDecimal amount;
        boolean paid;
        /** A live was opened on it. */
        boolean used;
    }

    /** A wallet payment started by pay/prepay: the orders and live fees it pays and their sum. */
    static final class Trade {
        String outTradeNo;
        long userId;
        final List<Order> orders = new ArrayList<>();
        final List<LiveFee> fees = new ArrayList<>();
        BigDecimal amount = BigDecimal.ZERO;
        boolean paid;
    }

    /** A top-up asked by pay/createRecord: credited only when its payment provider's notice comes. */
    static final class Recharge {
        int id;
        long userId;
        BigDecimal amount;
        boolean paid;
    }

    private final BackendState state;
    /** Each wallet's movements, oldest first (RecordBean): both generations' bill screens list them. */
    private final Map<Long, List<JsonObject>> walletRecords = new LinkedHashMap<>();
    private final Map<Integer, Recharge> recharges = new LinkedHashMap<>();
    private final Map<Integer, CartLine> cart = new LinkedHashMap<>();
    private final Map<Integer, Address> addresses = new LinkedHashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, LiveFee> liveFees = new LinkedHashMap<>();
    private final Map<String, Trade> trades = new LinkedHashMap<>();
    private final Map<Long, BigDecimal> wallets = new LinkedHashMap<>();
    private int nextCartId = 1, nextAddressId = 1, nextOrderId = 1, nextTradeNo = 1;

    TradeState(BackendState state, JsonObject seed) {
        this.state = state;
        if (seed == null) {
            return;
        }
        for (JsonElement e : arr(seed, "addresses")) {
            JsonObject o = e.getAsJsonObject();
            Address a = new Address();
            a.id = nextAddressId++;
            a.userId = o.get("userId").getAsLong();
            a.isDefault = o.has("default") && o.get("default").getAsBoolean();
            a.provinceId = o.get("provinceId").getAsInt();
            a.provinceName = str(o, "provinceName");
            a.cityId = o.get("cityId").getAsInt();
            a.cityName = str(o, "cityName");
            a.districtId = o.get("districtId").getAsInt();
            a.districtName = str(o, "districtName");
            a.detailAddress = str(o, "detailAddress");
            a.consignee = str(o, "consignee");
            a.mobile = str(o, "mobile");
            addresses.put(a.id, a);
        }
        for (JsonElement e : arr(seed, "wallets")) {
            JsonObject o = e.getAsJsonObject();
            wallets.put(o.get("userId").getAsLong(), dec(o, "balance"));
            for (JsonElement b : arr(o, "bills")) {
                records(o.get("userId").getAsLong()).add(b.getAsJsonObject());
            }
        }
        for (JsonElement e : arr(seed, "carts")) {
            JsonObject o = e.getAsJsonObject();
            addCart(o.get("userId").getAsLong(), o.get("speId").getAsInt(), o.get("num").getAsInt());
        }
    }

    // ---- seed helpers

    private static Iterable<JsonElement> arr(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static BigDecimal dec(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? BigDecimal.ZERO : e.getAsBigDecimal();
    }

    // ---- request helpers

    /** Comma list of ints ("3,5"); empty gives none. */
    static List<Integer> ids(String list) {
        List<Integer> out = new ArrayList<>();
        if (list == null || list.trim().isEmpty()) {
            return out;
        }
        for (String s : list.split(",")) {
            try {
                out.add(Integer.valueOf(s.trim()));
            } catch (NumberFormatException e) {
                throw new Refused(FAIL, "参数错误: " + list);
            }
        }
        return out;
    }

    static int intParam(String value, String name) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            throw new Refused(FAIL, "参数错误: " + name);
        }
    }

    private static BigDecimal money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private Spec spec(int speId) {
        return state.product().spec(speId);
    }

    // ---- cart

    /** Adds {@code num} of a spec to the user's cart (to its line if there is one); the cart's line count. */
    int addCart(long userId, int speId, int num) {
        Spec s = spec(speId);
        if (num < 1) {
            throw new Refused(FAIL, "购买数量不能小于1");
        }
        CartLine line = null;
        for (CartLine l : cart.values()) {
            if (l.userId == userId && !l.direct && l.spec == s) {
                line = l;
            }
        }
        int total = num + (line == null ? 0 : line.num);
        if (total > s.storeNum) {
            throw new Refused(FAIL, "库存不足");
        }
        if (line == null) {
            line = newLine(userId, s, num, false);
        } else {
            line.num = total;
        }
        return cartLines(userId).size();
    }

    private CartLine newLine(long userId, Spec s, int num, boolean direct) {
        CartLine line = new CartLine();
        line.id = nextCartId++;
        line.userId = userId;
        line.spec = s;
        line.num = num;
        line.direct = direct;
        cart.put(line.id, line);
        return line;
    }

    /** Buy now: a line of its own for this purchase, handed to the confirm screen as a CartSubmit. */
    JsonObject buyNow(long userId, int speId, int num) {
        Spec s = spec(speId);
        if (num < 1 || num > s.storeNum) {
            throw new Refused(FAIL, num < 1 ? "购买数量不能小于1" : "库存不足");
        }
        CartLine line = newLine(userId, s, num, true);
        return cartSubmit(Arrays.asList(line));
    }

    List<CartLine> cartLines(long userId) {
        List<CartLine> out = new ArrayList<>();
        for (CartLine l : cart.values()) {
            if (l.userId == userId && !l.direct) {
                out.add(l);
            }
        }
        return out;
    }

    JsonArray selectCart(long userId) {
        JsonArray out = new JsonArray();
        for (CartLine l : cartLines(userId)) {
            out.add(cartItem(l));
        }
        return out;
    }

    private static JsonObject cartItem(CartLine l) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l.id);
        o.addProperty("num", l.num);
        o.addProperty("speId", l.spec.id);
        o.addProperty("speName", l.spec.speName);
        o.addProperty("productName", l.spec.productName);
        o.addProperty("productImage", l.spec.productImage);
        o.addProperty("price", money(l.spec.price));
        o.addProperty("totalAmount", money(l.spec.price.multiply(BigDecimal.valueOf(l.num))));
        o.addProperty("sellerId", String.valueOf(l.spec.seller.id));
        o.addProperty("sellerName", l.spec.seller.name);
        return o;
    }

    /** The user's lines of these ids (also buy-now lines); refused when one is not the user's. */
    private List<CartLine> lines(long userId, String cartIds) {
        List<CartLine> out = new ArrayList<>();
        for (int id : ids(cartIds)) {
            CartLine l = cart.get(id);
            if (l == null || l.userId != userId) {
                throw new Refused(FAIL, "购物车商品不存在");
            }
            out.add(l);
        }
        if (out.isEmpty()) {
            throw new Refused(FAIL, "请选择商品");
        }
        return out;
    }

    void deleteCart(long userId, String cartIds) {
        for (CartLine l : lines(userId, cartIds)) {
            cart.remove(l.id);
        }
    }

    /** Checkout: the chosen lines of one seller with their totals. */
    JsonObject getCart(long userId, String cartIds) {
        return cartSubmit(lines(userId, cartIds));
    }

    private static JsonObject cartSubmit(List<CartLine> lines) {
        Seller seller = lines.get(0).spec.seller;
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal pack = BigDecimal.ZERO;
        int num = 0;
        JsonArray carts = new JsonArray();
        for (CartLine l : lines) {
            if (l.spec.seller != seller) {
                throw new Refused(FAIL, "不同厂家店铺商品请分开下单");
            }
            amount = amount.add(l.spec.price.multiply(BigDecimal.valueOf(l.num)));
            pack = pack.add(l.spec.packFee.multiply(BigDecimal.valueOf(l.num)));
            num += l.num;
            carts.add(cartItem(l));
        }
        JsonObject o = new JsonObject();
        o.add("carts", carts);
        o.addProperty("sellerId", seller.id);
        o.addProperty("sellerName", seller.name);
        o.addProperty("totalAmount", money(amount));
        o.addProperty("totalNum", num);
        o.addProperty("totalDabaoFee", money(pack));
        return o;
    }

    // ---- addresses and fees

    JsonArray addressList(long userId) {
        JsonArray out = new JsonArray();
        for (Address a : addresses.values()) {
            if (a.userId == userId) {
                JsonObject o = new JsonObject();
                o.addProperty("id", a.id);
                o.addProperty("status", a.isDefault ? "1" : "0");
                o.addProperty("provinceId", a.provinceId);
                o.addProperty("provinceName", a.provinceName);
                o.addProperty("cityId", a.cityId);
                o.addProperty("cityName", a.cityName);
                o.addProperty("districtId", a.districtId);
                o.addProperty("districtName", a.districtName);
                o.addProperty("detailAddress", a.detailAddress);
                o.addProperty("consignee", a.consignee);
                o.addProperty("mobile", a.mobile);
                o.addProperty("helpSendNum", 0);
                out.add(o);
            }
        }
        return out;
    }

    /**
     * address/addAddress: a new address of the user, or with {@code id} a change of one of theirs.
     * status 1 makes it the default (the user's other addresses stop being it); the first is the default.
     */
    void saveAddress(long userId, Map<String, String> p) {
        for (String key : new String[] {"consignee", "mobile", "provinceName", "cityName", "districtName", "detailAddress"}) {
            if (p.get(key) == null || p.get(key).trim().isEmpty()) {
                throw new Refused(FAIL, "请填写完整的收货信息");
            }
        }
        if (!p.get("mobile").trim().matches("1\\d{10}")) {
            throw new Refused(FAIL, "请输入正确的手机号");
        }
        Address a;
        String id = p.get("id");
        if (id != null && !id.trim().isEmpty()) {
            a = address(userId, intParam(id, "id"));
        } else {
            a = new Address();
            a.id = nextAddressId++;
            a.userId = userId;
            a.isDefault = addressList(userId).size() == 0;
            addresses.put(a.id, a);
        }
        a.consignee = p.get("consignee").trim();
        a.mobile = p.get("mobile").trim();
        a.provinceId = intParam(p.get("provinceId"), "provinceId");
        a.provinceName = p.get("provinceName");
        a.cityId = intParam(p.get("cityId"), "cityId");
        a.cityName = p.get("cityName");
        a.districtId = intParam(p.get("districtId"), "districtId");
        a.districtName = p.get("districtName");
        a.detailAddress = p.get("detailAddress").trim();
        if ("1".equals(p.get("status"))) {
            for (Address other : addresses.values()) {
                if (other.userId == userId) {
                    other.isDefault = other == a;
                }
            }
        }
    }

    /** address/delAddress: removes one of the user's addresses; the default passes to the first left. */
    void deleteAddress(long userId, int id) {
        Address a = address(userId, id);
        addresses.remove(a.id);
        if (a.isDefault) {
            for (Address other : addresses.values()) {
                if (other.userId == userId) {
                    other.isDefault = true;
                    break;
                }
            }
        }
    }

    private Address address(long userId, int id) {
        Address a = addresses.get(id);
        if (a == null || a.userId != userId) {
            throw new Refused(FAIL, "请选择收货地址");
        }
        return a;
    }

    JsonObject sellerConfig(int sellerId) {
        Seller s = state.product().seller(sellerId);
        if (s == null) {
            throw new Refused(FAIL, "商家不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("info", s.feeInfo);
        o.addProperty("zhijianFee", money(s.zhijianFee));
        o.addProperty("haopingFee", money(s.haopingFee));
        o.addProperty("diaopaiFee", money(s.diaopaiFee));
        o.addProperty("dabaoFee", money(BigDecimal.ZERO));
        o.addProperty("shuiFee", money(s.shuiFee));
        return o;
    }

    /** One parcel of {@code num} items from a seller: the first item's fee plus each further item's. */
    private static BigDecimal parcelFee(Seller s, int num) {
        if (num <= 0) {
            return BigDecimal.ZERO;
        }
        return s.expressFirst.add(s.expressExtra.multiply(BigDecimal.valueOf(num - 1L)));
    }

    /** Shipping of these specs and counts to one address (one parcel per seller). */
    BigDecimal expressFee(long userId, String speIds, String nums, int addressId) {
        address(userId, addressId);
        List<Integer> s = ids(speIds);
        List<Integer> n = ids(nums);
        if (s.isEmpty() || s.size() != n.size()) {
            throw new Refused(FAIL, "参数错误: speIds/nums");
        }
        Map<Seller, Integer> perSeller = new LinkedHashMap<>();
        for (int i = 0; i < s.size(); i++) {
            Spec spec = state.product().shippedSpec(s.get(i));
            perSeller.merge(spec.seller, n.get(i), Integer::sum);
        }
        BigDecimal fee = BigDecimal.ZERO;
        for (Map.Entry<Seller, Integer> e : perSeller.entrySet()) {
            fee = fee.add(parcelFee(e.getKey(), e.getValue()));
        }
        return money(fee);
    }

    /** Drop-ship: one spec, one parcel per address with nums[i] items. */
    BigDecimal expressFeeMulti(String speIds, String nums, String provinceIds) {
        List<Integer> s = ids(speIds);
        List<Integer> n = ids(nums);
        if (s.size() != 1 || n.isEmpty() || n.size() != ids(provinceIds).size()) {
            throw new Refused(FAIL, "参数错误: speIds/nums");
        }
        Spec spec = spec(s.get(0));
        BigDecimal fee = BigDecimal.ZERO;
        for (int num : n) {
            fee = fee.add(parcelFee(spec.seller, num));
        }
        return money(fee);
    }

    // ---- orders

    private static boolean flag(Map<String, String> p, String key) {
        return "1".equals(p.get(key));
    }

    /** The fee of the gifts chosen for an order from the seller (giftIds with their giftNums); an id the seller has no gift of is refused. */
    private BigDecimal giftFee(Seller seller, Map<String, String> p) {
        List<Integer> gifts = ids(p.get("giftIds"));
        List<Integer> nums = ids(p.get("giftNums"));
        if (gifts.size() != nums.size()) {
            throw new Refused(FAIL, "参数错误: giftIds/giftNums");
        }
        BigDecimal fee = BigDecimal.ZERO;
        for (int i = 0; i < gifts.size(); i++) {
            fee = fee.add(state.product().giftPrice(seller.id, gifts.get(i)).multiply(BigDecimal.valueOf(nums.get(i))));
        }
        return fee;
    }

    private Order newOrder(long userId, Seller seller, Map<String, String> p) {
        BigDecimal giftFee = giftFee(seller, p);
        Order o = new Order();
        o.id = nextOrderId++;
        o.orderNo = "BR" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date())
                + String.format("%06d", o.id);
        o.userId = userId;
        o.status = 1;
        o.seller = seller;
        o.sendType = intParam(p.get("sendType") == null ? "2" : p.get("sendType"), "sendType");
        o.invoiceType = p.get("invoiceType") == null ? 1 : intParam(p.get("invoiceType"), "invoiceType");
        o.invoiceName = p.get("invoiceName");
        o.invoiceNo = p.get("invoiceNo");
        o.remark = p.get("remark");
        o.zhijianFee = flag(p, "isZhijian") ? seller.zhijianFee : BigDecimal.ZERO;
        o.diaopaiFee = flag(p, "isDiaopai") ? seller.diaopaiFee : BigDecimal.ZERO;
        o.haopingFee = flag(p, "isHaoping") ? seller.haopingFee : BigDecimal.ZERO;
        o.giftFee = giftFee;
        o.shuiFee = seller.shuiFee;
        o.createTime = now();
        return o;
    }

    private Line addLine(Order o, Spec spec, int num) {
        if (o.groupSpec == null && num > spec.storeNum) {
            throw new Refused(FAIL, "库存不足: " + spec.productName);
        }
        Line l = new Line();
        l.spec = spec;
        l.price = spec.price;
        l.num = num;
        o.lines.add(l);
        return l;
    }

    /** Sums the order, takes its items from stock and keeps it. */
    private Order place(Order o) {
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal pack = BigDecimal.ZERO;
        int num = 0;
        for (Line l : o.lines) {
            amount = amount.add(l.price.multiply(BigDecimal.valueOf(l.num)));
            pack = pack.add(l.spec.packFee.multiply(BigDecimal.valueOf(l.num)));
            num += l.num;
        }
        o.productAmount = amount;
        // store pickup: no packing, no shipping
        o.dabaoFee = o.sendType == 1 ? BigDecimal.ZERO : pack;
        o.sendFee = o.sendType == 1 ? BigDecimal.ZERO : parcelFee(o.seller, num);
        o.totalAmount = money(amount.add(o.dabaoFee).add(o.sendFee).add(o.zhijianFee).add(o.diaopaiFee)
                .add(o.haopingFee).add(o.shuiFee).add(o.giftFee));
        for (Line l : o.lines) {
            if (o.groupSpec == null) {
                l.spec.storeNum -= l.num;
            }
        }
        orders.put(o.id, o);
        return o;
    }

    private static void shipTo(Order o, Address a) {
        o.provinceName = a.provinceName;
        o.cityName = a.cityName;
        o.districtName = a.districtName;
        o.receiveAddress = a.detailAddress;
        o.receiveName = a.consignee;
        o.receiveMobile = a.mobile;
    }

    /** order/create: the chosen cart lines of one seller become one unpaid order; they leave the cart. */
    int createOrder(long userId, Map<String, String> p) {
        List<CartLine> chosen = lines(userId, p.get("cartIds"));
        Seller seller = chosen.get(0).spec.seller;
        Order o = newOrder(userId, seller, p);
        if (o.sendType != 1 && o.sendType != 2) {
            throw new Refused(FAIL, "配送方式错误");
        }
        shipTo(o, address(userId, intParam(p.get("addressId"), "addressId")));
        for (CartLine l : chosen) {
            if (l.spec.seller != seller) {
                throw new Refused(FAIL, "不同厂家店铺商品请分开下单");
            }
            addLine(o, l.spec, l.num);
        }
        place(o);
        for (CartLine l : chosen) {
            cart.remove(l.id);
        }
        return o.id;
    }

    /**
     * order/createCollageOrder: a group-buy order of {@code num} of a group-buy spec at its group price,
     * starting a group (recordId 0) or joining an open one, where it takes a place; unpaid, taken from the
     * group-buy's stock alone.
     */
    int createCollageOrder(long userId, Map<String, String> p) {
        ProductState.GroupSpec g = state.product().groupSpec(intParam(p.get("collageId"), "collageId"),
                intParam(p.get("collageSpeId"), "collageSpeId"), intParam(p.get("recordId"), "recordId"));
        int num = intParam(p.get("num"), "num");
        if (num < 1) {
            throw new Refused(FAIL, "购买数量不能小于1");
        }
        if (num > g.row.get("speStoreNum").getAsInt()) {
            throw new Refused(FAIL, "库存不足: " + g.spec.productName);
        }
        Order o = newOrder(userId, g.spec.seller, p);
        if (o.sendType != 1 && o.sendType != 2) {
            throw new Refused(FAIL, "配送方式错误");
        }
        shipTo(o, address(userId, intParam(p.get("addressId"), "addressId")));
        o.orderType = 2;
        o.collageStatus = 1;
        o.groupSpec = g;
        addLine(o, g.spec, num).price = g.price;
        place(o);
        g.row.addProperty("speStoreNum", g.row.get("speStoreNum").getAsInt() - num);
        state.product().joinGroup(g, state.user(userId), num);
        return o.id;
    }

    /** order/createMutiOrder: one cart line split over several addresses, one order per address. */
    JsonObject createMultiOrder(long userId, Map<String, String> p) {
        List<CartLine> chosen = lines(userId, p.get("cartIds"));
        if (chosen.size() != 1) {
            throw new Refused(FAIL, "多件代发只支持单个规格");
        }
        CartLine line = chosen.get(0);
        List<Integer> nums = ids(p.get("nums"));
        String[][] fields = new String[9][];
        String[] keys = {"provinceIds", "provinceNames", "cityIds", "cityNames", "districtIds", "districtNames",
                "detailAddress", "consignees", "mobiles"};
        for (int i = 0; i < keys.length; i++) {
            String v = p.get(keys[i]);
            fields[i] = v == null ? new String[0] : v.split(",", -1);
            if (fields[i].length != nums.size()) {
                throw new Refused(FAIL, "请添加多件代发地址");
            }
        }
        int sum = 0;
        for (int n : nums) {
            if (n < 1) {
                throw new Refused(FAIL, "每个地址至少代发1件");
            }
            sum += n;
        }
        if (sum != line.num) {
            throw new Refused(FAIL, "代发件数合计须等于购买件数" + line.num);
        }
        if (line.num > line.spec.storeNum) {
            throw new Refused(FAIL, "库存不足: " + line.spec.productName);
        }
        List<String> ids = new ArrayList<>();
        BigDecimal pay = BigDecimal.ZERO;
        for (int i = 0; i < nums.size(); i++) {
            Order o = newOrder(userId, line.spec.seller, p);
            o.sendType = 3;
            o.provinceName = fields[1][i];
            o.cityName = fields[3][i];
            o.districtName = fields[5][i];
            o.receiveAddress = fields[6][i];
            o.receiveName = fields[7][i];
            o.receiveMobile = fields[8][i];
            addLine(o, line.spec, nums.get(i));
            place(o);
            ids.add(String.valueOf(o.id));
            pay = pay.add(o.totalAmount);
        }
        cart.remove(line.id);
        JsonObject out = new JsonObject();
        out.addProperty("orderIds", String.join(",", ids));
        out.addProperty("payAmount", money(pay));
        return out;
    }

    private Order order(long userId, String orderId) {
        Order o = orders.get(intParam(orderId, "orderId"));
        if (o == null || o.userId != userId) {
            throw new Refused(FAIL, "订单不存在");
        }
        return o;
    }

    static String statusStr(Order o) {
        switch (o.status) {
            case 1: return "待付款";
            case 2: return o.collageStatus == 2 ? "拼团中" : o.sendType == 1 ? "待自提" : "待发货";
            case 3: return o.sendType == 1 ? "待自提" : "待收货";
            case 4: return "待评价";
            case 5: return "已完成";
            case 9: return "已取消";
            case 11: return "退货申请中";
            case 12: return "待退货";
            case 13: return "卖家拒绝退货";
            case 14: return "退货已发出";
            case 15: return "退货完成";
            case 21: return "退款申请中";
            case 22: return "退款完成";
            case 23: return "卖家拒绝退款";
            default: return "";
        }
    }

    static JsonObject orderJson(Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("id", o.id);
        j.addProperty("orderNo", o.orderNo);
        j.addProperty("status", o.status);
        j.addProperty("statusStr", statusStr(o));
        j.addProperty("orderType", o.orderType);
        j.addProperty("collageStatus", o.collageStatus);
        j.addProperty("sellerId", o.seller.id);
        j.addProperty("sellerName", o.seller.name);
        j.addProperty("sendType", o.sendType);
        j.addProperty("sendTypeStr", o.sendType == 1 ? "门店自提" : o.sendType == 3 ? "多件代发" : "在线发货");
        j.addProperty("sendCode", o.sendCode);
        j.addProperty("provinceName", o.provinceName);
        j.addProperty("cityName", o.cityName);
        j.addProperty("districtName", o.districtName);
        j.addProperty("receiveAddress", o.receiveAddress);
        j.addProperty("receiveName", o.receiveName);
        j.addProperty("receiveMobile", o.receiveMobile);
        j.addProperty("invoiceType", o.invoiceType);
        j.addProperty("remark", o.remark);
        j.addProperty("productAmount", money(o.productAmount));
        j.addProperty("dabaoFee", money(o.dabaoFee));
        j.addProperty("zhijianFee", money(o.zhijianFee));
        j.addProperty("diaopaiFee", money(o.diaopaiFee));
        j.addProperty("haopingFee", money(o.haopingFee));
        j.addProperty("giftFee", money(o.giftFee));
        j.addProperty("shuiFee", money(o.shuiFee));
        j.addProperty("sendFee", money(o.sendFee));
        j.addProperty("totalAmount", money(o.totalAmount));
        j.addProperty("payAmount", money(o.totalAmount));
        j.addProperty("createTime", o.createTime);
        j.addProperty("payTypeStr", o.payTypeStr);
        JsonArray dtos = new JsonArray();
        for (Line l : o.lines) {
            JsonObject d = new JsonObject();
            d.addProperty("productId", l.spec.productId);
            d.addProperty("productImage", l.spec.productImage);
            d.addProperty("productName", l.spec.productName);
            d.addProperty("speName", l.spec.speName);
            d.addProperty("price", money(l.price));
            d.addProperty("num", l.num);
            dtos.add(d);
        }
        j.add("productDtos", dtos);
        return j;
    }

    JsonObject findOne(long userId, String orderId) {
        return orderJson(order(userId, orderId));
    }

    /**
     * order/select: the user's orders, newest first, of the listed statuses ("" = all), of one
     * orderType, optionally of one collageStatus (group orders) and sendType ("" = all; 2, online
     * shipping, also takes the drop-ship orders, which ship online too), whose products or order
     * number contain searchName; paged.
     */
    JsonObject select(long userId, Map<String, String> p) {
        Set<Integer> statuses = new HashSet<>(ids(p.get("statuses")));
        int orderType = p.get("orderType") == null || p.get("orderType").isEmpty() ? 0 : intParam(p.get("orderType"), "orderType");
        String collage = p.get("collageStatus");
        String send = p.get("sendType");
        String search = p.get("searchName") == null ? "" : p.get("searchName").trim();
        int page = Math.max(1, intParam(p.get("pageNumber") == null ? "1" : p.get("pageNumber"), "pageNumber"));
        int size = Math.max(1, intParam(p.get("pageSize") == null ? "10" : p.get("pageSize"), "pageSize"));
        List<Order> hits = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId != userId
                    || (!statuses.isEmpty() && !statuses.contains(o.status))
                    || (orderType != 0 && o.orderType != orderType)
                    || (collage != null && !collage.isEmpty() && o.collageStatus != intParam(collage, "collageStatus"))) {
                continue;
            }
            if (send != null && !send.isEmpty()) {
                int s = intParam(send, "sendType");
                if (!(o.sendType == s || (s == 2 && o.sendType == 3))) {
                    continue;
                }
            }
            if (!search.isEmpty() && !matches(o, search)) {
                continue;
            }
            hits.add(0, o);
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            data.add(orderJson(hits.get(i)));
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", hits.size());
        out.add("data", data);
        return out;
    }

    private static boolean matches(Order o, String search) {
        if (o.orderNo.contains(search)) {
            return true;
        }
        for (Line l : o.lines) {
            if (l.spec.productName != null && l.spec.productName.contains(search)) {
                return true;
            }
        }
        return false;
    }

    private static void need(Order o, String refusal, int... allowed) {
        for (int s : allowed) {
            if (o.status == s) {
                return;
            }
        }
        throw new Refused(FAIL, refusal);
    }

    /** An unpaid order is cancelled; its items go back to stock. */
    void cancel(long userId, String orderId) {
        Order o = order(userId, orderId);
        need(o, "该订单不能取消", 1);
        o.status = 9;
        for (Line l : o.lines) {
            if (o.groupSpec != null) {
                o.groupSpec.row.addProperty("speStoreNum", o.groupSpec.row.get("speStoreNum").getAsInt() + l.num);
            } else {
                l.spec.storeNum += l.num;
            }
        }
        if (o.groupSpec != null) {
            state.product().leaveGroup(o.groupSpec, o.lines.get(0).num);
        }
    }

    /** A paid order not yet shipped (and not a forming group) reminds its seller. */
    void remind(long userId, String orderId) {
        Order o = order(userId, orderId);
        need(o, "该订单不能催发货", 2);
        if (o.collageStatus == 2) {
            throw new Refused(FAIL, "拼团未成功，暂不能催发货");
        }
        o.reminders++;
    }

    void receive(long userId, String orderId) {
        Order o = order(userId, orderId);
        need(o, "该订单不能确认收货", 3);
        o.status = 4;
    }

    private static BigDecimal amountWithin(Order o, String amount) {
        BigDecimal a;
        try {
            a = new BigDecimal(amount == null ? "" : amount.trim());
        } catch (NumberFormatException e) {
            throw new Refused(FAIL, "请输入正确的金额");
        }
        if (a.signum() <= 0 || a.compareTo(o.totalAmount) > 0) {
            throw new Refused(FAIL, "输入金额要小于退款金额");
        }
        return a;
    }

    private static void requireText(String value, String refusal) {
        if (value == null || value.trim().isEmpty()) {
            throw new Refused(FAIL, refusal);
        }
    }

    /** order/backOrder: refund of a paid, unshipped order (again after a refusal, or changed while asked). */
    void backOrder(long userId, Map<String, String> p) {
        Order o = order(userId, p.get("orderId"));
        need(o, "该订单不能申请退款", 2, 21, 23);
        requireText(p.get("backReason"), "请选择原因");
        requireText(p.get("backMsg"), "请填写退款说明");
        o.backAmount = amountWithin(o, p.get("backAmount"));
        o.backReason = p.get("backReason");
        o.backMsg = p.get("backMsg");
        o.backImage = p.get("backImage");
        if (o.status == 2) {
            o.statusBefore = 2;
        }
        o.status = 21;
    }

    void cancelBackOrder(long userId, String orderId) {
        Order o = order(userId, orderId);
        need(o, "该订单没有退款申请", 21, 23);
        o.status = o.statusBefore == 0 ? 2 : o.statusBefore;
    }

    /** order/returnOrder: return of shipped or received goods (again after a refusal, or changed while asked). */
    void returnOrder(long userId, Map<String, String> p) {
        Order o = order(userId, p.get("orderId"));
        need(o, "该订单不能申请退货", 3, 4, 11, 13);
        requireText(p.get("returnReason"), "请选择原因");
        requireText(p.get("returnMsg"), "请填写退货说明");
        o.backAmount = amountWithin(o, p.get("returnAmount"));
        o.backReason = p.get("returnReason");
        o.backMsg = p.get("returnMsg");
        o.backImage = p.get("returnImage");
        if (o.status == 3 || o.status == 4) {
            o.statusBefore = o.status;
        }
        o.status = 11;
    }

    void cancelReturnOrder(long userId, String orderId) {
        Order o = order(userId, orderId);
        need(o, "该订单没有退货申请", 11, 13);
        o.status = o.statusBefore == 0 ? 4 : o.statusBefore;
    }

    /** order/sendReturnOrder: the waybill of the goods sent back after the seller agreed. */
    void sendReturnOrder(long userId, Map<String, String> p) {
        Order o = order(userId, p.get("orderId"));
        need(o, "该订单不能填写退货物流", 12);
        requireText(p.get("returnCompany"), "请填写物流公司");
        requireText(p.get("returnCode"), "请填写运单号码");
        o.returnCompany = p.get("returnCompany");
        o.returnCode = p.get("returnCode");
        o.returnMsg = p.get("returnMsg");
        o.status = 14;
    }

    /** evaluation/releaseInfo: one review per product of a received order; the order is then done. */
    void releaseInfo(long userId, Map<String, String> p) {
        Order o = order(userId, p.get("orderId"));
        need(o, "该订单不能评价", 4);
        List<Integer> products = ids(p.get("productIds"));
        String[] levels = p.get("startLevels") == null ? new String[0] : p.get("startLevels").split(",", -1);
        String[] contents = p.get("contents") == null ? new String[0] : p.get("contents").split(",", -1);
        if (products.isEmpty() || levels.length != products.size()) {
            throw new Refused(FAIL, "参数错误: productIds/startLevels");
        }
        String[] images = p.get("imageLists") == null ? new String[0] : p.get("imageLists").split(",", -1);
        for (int i = 0; i < products.size(); i++) {
            JsonObject e = new JsonObject();
            e.addProperty("productId", products.get(i));
            e.addProperty("startLevel", intParam(levels[i], "startLevels"));
            e.addProperty("content", i < contents.length ? contents[i] : "");
            e.addProperty("image", i < images.length ? images[i] : "");
            e.addProperty("createTime", now());
            o.evaluations.add(e);
        }
        o.status = 5;
    }

    /**
     * The reviews written through evaluation/releaseInfo, newest first, as MyCommentsBean rows: of one
     * user's orders ({@code userId} > 0) or of one product ({@code productId} > 0).
     */
    List<JsonObject> reviews(long userId, int productId) {
        List<JsonObject> out = new ArrayList<>();
        for (Order o : orders.values()) {
            if (userId > 0 && o.userId != userId) {
                continue;
            }
            BackendState.User writer = state.user(o.userId);
            for (JsonObject e : o.evaluations) {
                if (productId > 0 && e.get("productId").getAsInt() != productId) {
                    continue;
                }
                JsonObject r = new JsonObject();
                r.addProperty("registerName", writer == null ? "" : writer.userName);
                r.addProperty("registerImage", writer == null ? null : writer.image);
                r.add("time", e.get("createTime"));
                r.add("content", e.get("content"));
                r.add("reply", null);
                r.addProperty("productId", e.get("productId").getAsInt());
                JsonArray images = new JsonArray();
                for (String image : e.get("image").getAsString().split(";")) {
                    if (!image.trim().isEmpty()) {
                        images.add(image.trim());
                    }
                }
                r.add("imageList", images);
                out.add(r);
            }
        }
        out.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        return out;
    }

    /** order/getExpress: the tracking steps of a waybill, newest first. */
    JsonArray express(long userId, String expressNo) {
        for (Order o : orders.values()) {
            if (o.userId == userId && expressNo != null && expressNo.equals(o.sendCode)) {
                JsonArray out = new JsonArray();
                for (int i = o.tracking.size() - 1; i >= 0; i--) {
                    JsonObject step = new JsonObject();
                    step.addProperty("time", o.tracking.get(i)[0]);
                    step.addProperty("content", o.tracking.get(i)[1]);
                    out.add(step);
                }
                return out;
            }
        }
        throw new Refused(FAIL, "未查询到物流信息");
    }

    // ---- seller side (no screen of this app does it; the replacement and the tests do)

    /** The seller ships a paid order with a waybill; its first tracking step is the pickup. */
    void ship(int orderId, String expressNo) {
        Order o = orders.get(orderId);
        if (o == null || o.status != 2) {
            throw new Refused(FAIL, "该订单不能发货");
        }
        o.status = 3;
        o.sendCode = expressNo;
        o.tracking.add(new String[]{now(), "【" + o.seller.name + "】已揽收"});
    }

    /** A further tracking step of a shipped order. */
    void track(int orderId, String content) {
        orders.get(orderId).tracking.add(new String[]{now(), content});
    }

    /** The seller agrees to a return (11 → 12) or refuses it (→ 13); likewise a refund (21 → 22 refunded, or 23). */
    void decide(int orderId, boolean agree) {
        Order o = orders.get(orderId);
        if (o == null || (o.status != 11 && o.status != 21)) {
            throw new Refused(FAIL, "该订单没有待处理的申请");
        }
        if (o.status == 21 && agree) {
            wallets.merge(o.userId, o.backAmount, BigDecimal::add);
            record(o.userId, "退款", "退款", "余额", o.backAmount, o.orderNo, true);
        }
        o.status = o.status == 11 ? (agree ? 12 : 13) : (agree ? 22 : 23);
    }

    /** An order made for tests and the start command: {@code num} of a spec to the user's default address. */
    int placeOrder(long userId, int speId, int num) {
        Spec spec = spec(speId);
        Map<String, String> p = new LinkedHashMap<>();
        p.put("sendType", "2");
        Order o = newOrder(userId, spec.seller, p);
        Address def = null;
        for (Address a : addresses.values()) {
            if (a.userId == userId && (def == null || a.isDefault)) {
                def = a;
            }
        }
        if (def == null) {
            throw new Refused(FAIL, "请选择收货地址");
        }
        shipTo(o, def);
        addLine(o, spec, num);
        return place(o).id;
    }

    Order orderById(int id) {
        return orders.get(id);
    }

    // ---- pay

    String balance(long userId) {
        return money(wallets.getOrDefault(userId, BigDecimal.ZERO)).toPlainString();
    }

    /** The newer generation's cashier and recharges move the same wallet (OrderState). */
    void setBalance(long userId, BigDecimal balance) {
        wallets.put(userId, balance);
    }

    /** The user's wallet movements, oldest first (RecordBean). */
    List<JsonObject> records(long userId) {
        return walletRecords.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** A movement of the user's wallet joins its records (RecordBean): classify 充值/消费/退款/提现, money in or out. */
    void record(long userId, String classify, String type, String channel, BigDecimal amount, String number, boolean in) {
        List<JsonObject> records = records(userId);
        JsonObject b = new JsonObject();
        b.addProperty("id", records.size() + 1);
        b.addProperty("record_type", "1");
        b.addProperty("record_channel", channel);
        b.addProperty("money", money(amount).toPlainString());
        b.addProperty("record_number", number);
        b.addProperty("remark", type);
        b.addProperty("create_date", now());
        b.addProperty("trans_classify", classify);
        b.addProperty("trans_type", type);
        b.addProperty("trans_channel", channel);
        b.addProperty("trans_state", 1);
        b.addProperty("tran_state_zh", "成功");
        b.addProperty("income_expenses", in ? 1 : 2);
        b.addProperty("voucher_img_url", "");
        records.add(b);
    }

    /** The sum of the user's wallet movements of one classify (消费 spent, 提现 withdrawn). */
    String total(long userId, String classify) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject r : records(userId)) {
            if (classify.equals(r.get("trans_classify").getAsString())) {
                sum = sum.add(r.get("money").getAsBigDecimal());
            }
        }
        return money(sum).toPlainString();
    }

    /** walletRecord/selectRecordByTime: the user's wallet movements, newest first, one page {data[]}. */
    JsonObject walletRecords(long userId, Map<String, String> p) {
        int size = p.get("pageSize") == null ? 10 : intParam(p.get("pageSize"), "pageSize");
        int number = p.get("pageNumber") == null ? 1 : intParam(p.get("pageNumber"), "pageNumber");
        List<JsonObject> mine = records(userId);
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, (number - 1) * size); i < mine.size() && i < number * size; i++) {
            JsonObject r = mine.get(mine.size() - 1 - i);
            JsonObject o = new JsonObject();
            o.addProperty("kind", r.get("trans_classify").getAsString());
            o.addProperty("dateTime", r.get("create_date").getAsString());
            o.addProperty("amount", (r.get("income_expenses").getAsInt() == 1 ? "+" : "-") + r.get("money").getAsString());
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("total", mine.size());
        o.addProperty("pageNumber", number);
        o.addProperty("pageSize", size);
        return o;
    }

    /**
     * bankCard/createRecord: a withdrawal of {@code amount} to one of the user's cards (checked by the
     * caller), with the pay password; it leaves the wallet at once.
     */
    void withdraw(BackendState.User user, String amount, String payPassword) {
        BigDecimal asked = positiveAmount(amount);
        if (user.payPassword == null) {
            throw new Refused(FAIL, "请先设置支付密码");
        }
        if (!user.payPassword.equals(payPassword)) {
            throw new Refused(FAIL, "支付密码错误");
        }
        BigDecimal balance = wallets.getOrDefault(user.id, BigDecimal.ZERO);
        if (balance.compareTo(asked) < 0) {
            throw new Refused(NOT_SUFFICIENT_FUNDS, "余额不足");
        }
        wallets.put(user.id, balance.subtract(asked));
        record(user.id, "提现", "提现", "银行卡", asked, "", false);
    }

    private static BigDecimal positiveAmount(String amount) {
        BigDecimal asked;
        try {
            asked = new BigDecimal(amount == null ? "" : amount.trim());
        } catch (NumberFormatException e) {
            throw new Refused(FAIL, "请输入正确的金额");
        }
        if (asked.signum() <= 0 || asked.scale() > 2) {
            throw new Refused(FAIL, "请输入正确的金额");
        }
        return asked;
    }

    /** pay/createRecord: a top-up of the user's wallet, unpaid; its id (from the orders' sequence). */
    int createRecharge(long userId, String amount) {
        Recharge r = new Recharge();
        r.id = nextOrderId++;
        r.userId = userId;
        r.amount = positiveAmount(amount);
        recharges.put(r.id, r);
        return r.id;
    }

    /** A live slot's fee for the user, unpaid; its id. */
    int newLiveFee(long userId, BigDecimal amount) {
        LiveFee f = new LiveFee();
        f.id = nextOrderId++;
        f.userId = userId;
        f.amount = amount;
        liveFees.put(f.id, f);
        return f.id;
    }

    /** Uses up a paid live slot fee of the user (a live is opened on it); false when there is none. */
    boolean useLiveFee(long userId) {
        for (LiveFee f : liveFees.values()) {
            if (f.userId == userId && f.paid && !f.used) {
                f.used = true;
                return true;
            }
        }
        return false;
    }

    /** pay/prepay: a payment of these unpaid orders or live slot fees (orderIds names either); its trade number. */
    String prepay(long userId, String orderIds) {
        Trade t = new Trade();
        t.userId = userId;
        for (int id : ids(orderIds)) {
            LiveFee f = liveFees.get(id);
            if (f == null) {
                Order o = order(userId, String.valueOf(id));
                need(o, "订单已支付或已取消", 1);
                t.orders.add(o);
                t.amount = t.amount.add(o.totalAmount);
            } else if (f.userId != userId) {
                throw new Refused(FAIL, "订单不存在");
            } else if (f.paid) {
                throw new Refused(FAIL, "订单已支付");
            } else {
                t.fees.add(f);
                t.amount = t.amount.add(f.amount);
            }
        }
        if (t.orders.isEmpty() && t.fees.isEmpty()) {
            throw new Refused(FAIL, "请选择订单");
        }
        t.outTradeNo = "T" + System.currentTimeMillis() + String.format("%04d", nextTradeNo++);
        trades.put(t.outTradeNo, t);
        return t.outTradeNo;
    }

    /** pay/wallet/pay: the trade is paid from the wallet with the pay password; its orders and fees are paid. */
    void walletPay(BackendState.User user, String outTradeNo, String payPassword) {
        Trade t = trades.get(outTradeNo);
        if (t == null || t.userId != user.id) {
            throw new Refused(FAIL, "支付单不存在");
        }
        if (t.paid) {
            throw new Refused(FAIL, "该订单已支付");
        }
        if (user.payPassword == null) {
            throw new Refused(FAIL, "请先设置支付密码");
        }
        if (!user.payPassword.equals(payPassword)) {
            throw new Refused(FAIL, "支付密码错误");
        }
        for (Order o : t.orders) {
            need(o, "订单已支付或已取消", 1);
        }
        for (LiveFee f : t.fees) {
            if (f.paid) {
                throw new Refused(FAIL, "订单已支付");
            }
        }
        BigDecimal balance = wallets.getOrDefault(user.id, BigDecimal.ZERO);
        if (balance.compareTo(t.amount) < 0) {
            throw new Refused(NOT_SUFFICIENT_FUNDS, "余额不足");
        }
        wallets.put(user.id, balance.subtract(t.amount));
        record(user.id, "消费", "订单支付", "余额", t.amount, outTradeNo, false);
        t.paid = true;
        for (Order o : t.orders) {
            o.status = 2;
            o.payTypeStr = "余额支付";
            if (o.orderType == 2) {
                o.collageStatus = 2;
            }
        }
        for (LiveFee f : t.fees) {
            f.paid = true;
        }
    }

    /**
     * pay/appPrepay (and live/prepay, for live slot fees): what the Alipay or WeChat SDK would be started
     * with. The orders and fees stay unpaid: only the payment provider's notice pays them, and none
     * reaches this replacement.
     */
    JsonObject appPrepay(long userId, String orderIds, int type, int payType) {
        BigDecimal amount = BigDecimal.ZERO;
        String tradeNo;
        if (type == 2) {
            // a wallet top-up (pay/createRecord): it too waits for the provider's notice
            List<Integer> ids = ids(orderIds);
            Recharge r = ids.size() == 1 ? recharges.get(ids.get(0)) : null;
            if (r == null || r.userId != userId) {
                throw new Refused(FAIL, "充值记录不存在");
            }
            if (r.paid) {
                throw new Refused(FAIL, "该充值已支付");
            }
            amount = r.amount;
            tradeNo = "R" + System.currentTimeMillis() + String.format("%04d", nextTradeNo++);
        } else {
            // unpaid orders, or live slot fees (live/prepay): checked and summed as pay/prepay does
            tradeNo = prepay(userId, orderIds);
            amount = trades.get(tradeNo).amount;
        }
        JsonObject o = new JsonObject();
        if (payType == 1) {
            o.addProperty("alipayResult", "app_id=local&method=alipay.trade.app.pay&out_trade_no=" + tradeNo
                    + "&total_amount=" + money(amount).toPlainString());
        } else if (payType == 2) {
            o.addProperty("appId", "wx-local");
            o.addProperty("parterId", "local");
            o.addProperty("prepayId", tradeNo);
            o.addProperty("nonceStr", Long.toHexString(System.nanoTime()));
            o.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.addProperty("package", "Sign=WXPay");
            o.addProperty("paySign", "local");
        } else {
            throw new Refused(FAIL, "请选择支付类型");
        }
        return o;
    }
}
