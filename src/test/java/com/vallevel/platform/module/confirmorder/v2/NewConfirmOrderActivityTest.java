package com.vallevel.platform.module.confirmorder.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrizo.lvchengmall.Backend;
import com.google.gson.JsonObject;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.bean.confirmorder.ConfirmOrderBean;
import com.vallevel.platform.bean.main.my.AddressBean;
import com.vallevel.platform.bean.main.shoppingcart.BuyoutConfirmProductListBean;
import com.vallevel.platform.module.coupon.ConfirmPlatformCouponListFragment;
import com.vallevel.platform.module.coupon.CouponProductFragmentDialog;
import com.vallevel.platform.module.pay.PayCashierActivity;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity;
import com.dorletec.repo.Resource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer;

/**
 * 确认订单 v2, reached by buy-now in the SKU dialog (NewConfirmOrderActivity.skuLunch), and its
 * remark, platform coupon, another address; the products a coupon is for.
 * Each test's buyer is its own (PayDesk.buyer: a default address in 杭州) holding platform coupons of the book
 * (seed.json's "me"): 801 (满50减10), 802 (满300减30), 803 (牛仔短裤 only).
 */
@RunWith(RobolectricTestRunner.class)
public class NewConfirmOrderActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
    }

    private void signIn(String name, String pwd) {
        SignIn.signIn(server, name, pwd);
    }

    /** Signs in a buyer of the test's own holding these coupons. */
    private void signInBuyer(String mobile, String... coupons) {
        String name = "buy" + mobile.substring(mobile.length() - 4);
        backend.PayDesk.buyer(server, mobile, name, coupons);
        signIn(name, "pay12345");
    }

    /** Buy-now of two white M T-shirts (39.90 each) of shop 9001, as the SKU dialog starts the page. */
    private NewConfirmOrderActivity buyNow() throws Exception {
        return buyNow("2001", "30011", "39.9", "9001");
    }

    /** Buy-now of two pieces of a SKU of a shop, as the SKU dialog starts the page. */
    private NewConfirmOrderActivity buyNow(String productId, String skuId, String price, String shop) throws Exception {
        BuyoutConfirmProductListBean product = new BuyoutConfirmProductListBean();
        product.setSale_product_id(productId);
        product.setProduct_sku_ids(skuId);
        product.setProduct_sku_counts("2");
        product.setProduct_sku_moneys(price);
        ConfirmOrderBean part = new ConfirmOrderBean();
        part.setStationed_user_id(shop);
        ArrayList<BuyoutConfirmProductListBean> products = new ArrayList<>();
        products.add(product);
        part.setProduct_list(products);
        ArrayList<ConfirmOrderBean> list = new ArrayList<>();
        list.add(part);
        NewConfirmOrderActivity.skuLunch(RuntimeEnvironment.getApplication(), list, "");
        Intent intent = SignIn.started(NewConfirmOrderActivity.class);
        return Robolectric.buildActivity(NewConfirmOrderActivity.class, intent).setup().get();
    }

    private static void awaitPayable(Activity screen, String money) throws InterruptedException {
        try {
            Backend.await(() -> SignIn.text(screen, R.id.tv_submit_money).equals("应付:¥" + money));
        } catch (AssertionError e) {
            throw new AssertionError("payable " + SignIn.text(screen, R.id.tv_submit_money) + " coupon "
                    + SignIn.text(screen, R.id.tv_item_confirm_order_coupon) + " toast " + ShadowToast.getTextOfLatestToast(), e);
        }
    }

    /** The shop's row of the order list (after the address card). */
    private static View shopRow(Activity screen) {
        RecyclerView recycler = screen.findViewById(R.id.recycler);
        return recycler.findViewHolderForAdapterPosition(1).itemView;
    }

    private static <T extends DialogFragment> T shown(FragmentActivity screen, Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        Backend.await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) found[0] = f;
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(c)) found[0] = c;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Taps the view of a tree that shows this text. */
    private static void tapText(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        Backend.tap(v);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of a list that shows this text. */
    private static View row(RecyclerView list, String text) {
        View v = find(list, text);
        assertNotNull(text, v);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    /** The orders of a payment, as the cashier gets them. */
    private static JsonObject payOrders(String payId) throws InterruptedException {
        Map<String, Object> params = new HashMap<>();
        params.put("payid", payId);
        Resource<JsonObject> r = Backend.result(AppDataRepository.Companion.get()
                .requestObjectResult("/pay/get/order_list", params, JsonObject.class));
        return r.getData();
    }

    /** The detail of the first of these orders (the cashier's order list), as my orders get it. */
    private static JsonObject firstOrderDetail(JsonObject orders) throws InterruptedException {
        Map<String, Object> params = new HashMap<>();
        params.put("order_number", orders.getAsJsonArray("orderList").get(0).getAsJsonObject().get("order_number").getAsString());
        return Backend.result(AppDataRepository.Companion.get()
                .requestObjectResult("/personal/order/detail", params, JsonObject.class)).getData();
    }

    /**
     * Goods 79.80, freight 9.00 (中通, pre-selected), the best usable coupon taken off (-¥10); submit
     * places the order with the coupon taken off and used up, and opens the cashier for its payment.
     */
    @Test
    public void buyNowAndSubmit() throws Exception {
        signInBuyer("13900000711", "801");
        NewConfirmOrderActivity screen = buyNow();
        awaitPayable(screen, "78.80");
        assertEquals("¥79.80", SignIn.text(screen, R.id.tv_item_confirm_order_total_price));
        assertEquals("¥9.00", SignIn.text(screen, R.id.tv_item_confirm_order_total_express));
        assertEquals("-¥10.00", SignIn.text(screen, R.id.tv_item_confirm_order_coupon));
        assertEquals("( 共2件,0.40kg )", SignIn.text(screen, R.id.tv_submit_count));
        // the SKU's colour and size
        assertNotNull(find(shopRow(screen), "白色/M"));

        Backend.tap(screen.findViewById(R.id.btnSubmit));
        String payId = SignIn.started(PayCashierActivity.class).getStringExtra(PayCashierActivity.PAY_ID);
        assertTrue(screen.isFinishing());
        JsonObject orders = payOrders(payId);
        assertEquals(1, orders.getAsJsonArray("orderList").size());
        assertEquals("78.80", orders.get("order_money").getAsBigDecimal().setScale(2).toPlainString());
        JsonObject detail = firstOrderDetail(orders);
        assertEquals("10.00", detail.getAsJsonObject("order_money_info").get("tk_coupon_discount_money").getAsString());
        Map<String, Object> params = new HashMap<>();
        params.put("type", 2);
        JsonObject used = Backend.result(AppDataRepository.Companion.get()
                .requestObjectResult("/personal/coupon/list", params, JsonObject.class)).getData();
        assertTrue(used.toString(), used.toString().contains("\"id\":801"));
    }

    /**
     * The shop's paid services: its invoice, chosen with the invoice's details, costs 6% of the goods
     * (79.80 -> 4.79), which is paid with the order and kept on it.
     */
    @Test
    public void invoiceServiceFeeReachesTheOrder() throws Exception {
        signInBuyer("13900000831");
        NewConfirmOrderActivity screen = buyNow();
        awaitPayable(screen, "88.80");
        Backend.tap(shopRow(screen).findViewById(R.id.view_service_p));
        SelectProductServiceActivity services = Robolectric.buildActivity(SelectProductServiceActivity.class,
                SignIn.started(SelectProductServiceActivity.class)).setup().get();
        Backend.tap(row(services.findViewById(R.id.recy_service), "代开发票"));
        saveInvoice();
        Backend.tap(services.findViewById(R.id.tv_sure));
        awaitPayable(screen, "93.59");

        Backend.tap(screen.findViewById(R.id.btnSubmit));
        String payId = SignIn.started(PayCashierActivity.class).getStringExtra(PayCashierActivity.PAY_ID);
        JsonObject detail = firstOrderDetail(payOrders(payId));
        JsonObject service = detail.getAsJsonArray("order_product_service_list").get(0).getAsJsonObject();
        assertEquals("代开发票", service.get("service_name").getAsString());
        assertEquals("4.79", service.get("service_fee").getAsString());
        assertEquals("杭州绿橙服饰有限公司", service.getAsJsonObject("invoice_info").get("invoice_title").getAsString());
    }

    /**
     * The platform's own shop (stationed user id 0) adds small gifts: the one chosen in its SKU
     * dialog is on the shop's row and goes into the order (socks 2 x 9.90, bag 1.00, freight 9.00 for two pieces).
     */
    @Test
    public void smallGiftReachesTheOrder() throws Exception {
        signInBuyer("13900000833");
        NewConfirmOrderActivity screen = buyNow("2011", "30111", "9.9", "0");
        awaitPayable(screen, "28.80");
        Backend.tap(shopRow(screen).findViewById(R.id.ll_add));
        ActivityController<UnContentActivity> page = Robolectric.buildActivity(UnContentActivity.class,
                SignIn.started(UnContentActivity.class)).setup();
        UnContentActivity gifts = page.get();
        Backend.await(() -> find(gifts.getWindow().getDecorView(), "定制手提袋") != null);
        View giftRow = find(gifts.getWindow().getDecorView(), "定制手提袋");
        while (!giftRow.isClickable()) giftRow = (View) giftRow.getParent();
        Backend.tap(giftRow);
        View[] dialog = new View[1];
        Backend.await(() -> {
            for (Fragment f : gifts.getSupportFragmentManager().getFragments()) {
                Fragment sku = f.getChildFragmentManager().findFragmentByTag("sku_dialog_product");
                if (sku instanceof DialogFragment && ((DialogFragment) sku).getDialog() != null) {
                    View v = ((DialogFragment) sku).getDialog().getWindow().getDecorView();
                    if (v.findViewById(R.id.btnAddBuy) != null && v.findViewById(R.id.btnAddBuy).isShown()) {
                        dialog[0] = v;
                        return true;
                    }
                }
            }
            return false;
        });
        Backend.tap(dialog[0].findViewById(R.id.btnAddBuy));
        Backend.await(() -> "添加小礼品成功".equals(ShadowToast.getTextOfLatestToast()));
        // back to the confirm page: the gift page hands over the gifts chosen on it
        page.pause().stop().destroy();
        Backend.await(() -> find(screen.findViewById(R.id.recycler), "定制手提袋") != null);
        awaitPayable(screen, "30.80"); // the bag is one piece more to deliver: freight 10.00

        Backend.tap(screen.findViewById(R.id.btnSubmit));
        String payId = SignIn.started(PayCashierActivity.class).getStringExtra(PayCashierActivity.PAY_ID);
        JsonObject detail = firstOrderDetail(payOrders(payId));
        assertTrue(detail.toString(), detail.toString().contains("定制手提袋"));
    }

    /** The shop's row shows the freight of the delivery company chosen for it. */
    @Test
    public void shopRowShowsItsFreight() throws Exception {
        signInBuyer("13900000832");
        NewConfirmOrderActivity screen = buyNow();
        awaitPayable(screen, "88.80");
        assertEquals("¥9.00", ((TextView) shopRow(screen).findViewById(R.id.tv_confirm_order_express_price)).getText().toString());
    }

    /** On a phone whose language writes a decimal comma: the bottom bar still shows the weight. */
    @Test
    public void weightUnderADecimalCommaLocale() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            signInBuyer("13900000857");
            NewConfirmOrderActivity screen = buyNow();
            Backend.await(() -> SignIn.text(screen, R.id.tv_submit_count).equals("( 共2件,0.40kg )"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * The coupon sheet lists the usable coupon (ticked, it was recommended) and the two that can't be
     * used; unticking it and confirming takes the discount off the total.
     */
    @Test
    public void platformCouponChoice() throws Exception {
        signInBuyer("13900000712", "801", "802", "803");
        NewConfirmOrderActivity screen = buyNow();
        awaitPayable(screen, "78.80");
        Backend.tap(screen.findViewById(R.id.view_coupon_p));
        View sheet = shown(screen, ConfirmPlatformCouponListFragment.class).requireView();
        assertEquals("可用优惠券(1)", ((TextView) sheet.findViewById(R.id.tv_coupon_tab_can)).getText().toString());
        assertEquals("不可用优惠券(2)", ((TextView) sheet.findViewById(R.id.tv_coupon_tab_not_can)).getText().toString());
        assertNotNull(find(sheet, "满50元可用"));

        Backend.tap(row(sheet.findViewById(R.id.recycler_platform_coupon), "满50元可用"));
        Backend.tap(sheet.findViewById(R.id.tv_coupon_sure));
        awaitPayable(screen, "88.80");
        assertEquals("1张可用", SignIn.text(screen, R.id.tv_item_confirm_order_coupon));
    }

    /** A coupon that can't be used shows why, and its link lists the products it is for. */
    @Test
    public void productsOfCoupon() throws Exception {
        signInBuyer("13900000713", "801", "802", "803");
        NewConfirmOrderActivity screen = buyNow();
        awaitPayable(screen, "78.80");
        Backend.tap(screen.findViewById(R.id.view_coupon_p));
        View sheet = shown(screen, ConfirmPlatformCouponListFragment.class).requireView();
        Backend.tap(sheet.findViewById(R.id.tv_coupon_tab_not_can));
        Backend.await(() -> find(sheet, "订单中没有适用该券的商品") != null);
        assertNotNull(find(sheet, "适用商品未满300元"));

        View unusable = row(sheet.findViewById(R.id.recycler_platform_coupon), "订单中没有适用该券的商品");
        Backend.tap(unusable.findViewById(R.id.tv_coupon_product));
        View products = shown(screen, CouponProductFragmentDialog.class).requireView();
        Backend.await(() -> find(products, "牛仔短裤") != null);
        assertNotNull(find(products, "K2002"));
    }

    /** The remark typed for the shop goes with its order. */
    @Test
    public void orderRemark() throws Exception {
        signInBuyer("13900000714", "801");
        NewConfirmOrderActivity screen = buyNow();
        awaitPayable(screen, "78.80");
        Backend.tap(shopRow(screen).findViewById(R.id.edt_remark));
        Dialog dialog = shown(screen, com.vallevel.platform.module.confirmorder.ui.EnterOrderRemarkFragment.class).getDialog();
        ((EditText) dialog.findViewById(R.id.edtRemark)).setText("请用纸箱包装");
        tapText(dialog.getWindow().getDecorView(), "确定");
        Backend.await(() -> "请用纸箱包装".equals(((TextView) shopRow(screen).findViewById(R.id.edt_remark)).getText().toString()));

        Backend.tap(screen.findViewById(R.id.btnSubmit));
        String payId = SignIn.started(PayCashierActivity.class).getStringExtra(PayCashierActivity.PAY_ID);
        JsonObject detail = firstOrderDetail(payOrders(payId));
        assertTrue(detail.toString(), detail.toString().contains("请用纸箱包装"));
    }

    /** The address card opens the address list; the address picked there replaces the default. */
    @Test
    public void otherAddress() throws Exception {
        signInBuyer("13900000715", "801");
        NewConfirmOrderActivity screen = buyNow();
        awaitPayable(screen, "78.80");
        Backend.tap(((RecyclerView) screen.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView);
        Intent pick = SignIn.started(com.vallevel.platform.module.main.my.setting.AddressActivity.class);

        AddressBean other = com.vallevel.platform.utils.gson.GsonUtil.getInstance().fromJson("{\"id\": 12, \"receiving_name\": \"张三\","
                + " \"receiving_phone\": \"13800000001\", \"province_id\": 440000, \"province_name\": \"广东省\", \"city_id\": 440100,"
                + " \"city_name\": \"广州市\", \"county_id\": 440106, \"county_name\": \"天河区\", \"receiving_address\": \"体育西路1号\"}",
                AddressBean.class);
        org.robolectric.Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", other));
        Backend.await(() -> SignIn.text(screen, R.id.tv_bottom_address).equals("广东省广州市天河区体育西路1号"));
        awaitPayable(screen, "78.80");
        Backend.tap(screen.findViewById(R.id.btnSubmit));
        assertNotNull(SignIn.started(PayCashierActivity.class).getStringExtra(PayCashierActivity.PAY_ID));
    }

    /** From the cart: the lines settled there leave the cart once their order is placed. */
    @Test
    public void orderedLinesLeaveTheCart() throws Exception {
        signInBuyer("13900000717");
        com.vallevel.platform.module.main.shoppingcart.ShoppingCartActivity cart = settleCart(30011, 2);
        NewConfirmOrderActivity screen = Robolectric.buildActivity(NewConfirmOrderActivity.class,
                SignIn.started(NewConfirmOrderActivity.class)).setup().get();
        awaitPayable(screen, "88.80");
        Backend.tap(screen.findViewById(R.id.btnSubmit));
        SignIn.started(PayCashierActivity.class);
        Backend.await(() -> find(cart.getWindow().getDecorView(), "纯棉圆领T恤") == null);
        assertEquals("0", Backend.result(AppDataRepository.Companion.get()
                .requestObjectResult("/user_cart/count", new HashMap<>(), String.class)).getData());
    }

    /** Puts SKUs (id and count pairs) into the cart, and settles the whole cart there; answers the cart screen. */
    private static com.vallevel.platform.module.main.shoppingcart.ShoppingCartActivity settleCart(int... skuCounts)
            throws InterruptedException {
        com.google.gson.JsonArray skus = new com.google.gson.JsonArray();
        for (int i = 0; i < skuCounts.length; i += 2) {
            JsonObject sku = new JsonObject();
            sku.addProperty("product_sku_id", skuCounts[i]);
            sku.addProperty("count", skuCounts[i + 1]);
            skus.add(sku);
        }
        Map<String, Object> add = new HashMap<>();
        add.put("skus", skus);
        assertTrue(Backend.result(AppDataRepository.Companion.get()
                .requestObjectResult("/user_cart/add", add, String.class)) instanceof Resource.Success);
        com.vallevel.platform.module.main.shoppingcart.ShoppingCartActivity cart = Robolectric.buildActivity(
                com.vallevel.platform.module.main.shoppingcart.ShoppingCartActivity.class).setup().get();
        Backend.await(() -> find(cart.getWindow().getDecorView(), "纯棉圆领T恤") != null);
        Backend.tap(cart.findViewById(R.id.chk_normal_cart));
        Backend.tap(cart.findViewById(R.id.btnSettlement));
        return cart;
    }

    /**
     * From the cart with one shop's goods from two warehouses (white T-shirts ×2 from 广州白云仓, striped ones ×3
     * from the default warehouse): the page shows the shop once, with the freight of all 5 pieces, and the cashier asks what
     * the page shows.
     */
    @Test
    public void oneShopFromTwoWarehouses() throws Exception {
        signInBuyer("13900000834");
        settleCart(30011, 2, 200201, 3);
        NewConfirmOrderActivity screen = Robolectric.buildActivity(NewConfirmOrderActivity.class,
                SignIn.started(NewConfirmOrderActivity.class)).setup().get();
        Backend.await(() -> SignIn.text(screen, R.id.tv_item_confirm_order_total_price).equals("¥226.80"));
        awaitPayable(screen, "238.80");
        assertEquals("¥12.00", SignIn.text(screen, R.id.tv_item_confirm_order_total_express));
        Backend.tap(screen.findViewById(R.id.btnSubmit));
        JsonObject orders = payOrders(SignIn.started(PayCashierActivity.class).getStringExtra(PayCashierActivity.PAY_ID));
        assertEquals(orders.toString(), 1, orders.getAsJsonArray("orderList").size());
        assertEquals("238.80", orders.get("order_money").getAsBigDecimal().setScale(2).toPlainString());
    }

    /** The address card shows the default of the address book: the one a new user adds there. */
    @Test
    public void defaultAddressOfTheBook() throws Exception {
        backend.PayDesk.newUser(server, "13900000705", "pay0705");
        signIn("pay0705", "pay12345");
        Map<String, Object> address = new HashMap<>();
        address.put("address_type", 1);
        address.put("receiving_name", "王五");
        address.put("receiving_phone", "13900000705");
        address.put("receiving_address_province_id", 440000);
        address.put("receiving_address_city_id", 440300);
        address.put("receiving_address_county_id", 440305);
        address.put("receiving_address_details", "科技园南路8号");
        assertTrue(Backend.result(AppDataRepository.Companion.get()
                .requestObjectResult("/personal_user_address/add", address, Object.class)) instanceof Resource.Success);
        NewConfirmOrderActivity screen = buyNow();
        Backend.await(() -> SignIn.text(screen, R.id.tv_bottom_address).equals("广东省深圳市南山区科技园南路8号"));
    }

    /**
     * Rules: without an address there is no delivery to price (goods only) and nothing is submitted;
     * without a coupon the row reads "无可用".
     */
    @Test
    public void noAddressNoCoupon() throws Exception {
        signIn("lisi", "abc12345");
        NewConfirmOrderActivity screen = buyNow();
        awaitPayable(screen, "79.80");
        assertEquals("无可用", SignIn.text(screen, R.id.tv_item_confirm_order_coupon));
        assertEquals("请选择收货地址", SignIn.text(screen, R.id.tv_bottom_address));
        Backend.tap(screen.findViewById(R.id.btnSubmit));
        Backend.await(() -> "请完善收货地址信息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    /**
     * The delivery sheet lists the companies with their fees for the shop; 顺丰 (freight 14.00 and
     * 1.00 technical fee) may be paid on delivery, which takes the freight off what is paid now.
     */
    @Test
    public void deliveryCompanyAndCashOnDelivery() throws Exception {
        signInBuyer("13900000716", "801");
        NewConfirmOrderActivity screen = buyNow();
        awaitPayable(screen, "78.80");
        Backend.tap(shopRow(screen).findViewById(R.id.view_express_parent));
        View sheet = shown(screen, com.vallevel.platform.module.confirmorder.ui.ChooseLogisticsFragment.class).requireView();
        Backend.await(() -> find(sheet, "顺丰速运") != null);
        assertFalse(sheet.findViewById(R.id.v_arrived_pay_area).isShown());

        Backend.tap(row(sheet.findViewById(R.id.logistics_list), "顺丰速运"));
        awaitPayable(screen, "84.80");
        Backend.await(() -> sheet.findViewById(R.id.v_arrived_pay_area).isShown());
        Backend.tap(sheet.findViewById(R.id.btn_arrived_pay));
        awaitPayable(screen, "70.80");
        assertTrue(((TextView) shopRow(screen).findViewById(R.id.tv_confirm_order_express_name)).getText().toString().contains("【到付】"));
    }

    /**
     * Invoice form (IssuedInvoiceActivity, opened for a shop's invoice service): the server checks
     * the details (a well-formed taxpayer number and e-mail address) and the form closes with them.
     */
    @Test
    public void invoiceDetailsChecked() throws Exception {
        signIn("zhangsan", "123456");
        IssuedInvoiceActivity.Companion.lunch(RuntimeEnvironment.getApplication(), 0, null);
        saveInvoice();
    }

    /** Fills the invoice form the app opened with a company's title, tax number and mail, and saves it. */
    private static void saveInvoice() throws InterruptedException {
        IssuedInvoiceActivity form = Robolectric.buildActivity(IssuedInvoiceActivity.class,
                SignIn.started(IssuedInvoiceActivity.class)).setup().get();
        SignIn.type(form, R.id.edt_invoice_title, "杭州绿橙服饰有限公司");
        SignIn.type(form, R.id.edt_tax_number, "91330106MA2B077777");
        SignIn.type(form, R.id.edt_email, "fapiao@example.com");
        Backend.tap(form.findViewById(R.id.btn_save));
        Backend.await(form::isFinishing);
    }
}
