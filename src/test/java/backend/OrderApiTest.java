/*
 * Exercises order, payment and refund flows end to end against the in-process backend through the
 * app's order and refund models, its Retrofit service and its repository. Each test signs in first
 * with signIn, which stores the session every later request carries. Calls run through run, which
 * waits on Backend.await until the observer completes or fails, because the models answer on the
 * main thread; value, failure and data turn the outcome into a result or an assertion. Tests that
 * change an order either use fixed seed orders or make a fresh copy through OrderFixture.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;


import com.blankj.utilcode.util.EncryptUtils;
import com.dorletec.repo.Resource;
import com.dorletec.repo.source.remote.SessionManager;
import com.garrizo.lvchengmall.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallevel.platform.api.ApiService;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.bean.main.my.order.CheckOrderPayStatBack;
import com.vallevel.platform.bean.main.my.order.RefundResult;
import com.vallevel.platform.bean.main.my.refund.RefundCostBean;
import com.vallevel.platform.bean.main.my.refund.RefundInfoBean;
import com.vallevel.platform.module.main.my.order.model.OrderDetailModelImpl;
import com.vallevel.platform.module.main.my.order.model.OrderModelImpl;
import com.vallevel.platform.module.main.my.refund.model.RefundModelImpl;
import com.vallevel.platform.repository.ApiRequestInfo;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.RequestBody;

/**
 * The newer generation's orders through the app's own clients (the order
 * models, ApiService, AppDataRepository) against the backend replacement: list and detail, cancel,
 * receipt and buy again, and an order placed from the confirm page and paid from the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderApiTest {

    /**
     * Backend.server() is called for its effect of bringing the backend up; tests that need the
     * server fetch it again.
     */
    @Before
    public void setUp() throws Exception {
        Backend.server();
        Context context = RuntimeEnvironment.getApplication();
        // The static client survives between tests, so init runs only once per JVM.
        if (RetrofitUtil.sHttpClient == null) {
            RetrofitUtil.init(context);
        }
        AppDataRepository.Companion.init(context, "https://appserver.example", RetrofitUtil.sHttpClient, null);
        // Clearing the session makes each test start signed out, which the first assertion of the
        // unpaid-order test relies on.
        SessionManager.Companion.get().updateSession(null);
    }

    /**
     * The body is built at call time with whatever session is stored then.
     */
    private static RequestBody body(String path, Map<String, Object> params) {
        return new ApiRequestInfo(path, params, Collections.emptyMap(), "", "test").body();
    }

    /**
     * Alternating keys and values; an odd count or a non-String key throws, and a repeated key
     * keeps its last value.
     */
    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** Runs a call to its end; the models answer on the main thread, whose looper is idled meanwhile. */
    private static <T> TestObserver<T> run(Observable<T> call) {
        TestObserver<T> observer = call.test();
        try {
            // Waiting stops at the first completion or error; an interrupt becomes an
            // AssertionError so the test fails instead of hanging.
            Backend.await(() -> observer.completions() > 0 || observer.errorCount() > 0);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return observer;
    }

    private static <T> T value(Observable<T> call) {
        TestObserver<T> observer = run(call);
        if (!observer.errors().isEmpty()) {
            // The error goes through ExceptionHandle so the failure reports the message the app
            // would show.
            throw new AssertionError("failed: " + ExceptionHandle.handleException(observer.errors().get(0)).message);
        }
        // Only the first value counts; completing without a value throws
        // IndexOutOfBoundsException.
        return observer.values().get(0);
    }

    private static String failure(Observable<?> call) {
        TestObserver<?> observer = run(call);
        // At least one error is required; the test compares the message of the first one.
        assertFalse("expected a failure", observer.errors().isEmpty());
        return ExceptionHandle.handleException(observer.errors().get(0)).message;
    }


    private static <T> T data(String path, Map<String, Object> params, Class<T> type) throws InterruptedException {
        // Goes through the repository rather than ApiService; any non-Success Resource fails with
        // the path and the Resource in the message.
        Resource<T> r = Backend.result(AppDataRepository.Companion.get().requestObjectResult(path, params, type));
        if (!(r instanceof Resource.Success)) {
            throw new AssertionError(path + " failed: " + r);
        }
        return r.getData();
    }

    private static void signIn(ApiService api, String name, String password) {
        // The password is sent as lowercase hex MD5; the login transformer yields the user and the
        // session is stored as a side effect.
        UserBean user = value(api.login(body("/login", params("login_name", name,
                "user_pwd", EncryptUtils.encryptMD5ToString(password).toLowerCase(Locale.getDefault()))))
                .compose(RxResultCompat.handleLoginResult(UserBean.class)));
        assertEquals(name, user.getLogin_name());
    }

    private static List<JsonObject> tab(ApiService api, int type) {
        // Only the first page of ten orders of the tab is read, so a wanted order has to sit among
        // the first ten.
        return value(api.getMergeOrderList(body("/personal/order/order/page_list",
                params("index", 1, "pageSize", 10, "order_type", type, "keyword", "")))
                .compose(RxResultCompat.handleBaseListResult(JsonObject.class)));
    }

    /** The unpaid tab and the detail of its order; cancelling closes it, then it can't be paid. */
    @Test
    public void unpaidOrderShowsInItsTabAndCancelClosesIt() throws Exception {
        ApiService api = RetrofitUtil.getDefault();
        // Before signIn no session is stored, so listing orders fails with a message about logging
        // in.
        assertTrue(failure(api.getMergeOrderList(body("/personal/order/order/page_list", params("order_type", 0)))
                .compose(RxResultCompat.handleBaseListResult(JsonObject.class))).contains("登录"));
        signIn(api, "zhangsan", "123456");

        JsonObject unpaid = null;
        for (JsonObject o : tab(api, 1)) {
            // If the seed order is not on the first page, unpaid stays null and the next line
            // throws NullPointerException.
            if ("DD20261201000101".equals(o.get("order_number").getAsString())) unpaid = o;
        }
        assertEquals("待付款", unpaid.get("order_state_name").getAsString());
        assertEquals(1, unpaid.get("is_payment_btn").getAsInt());
        assertEquals("88.80", unpaid.get("product_money").getAsString()); // 2 x 39.90 + freight 8.00 + 1.00
        // A positive countdown shows that an unpaid order still has time left before it is closed
        // automatically.
        assertTrue(unpaid.get("cancle_countdown").getAsLong() > 0);

        JsonObject detail = data("personal/order/detail", params("order_number", "DD20261201000101"), JsonObject.class);
        assertEquals("请尽快发货", detail.getAsJsonArray("order_owner_info").get(0).getAsJsonObject()
                .get("order_remark").getAsString());
        // The detail's product money is goods only: 2 x 39.90 = 79.80, whereas the list price
        // above also adds freight and the 1.00.
        assertEquals("79.80", detail.getAsJsonObject("order_money_info").get("product_money").getAsString());

        // Cancelling the seed order itself changes its state on the server; state 6 is the closed
        // state that the pay check below reports.
        RefundResult cancelled = data("order/remove", params("order_number", "DD20261201000101",
                "cancel_reason", "不想要了", "cancel_remark", ""), RefundResult.class);
        assertEquals(Integer.valueOf(6), cancelled.getOrderState());
        // The order model asks whether the order may still be paid; a closed order answers no and
        // says it is closed.
        CheckOrderPayStatBack check = value(new OrderModelImpl().check("DD20261201000101"));
        assertFalse(check.isCanPay());
        assertTrue(check.getCanNotPayStr().contains("已关闭"));
    }

    /** A shipped order's seller message and receipt; the finished order offers buy again. */
    @Test
    public void shippedOrderIsReceivedAndBoughtAgain() throws Exception {
        ApiService api = RetrofitUtil.getDefault();
        signIn(api, "zhangsan", "123456");

        List<JsonObject> messages = value(api.getOrderSellerMessageList(body("/personal/order/seller/message",
                params("order_number", "DD20261125000102"))).compose(RxResultCompat.handleBaseListResult(JsonObject.class)));
        assertEquals("您的订单已由顺丰发出，请留意查收。", messages.get(0).get("message_content").getAsString());
        // A shipped order can no longer be cancelled; the message says it cannot be cancelled.
        assertTrue(failure(api.cancelOrder(body("/order/remove", params("order_number", "DD20261125000102")))
                .compose(RxResultCompat.handleBaseResult(JsonObject.class))).contains("不能取消"));

        // The receipt goes through the detail model, and the detail fetched afterwards shows state
        // 5 with the buy-again button set.
        value(new OrderDetailModelImpl().confirmReceipt("DD20261125000102"));
        JsonObject detail = data("personal/order/detail", params("order_number", "DD20261125000102"), JsonObject.class);
        assertEquals(5, detail.getAsJsonObject("order_state_info").get("order_state").getAsInt());
        assertEquals(1, detail.getAsJsonObject("order_button").get("is_buyagain_btn").getAsInt());
    }

    /** Confirm, submit, then pay from the balance with the SMS code; the order waits for shipping. */
    @Test
    public void submittedOrderIsPaidFromTheBalance() throws Exception {
        ApiService api = RetrofitUtil.getDefault();
        // A fresh user and a 200 balance keep this payment from touching the seed accounts.
        BackendState.User user = PayDesk.newUser(Backend.server(), "13900000701", "pay0701");
        PayDesk.recharged(Backend.server(), user.id(), "200");
        signIn(api, "pay0701", "pay12345");

        // One shop's part of the order: two SKUs, with counts given as comma-separated lists
        // matching the SKU list, here 1 and 2, so 3 pieces in all.
        JsonObject part = new JsonObject();
        part.addProperty("stationed_user_id", 9001);
        JsonArray products = new JsonArray();
        JsonObject product = new JsonObject();
        product.addProperty("sale_product_id", "2001");
        product.addProperty("product_sku_ids", "30011,30012");
        product.addProperty("product_sku_counts", "1,2");
        products.add(product);
        part.add("product_list", products);
        JsonArray orderList = new JsonArray();
        orderList.add(part);

        JsonObject confirm = value(api.getConfirmOrderData(body("/order/new/confirm",
                params("confirm_type", 1, "order_list", orderList))).compose(RxResultCompat.handleBaseResult(JsonObject.class)));
        assertEquals("绿橙云仓旗舰店", confirm.getAsJsonArray("shop_list").get(0).getAsJsonObject().get("shop_name").getAsString());
        // The confirm page's product money for those 3 pieces is 119.7, without freight and fees.
        assertEquals(119.7, confirm.getAsJsonObject("payinfo").get("product_money").getAsDouble(), 0.001);

        // A deep copy gets the submit-only fields, leaving the part sent to the confirm call
        // unchanged.
        JsonObject submitted = part.deepCopy();
        submitted.addProperty("logistics_company_code", "SF");
        submitted.addProperty("order_remark", "");
        JsonArray submitList = new JsonArray();
        submitList.add(submitted);
        // Submitting without receiver fields is refused with the message asking for the shipping
        // address.
        assertEquals("请完善收货地址信息", failure(api.submitNormalOrder(body("/order/new/submit",
                params("order_list", submitList)))
                .compose(RxResultCompat.handleBaseResult(String.class))));
        // With receiver name, phone and address the submit succeeds and returns the pay id the
        // cashier and gateway calls use.
        String payId = value(api.submitNormalOrder(body("/order/new/submit", params("receiving_name", "张三",
                "receiving_phone", "13800000001", "receiving_address", "浙江省,杭州市,西湖区,文三路90号",
                "coupon_id", 0, "order_position", 1, "order_list", submitList)))
                .compose(RxResultCompat.handleBaseResult(String.class)));

        JsonObject cashier = value(api.payOrderList(body("/pay/get/order_list", params("payid", payId)))
                .compose(RxResultCompat.handleBaseResult(JsonObject.class)));
        // 119.70 + SF 12 + 2 x 2 + service 1
        assertEquals("136.70", cashier.get("order_money").getAsBigDecimal().setScale(2).toPlainString());
        // The order number is kept so the to-ship tab can be searched for it after payment.
        String number = cashier.getAsJsonArray("orderList").get(0).getAsJsonObject().get("order_number").getAsString();

        // The whole total is paid from the balance; the map is a mutable HashMap, so the code can
        // be replaced later.
        Map<String, Object> pay = params("user_id", String.valueOf(user.id()), "payid", payId, "total_fee", "136.70", "balance_fee", "136.70",
                "operate_type", 1, "order_name", "星禾平台订单", "verify_code", "000000");
        // Without a requested code, the placeholder code is refused and the repository reports an
        // error.
        assertTrue(Backend.result(AppDataRepository.Companion.get().requestObjectResult("pay/gateway", pay, JsonObject.class))
                instanceof Resource.Error);
        value(api.getPayVerify(body("/pay/get/verify", params())).compose(RxResultCompat.handleBaseResult(String.class)));
        // The real code is the one the server sent to the new user's phone after the verify
        // request above.
        pay.put("verify_code", Backend.server().lastCode("13900000701"));
        data("pay/gateway", pay, JsonObject.class);
        // pay/check returns 1 once the pay id has been paid.
        assertEquals(Integer.valueOf(1), data("pay/check", params("payid", payId), Integer.class));

        JsonObject account = value(api.payAccount(body("/pay/account", params()))
                .compose(RxResultCompat.handleBaseResult(JsonObject.class)));
        // 200 recharged minus 136.70 paid leaves 63.30.
        assertEquals("63.30", account.get("account_balance").getAsString());
        boolean toShip = false;
        for (JsonObject o : tab(api, 2)) {
            // OR-ing over the first page of the to-ship tab becomes true only if the paid order is
            // listed there.
            toShip |= number.equals(o.get("order_number").getAsString());
        }
        assertTrue(toShip);
    }

    private static List<RefundCostBean> pieces(String order, String sku, int count) {
        RefundCostBean bean = new RefundCostBean();
        bean.setOrder_number(order);
        bean.setProduct_sku(sku);
        bean.setCount(count);
        // A one-element list of one SKU line, the shape the refund apply call takes.
        return Collections.singletonList(bean);
    }

    /**
     * Rules of a refund-only application: no more pieces than are left, no more freight than the
     * order's; an application holds its pieces until it is revoked.
     */
    @Test
    public void refundOnlyApplicationHoldsItsPiecesUntilRevoked() throws Exception {
        ApiService api = RetrofitUtil.getDefault();
        signIn(api, "zhangsan", "123456");
        // A fresh copy in the to-ship state lets this test change refund counts without touching
        // the seed order.
        String number = OrderFixture.copy(Backend.server(), "DD20261110000103", OrderState.TO_SHIP);
        RefundModelImpl refunds = new RefundModelImpl();
        // One piece of the first SKU can be refunded before any application.
        assertEquals(1, value(refunds.getApplyProduct(number)).get(0).getSku_list().get(0).getCan_refund_count());

        // Asking for 2 pieces when 1 is left is refused with the maximum in the message.
        assertTrue(failure(refunds.applyRefund(number, "79.8", "0", "0", "不想要了", pieces(number, "30011", 2)))
                .contains("最多可退1件"));
        // One piece at 39.9 with freight 10 is over the refundable amount; with freight 9 below it
        // is accepted, so the freight limit lies between 9 and 10.
        assertTrue(failure(refunds.applyRefund(number, "39.9", "10", "0", "不想要了", pieces(number, "30011", 1)))
                .contains("超出可退金额"));
        value(refunds.applyRefund(number, "39.9", "9", "0", "不想要了", pieces(number, "30011", 1)));
        RefundInfoBean product = value(refunds.getApplyProduct(number)).get(0);
        // The accepted application holds the piece, so none is left to refund.
        assertEquals(0, product.getSku_list().get(0).getCan_refund_count());

        JsonObject refund = data("only_refunds/list", params("order_number", number), JsonArray.class).get(0).getAsJsonObject();
        // The revoke request carries the refund number under the order_number key.
        data("only_refunds/revoke_apply", params("order_number", refund.get("refund_number").getAsString()), String.class);
        // After the revoke the held piece is refundable again, so the count is back to 1.
        assertEquals(1, value(refunds.getApplyProduct(number)).get(0).getSku_list().get(0).getCan_refund_count());
    }
}
