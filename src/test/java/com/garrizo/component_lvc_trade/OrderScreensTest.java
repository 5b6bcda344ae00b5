/*
 * Robolectric tests of the order screens of a signed-in buyer: list, detail, cancel, remind,
 * receive, tracking, refund, return waybill and review. Each test creates an order in the
 * BackendServer state through order(), which can also pay it from the wallet over the app's own
 * HTTP session. It may move the order further with server.state() calls (ship, track, decide) or
 * with Shop.call requests. The screen is then built from an Intent carrying an order id, a waybill
 * code or an OrderItem from item(). It is driven with taps, dialog confirmations and picked
 * pictures, then checked by its texts and the status the server records.
 */
package com.garrizo.component_lvc_trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.garrizo.component_lvc_trade.bean.OrderItem;
import com.garrizo.component_lvc_trade.ui.ApplyRefundActivity;
import com.garrizo.component_lvc_trade.ui.LogisticsActivity;
import com.garrizo.component_lvc_trade.ui.LogisticsDetailsActivity;
import com.garrizo.component_lvc_trade.ui.MakeCommentsActivity;
import com.garrizo.component_lvc_trade.ui.MyRefundActivity;
import com.garrizo.component_lvc_trade.ui.OrderDetailActivity;
import com.garrizo.component_lvc_trade.ui.OrderListActivity;
import com.garrizo.component_lvc_trade.ui.OrderListFragment;
import com.garrizo.lvchengmall.Backend;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zentetro.common.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

/** My orders, one order and what can be done with it. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    /**
     * Tests seed orders here and read back order status, refund picture and review text.
     */
    private BackendServer server;
    private UserInfo user;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        // Signing in goes through the app's HTTP client, so the Shop.call requests below share
        // this session.
        user = Shop.signIn("lisi", "abc12345");
    }

    /** A new order of lisi, paid from the wallet when {@code paid}. */
    private int order(int speId, int num, boolean paid) throws Exception {
        // placeOrder writes the order straight into the server state; no screen is involved in
        // creating it.
        int id = server.state().placeOrder(user.getId(), speId, num);
        if (paid) {
            // Paying takes two calls in this order: prepay with type 1 returns the trade number as
            // orderNo, and wallet/pay settles that trade with the pay password 654321. Shop.call
            // throws if either envelope code is nonzero.
            String tradeNo = Shop.call("/br/site/pay/prepay", "orderIds", String.valueOf(id), "type", "1")
                    .getAsJsonObject().get("orderNo").getAsString();
            Shop.call("/br/site/pay/wallet/pay", "outTradeNo", tradeNo, "payPassword", "654321");
        }
        return id;
    }

    private OrderItem item(int id) throws Exception {
        // The findOne JSON is mapped with Gson into OrderItem for the screens that take the whole
        // order as an Intent extra.
        return new Gson().fromJson(Shop.call("/br/site/order/findOne", "orderId", String.valueOf(id)), OrderItem.class);
    }

    private OrderDetailActivity detail(int id) throws Exception {
        Intent intent = new Intent(Shop.context(), OrderDetailActivity.class).putExtra("orderId", id);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The order number becomes non-empty only once the detail has loaded, so callers can read
        // the other fields right after this returns.
        Backend.await(() -> !Shop.text(activity, R.id.tv_order_no).isEmpty());
        return activity;
    }

    private static void affirm() {
        // getLatestDialog returns the dialog shown last, so this confirms whatever the preceding
        // tap opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_affirm_btn).performClick();
    }

    /** "全部" lists the new order with its status and buttons; cancelling it there, after the confirmation. */
    @Test
    public void orderListAndCancel() throws Exception {
        // Unpaid (false), so the row offers pay and cancel.
        int id = order(1002, 1, false);
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(Shop.context(), OrderListActivity.class).putExtra("type", 1)).setup().get();
        Shop.idle();
        // The test relies on getItem(0) returning the fragment already shown on page 0, since its
        // getView() is used next.
        OrderListFragment all = (OrderListFragment) ((androidx.fragment.app.FragmentPagerAdapter)
                ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.view_pager)).getAdapter()).getItem(0);
        RecyclerView list = all.getView().findViewById(R.id.recyclerView);
        // Waits for the list to load from the server before reading its first row.
        Backend.await(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        String shown = String.join("|", Shop.texts(row));
        // An unpaid row shows 待付款, the spec 黑色 L of product 1002, and the buttons 立即支付 and 取消订单.
        assertTrue(shown, shown.contains("待付款") && shown.contains("黑色 L") && shown.contains("立即支付") && shown.contains("取消订单"));

        // On an unpaid row btn_center is the cancel button, and the cancel happens only after
        // affirm().
        Backend.tap(row.findViewById(R.id.btn_center));
        affirm();
        // The server records status 9 after this cancel; the list then reloads and its first row
        // shows 已取消.
        Backend.await(() -> server.state().orderStatus(id) == 9);
        Backend.await(() -> list.getChildCount() > 0 && Shop.texts(list.getChildAt(0)).contains("已取消"));
    }

    /** The detail of an unpaid order: status, address, fees, its buttons. */
    @Test
    public void orderDetail() throws Exception {
        // An unpaid order of three pieces of 1001.
        int id = order(1001, 3, false);
        OrderDetailActivity activity = detail(id);
        assertEquals("等待买家付款", Shop.text(activity, R.id.tv_status));
        // Name and phone are joined by two spaces here, unlike the single space on the
        // confirm-order screen.
        assertEquals("李四  13800000002", Shop.text(activity, R.id.tv_user_name_phone));
        // the product rows have a tv_product_num of their own ("x3"), so the summary is read from the texts
        assertTrue(Shop.texts(activity.findViewById(R.id.scroll)).contains("共3件商品"));
        // 3 x 39.90 + packing 3.00 + shipping 8.00 + 2 x 2.00
        assertEquals("¥134.70", Shop.text(activity, R.id.tv_total_money));
        // An unpaid detail offers the same two buttons as its list row.
        assertEquals("立即支付", Shop.text(activity, R.id.btn_right));
        assertEquals("取消订单", Shop.text(activity, R.id.btn_center));
    }

    /** A paid order reminds its seller. */
    @Test
    public void remindSeller() throws Exception {
        // A paid order shows 卖家即将发货, and btn_center becomes the reminder.
        OrderDetailActivity activity = detail(order(1001, 1, true));
        assertEquals("卖家即将发货", Shop.text(activity, R.id.tv_status));
        Backend.tap(activity.findViewById(R.id.btn_center));
        // No affirm() is needed; the toast comes only after the reminder call returns, hence the
        // wait.
        Backend.await(() -> "已提醒商家发货".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A shipped order is received after the confirmation; the detail reloads. Its tracking steps. */
    @Test
    public void receiveAndTrack() throws Exception {
        int id = order(1001, 1, true);
        // The waybill is SF100 followed by the id; trackOrder adds a step, giving 2 tracking rows.
        server.state().shipOrder(id, "SF100" + id);
        server.state().trackOrder(id, "快件已到达广州转运中心");
        // The tracking screen looks up the waybill code, not the order id.
        LogisticsDetailsActivity tracking = Robolectric.buildActivity(LogisticsDetailsActivity.class,
                new Intent(Shop.context(), LogisticsDetailsActivity.class).putExtra("code", "SF100" + id)).setup().get();
        RecyclerView steps = tracking.findViewById(R.id.recyclerView);
        // The adapter stays null until the steps have loaded, hence the null check before
        // counting.
        Backend.await(() -> steps.getAdapter() != null && steps.getChildCount() == 2);
        // The added step shows on the first row.
        assertEquals("快件已到达广州转运中心", Shop.text(steps.getChildAt(0), R.id.tv_info));

        OrderDetailActivity activity = detail(id);
        assertEquals("卖家已发货", Shop.text(activity, R.id.tv_status));
        // On a shipped order btn_right receives it; after affirm the detail reloads to 订单已完成 and
        // the server holds status 4.
        Backend.tap(activity.findViewById(R.id.btn_right));
        affirm();
        Backend.await(() -> Shop.text(activity, R.id.tv_status).equals("订单已完成"));
        assertEquals(4, server.state().orderStatus(id));
    }

    /** A refund of a paid order: reason, remark, a picture, amount; then listed under my refunds and cancelled there. */
    @Test
    public void refundAskedAndCancelled() throws Exception {
        int id = order(1001, 1, true);
        ApplyRefundActivity apply = refundScreen(id);
        // One paid 1001 comes to 48.90 (39.90 + packing 1.00 + shipping 8.00), so the whole of it
        // can be refunded.
        assertEquals("48.90", Shop.text(apply, R.id.tv_can_back_money));
        // a picture from the gallery is uploaded while the loading dialog shows
        LocalMedia picture = new LocalMedia();
        picture.setCompressPath(Backend.picture().getPath());
        // Simulates the gallery returning one LocalMedia with a compress path; the screen then
        // uploads it behind a loading dialog.
        Shadows.shadowOf(apply).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(picture))));
        Dialog uploading = ShadowDialog.getLatestDialog();
        // The dialog is captured first and awaited until it closes, which marks the end of the
        // upload.
        Backend.await(() -> !uploading.isShowing());
        ((EditText) apply.findViewById(R.id.et_money)).setText("60");
        Backend.tap(apply.findViewById(R.id.tv_submit));
        // 60 exceeds 48.90, so submit is refused with a toast.
        assertEquals("输入金额要小于退款金额", ShadowToast.getTextOfLatestToast());

        ((EditText) apply.findViewById(R.id.et_money)).setText("48.90");
        Backend.tap(apply.findViewById(R.id.tv_submit));
        Backend.await(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        // Status 21 is held while the refund is pending; backImage starting with the uploads
        // prefix shows the uploaded path was sent, not the local file.
        assertEquals(21, server.state().orderStatus(id));
        assertTrue(server.state().backImage(id).startsWith(BackendServer.UPLOADS));

        // With type 2 the refund list shows this order.
        MyRefundActivity refunds = Robolectric.buildActivity(MyRefundActivity.class,
                new Intent(Shop.context(), MyRefundActivity.class).putExtra("type", 2)).setup().get();
        RecyclerView list = refunds.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertTrue(Shop.texts(row).contains("退款申请中"));
        // On a 退款申请中 row, btn_center cancels the refund; after affirm the status returns to 2, the
        // paid status order() left.
        Backend.tap(row.findViewById(R.id.btn_center));
        affirm();
        Backend.await(() -> server.state().orderStatus(id) == 2);
    }

    /** The refund screen of a paid order with its reason chosen and its remark written. */
    private ApplyRefundActivity refundScreen(int id) throws Exception {
        // The full OrderItem goes in as "order", together with type 1.
        ApplyRefundActivity apply = Robolectric.buildActivity(ApplyRefundActivity.class, new Intent(Shop.context(),
                ApplyRefundActivity.class).putExtra("order", item(id)).putExtra("type", 1)).setup().get();
        Backend.tap(apply.findViewById(R.id.tv_select_reason));
        // Robolectric records popups on the application's shadow; the latest one is the reason
        // picker just opened.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView reasons = popup.getContentView().findViewById(R.id.recyclerView);
        // Reasons load asynchronously, so rows are awaited before the first reason's box is
        // checked and the popup confirmed.
        Backend.await(() -> reasons.getChildCount() > 0);
        Backend.tap(reasons.getChildAt(0).findViewById(R.id.cb));
        Backend.tap(popup.getContentView().findViewById(R.id.tv_submit));
        ((EditText) apply.findViewById(R.id.et_remark)).setText("不想要了");
        return apply;
    }

    /** Picks one picture from the gallery for the request code and waits for its upload. */
    private static void pickPicture(Activity activity, int requestCode) throws Exception {
        // Shared by the later tests. requestCode must be the one the screen handles, as with
        // PictureConfig.CHOOSE_REQUEST or 188.
        LocalMedia picture = new LocalMedia();
        picture.setCompressPath(Backend.picture().getPath());
        Shadows.shadowOf(activity).callOnActivityResult(requestCode, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(picture))));
        Dialog uploading = ShadowDialog.getLatestDialog();
        Backend.await(() -> !uploading.isShowing());
    }

    /** An amount that is no number ("." of the decimal keyboard) is asked for again, and nothing is applied. */
    @Test
    public void refundAmountNotANumber() throws Exception {
        int id = order(1001, 1, true);
        ApplyRefundActivity apply = refundScreen(id);
        ((EditText) apply.findViewById(R.id.et_money)).setText(".");
        Backend.tap(apply.findViewById(R.id.tv_submit));
        // A lone "." parses as no amount, so the screen asks for one again.
        assertEquals("请输入退款金额", ShadowToast.getTextOfLatestToast());
        // Status 2 (paid) shows that no refund was applied.
        assertEquals(2, server.state().orderStatus(id));
    }

    /** A picture picked and then deleted is not sent with the refund. */
    @Test
    public void refundWithoutTheDeletedPicture() throws Exception {
        int id = order(1001, 1, true);
        ApplyRefundActivity apply = refundScreen(id);
        pickPicture(apply, PictureConfig.CHOOSE_REQUEST);
        RecyclerView pictures = apply.findViewById(R.id.image_recycler_view);
        Backend.await(() -> pictures.getChildCount() == 1);
        // The uploaded picture's row is deleted before submit, so backImage below stays null.
        Backend.tap(pictures.getChildAt(0).findViewById(R.id.iv_delete));
        ((EditText) apply.findViewById(R.id.et_money)).setText("10");
        Backend.tap(apply.findViewById(R.id.tv_submit));
        Backend.await(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(21, server.state().orderStatus(id));
        assertEquals(null, server.state().backImage(id));
    }

    /** After the seller agreed to a return, the waybill of the goods sent back. */
    @Test
    public void sendReturnWaybill() throws Exception {
        int id = order(1001, 1, true);
        server.state().shipOrder(id, "SF200" + id);
        // Reaching the waybill step takes three moves: the order is shipped, a return of 40 is
        // asked through the app's session, and the seller agrees with decideOrder(id, true).
        Shop.call("/br/site/order/returnOrder", "orderId", String.valueOf(id), "returnReason", "质量问题",
                "returnMsg", "开线", "returnAmount", "40");
        server.state().decideOrder(id, true);
        LogisticsActivity activity = Robolectric.buildActivity(LogisticsActivity.class,
                new Intent(Shop.context(), LogisticsActivity.class).putExtra("orderId", id)).setup().get();
        // On an empty form the first check is the logistics company.
        Backend.tap(activity.findViewById(R.id.tv_submit));
        assertEquals("请填写物流公司", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_logistics_name)).setText("顺丰速运");
        ((EditText) activity.findViewById(R.id.et_waybill)).setText("SF300001");
        ((EditText) activity.findViewById(R.id.et_remark)).setText("已寄回");
        Backend.tap(activity.findViewById(R.id.tv_submit));
        Backend.await(() -> "物流信息已提交".equals(ShadowToast.getTextOfLatestToast()));
        // Status 14 is recorded once the return waybill is in.
        assertEquals(14, server.state().orderStatus(id));
    }

    /** A received order is reviewed; the text typed is what is sent. */
    @Test
    public void reviewOrder() throws Exception {
        int id = order(1003, 1, true);
        server.state().shipOrder(id, "SF400" + id);
        // The order is shipped, then received through the app's session, before the review screen
        // opens.
        Shop.call("/br/site/order/receive", "orderId", String.valueOf(id));
        MakeCommentsActivity activity = Robolectric.buildActivity(MakeCommentsActivity.class,
                new Intent(Shop.context(), MakeCommentsActivity.class).putExtra("orderItem", item(id))).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The screen lists one row per product, and this order has one.
        Backend.await(() -> list.getChildCount() == 1);
        ((EditText) list.getChildAt(0).findViewById(R.id.et_comment)).setText("做工很好");
        Backend.tap(activity.findViewById(R.id.tv_toolbar_right));
        Backend.await(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // Status 5 and the stored review show the typed text arrived.
        assertEquals(5, server.state().orderStatus(id));
        assertEquals("做工很好", server.state().review(id));
    }

    /** An order of two goods: a picture for the second one's review (its row's picture button). */
    @Test
    public void reviewWithAPictureOfTheSecondGoods() throws Exception {
        int id = order(1003, 1, true);
        server.state().shipOrder(id, "SF500" + id);
        Shop.call("/br/site/order/receive", "orderId", String.valueOf(id));
        OrderItem order = item(id);
        // The second goods is a Gson copy of the first product DTO appended to the fetched order,
        // so the screen shows 2 rows without a second product on the server.
        order.getProductDtos().add(new Gson().fromJson(new Gson().toJson(order.getProductDtos().get(0)), OrderItem.ProductDtosBean.class));
        MakeCommentsActivity activity = Robolectric.buildActivity(MakeCommentsActivity.class,
                new Intent(Shop.context(), MakeCommentsActivity.class).putExtra("orderItem", order)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() == 2);
        // The second row's picture button starts the pick, whose result then arrives with request
        // code 188.
        Backend.tap(list.getChildAt(1).findViewById(R.id.image));
        pickPicture(activity, 188);
        ((EditText) list.getChildAt(0).findViewById(R.id.et_comment)).setText("做工很好");
        Backend.tap(activity.findViewById(R.id.tv_toolbar_right));
        Backend.await(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the first row was given text, and that text is what the server stored.
        assertEquals("做工很好", server.state().review(id));
    }
}
