/*
 * Tests the order detail screen against the test backend, each test starting from a fresh copy of
 * a fixture order whose number OrderFixture.copy returns. openDetail opens my orders on a given
 * tab, waits for that order's row, taps it and builds the CommonNavActivity the tap started,
 * returning once the order number is on screen. From there the tests tap detail controls and
 * follow the dialogs, toasts or newly started screens, checking both what the page shows and,
 * through OrderFixture, what the server stored.
 */
package com.vallevel.platform.module.orderdetail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dorletec.repo.source.remote.SessionManager;
import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.main.my.Member;
import com.vallevel.platform.module.main.my.orderafter.OrderRefundApplyH5Activity;
import com.vallevel.platform.module.main.my.order.OrderActivity;
import com.vallevel.platform.module.main.my.order.OrderActivityTest;
import com.vallevel.platform.module.main.my.order.OrderListPageActivity;
import com.vallevel.platform.module.main.my.order.Orders;
import com.vallevel.platform.v2.ui.common.CommonNavActivity;
import com.vallevel.platform.v2.ui.common.CommonNavLightAppBarActivity;
import com.vallevel.platform.v2.ui.common.order.OrderCouponDialog;
import com.vallevel.platform.v2.ui.common.order.OrderProductServiceDialog;
import com.vallevel.platform.v2.ui.common.orderSellerMessage.OrderSellerMessageDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.OrderFixture;

/**
 * The order detail, opened from a row of my orders; from it the seller's messages,
 * the discount breakdown and the product schedule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class OrderDetailFragmentTest {

    /**
     * The signed-in user's backend, set in setUp and passed to every OrderFixture call.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Orders.signedIn();
    }

    /** Taps the order's row on a tab of my orders; the detail opens in the common host. */
    private CommonNavActivity openDetail(String number, int tab) throws Exception {
        // Opens my orders already on the requested tab, so the row lookup below searches that
        // tab's list.
        OrderActivity orders = OrderActivityTest.open(tab);
        View row = OrderActivityTest.awaitRow(OrderActivityTest.list(orders, tab), number);
        Backend.tap(row);
        // Robolectric only records the intent the row tap starts, so the detail screen is built
        // from it here.
        Intent intent = SignIn.started(CommonNavActivity.class);
        CommonNavActivity detail = Robolectric.buildActivity(CommonNavActivity.class, intent).setup().get();
        // The detail loads asynchronously, and the order number appearing means its data has
        // arrived.
        Backend.await(() -> Orders.texts(content(detail)).contains(number));
        return detail;
    }

    private static View content(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    @Test
    public void shippedOrderDetailWithItsDiscountAndServices() throws Exception {
        String number = OrderFixture.copy(server, "DD20261125000102", 3);
        CommonNavActivity detail = openDetail(number, 0);
        List<String> shown = Orders.texts(content(detail));
        assertTrue(shown.toString(), shown.contains("订单详情"));
        assertTrue(shown.toString(), shown.contains("待收货"));
        assertTrue(shown.toString(), shown.contains("杭州服饰工厂店"));
        assertTrue(shown.toString(), shown.contains("K2002 — 牛仔短裤"));
        assertTrue(shown.toString(), shown.contains("蓝色、 30"));
        // products 89 + freight 12 + technical service 1 + the invoice service 5
        assertTrue(shown.toString(), shown.contains("¥107.00"));

        // The coupon title opens the discount breakdown as a dialog fragment, found by its class.
        Backend.tap(detail.findViewById(R.id.tv_coupon_title));
        OrderCouponDialog coupon = Orders.dialog(detail, OrderCouponDialog.class);
        assertTrue(Orders.texts(coupon.requireView()).toString(), Orders.texts(coupon.requireView()).contains("优惠金额"));
        coupon.dismiss();

        Backend.tap(detail.findViewById(R.id.tv_product_service_title));
        OrderProductServiceDialog services = Orders.dialog(detail, OrderProductServiceDialog.class);
        // The service list fills in after the dialog shows, so the test waits for the invoice
        // entry before reading the rest.
        Backend.await(() -> Orders.texts(services.requireView()).contains("开具发票"));
        List<String> service = Orders.texts(services.requireView());
        // This 5.00 invoice service is the same fee counted in the 107.00 total above.
        assertTrue(service.toString(), service.contains("¥5.00"));
        assertTrue(service.toString(), service.contains("杭州绿橙服饰有限公司"));
    }

    @Test
    public void sellerMessagesFromTheDetail() throws Exception {
        String number = OrderFixture.copy(server, "DD20261110000103", 3);
        CommonNavActivity detail = openDetail(number, 3);
        // The seller message button opens a dialog whose messages load from the server.
        Backend.tap(detail.findViewById(R.id.btn_saller_message));
        OrderSellerMessageDialog messages = Orders.dialog(detail, OrderSellerMessageDialog.class);
        Backend.await(() -> Orders.texts(messages.requireView()).contains("感谢惠顾，欢迎再次光临。"));
    }

    @Test
    public void paidOrderShowsItsProductSchedule() throws Exception {
        String number = OrderFixture.copy(server, "DD20261110000103", 2);
        CommonNavActivity detail = openDetail(number, 2);
        // The product schedule entry starts its own screen rather than a dialog.
        Backend.tap(detail.findViewById(R.id.rl_see_product_listed));
        Intent intent = SignIn.started(OrderListPageActivity.class);
        OrderListPageActivity schedule = Robolectric.buildActivity(OrderListPageActivity.class, intent).setup().get();
        Backend.await(() -> Orders.texts(content(schedule)).contains("纯棉圆领T恤"));
        List<String> shown = Orders.texts(content(schedule));
        assertTrue(shown.toString(), shown.contains("查看排单商品"));
        assertTrue(shown.toString(), shown.contains("有货，排队发货中"));
    }

    /** 修改留言 of an unpaid order: the dialog's field takes the new remark; the page and the server keep it. */
    @Test
    public void unpaidOrderRemarkIsModified() throws Exception {
        String number = OrderFixture.copy(server, "DD20261201000101", 1);
        CommonNavActivity detail = openDetail(number, 1);
        // The copied order starts with this remark, so the later checks show a real change.
        assertTrue(Orders.texts(content(detail)).contains("请尽快发货"));
        Backend.tap(detail.findViewById(R.id.btn_modify_message));
        // The remark editor is a plain Dialog, so it is taken as the latest shown dialog instead
        // of by fragment class.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_leave_message)).setText("周末也可送货");
        Backend.tap(dialog.findViewById(R.id.btn_confirm));
        // Polls the server's stored remark, because saving happens asynchronously after confirm.
        Backend.await(() -> "周末也可送货".equals(OrderFixture.remark(server, number)));
        // Checked only after the server holds the remark, so the page must have refreshed with it.
        assertTrue(Orders.texts(content(detail)).contains("周末也可送货"));
    }

    /**
     * 确认收货 on the detail: the page reloads and shows the completed order, without the button; on a
     * second page still showing it shipped, the server refuses with the order's real state.
     */
    @Test
    public void confirmReceiptShowsTheCompletedOrder() throws Exception {
        String number = OrderFixture.copy(server, "DD20261125000102", 3);
        CommonNavActivity detail = openDetail(number, 3);
        // A second detail screen is built from the same intent and loaded before the receipt is
        // confirmed, so it keeps showing the shipped order and its confirm button.
        CommonNavActivity stale = Robolectric.buildActivity(CommonNavActivity.class, detail.getIntent()).setup().get();
        Backend.await(() -> Orders.texts(content(stale)).contains(number));
        Backend.tap(detail.findViewById(R.id.order_action_confirm));
        // The alert that confirm receipt raises must be accepted before the request is sent.
        Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_confirm));
        Backend.await(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        Backend.await(() -> Orders.texts(content(detail)).contains("交易成功"));
        // Once the order is completed, the reloaded page no longer shows the confirm action.
        assertFalse(detail.findViewById(R.id.order_action_confirm).isShown());

        Backend.tap(stale.findViewById(R.id.order_action_confirm));
        Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_confirm));
        // The server checks the order's current state, not the stale page's, and its refusal
        // message names that state.
        Backend.await(() -> "订单交易成功，不能确认收货".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Depth-first search of a view tree for the first ListView, checking the view itself first,
     * and returns null when none is found. The loop condition rechecks instanceof ViewGroup, so a
     * leaf view skips the loop and yields null.
     */
    private static ListView listView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A paid order (a booking's tail order, with an invoice) with a refund-only application: its
     * card opens the related refunds, the refund its detail (under review, the pieces and money, the
     * deposit and the order's services), which revokes it.
     */
    @Test
    public void relatedRefundIsShownAndRevoked() throws Exception {
        String number = OrderFixture.copy(server, "DD20261125000102", 2);
        // Gives the order a 26.70 booking amount, which the refund detail later shows as 预订单金额
        // ￥26.70.
        OrderFixture.tail(server, number, "26.70");
        // Files a refund application against the order and returns the refund number that is
        // matched in the related list.
        String refund = OrderFixture.refund(server, number, 30021, 1);
        CommonNavActivity detail = openDetail(number, 2);
        Backend.await(() -> Orders.texts(content(detail)).contains("关联退款单"));
        Member.tapText(content(detail), "关联退款单");
        CommonNavLightAppBarActivity related = Robolectric.buildActivity(CommonNavLightAppBarActivity.class,
                SignIn.started(CommonNavLightAppBarActivity.class)).setup().get();
        // Waits until the related list exists and holds exactly one refund, the one just created.
        Backend.await(() -> listView(content(related)) != null && listView(content(related)).getCount() == 1);
        ListView refunds = listView(content(related));
        // The row item's toString must begin with the refund number label, which ties the row to
        // this refund.
        assertTrue(refunds.getItemAtPosition(0).toString(), refunds.getItemAtPosition(0).toString().startsWith("退款单号：" + refund));
        // Clicking position 0 with a null view is enough to start the refund detail screen.
        refunds.performItemClick(null, 0, 0);

        CommonNavActivity refundDetail = Robolectric.buildActivity(CommonNavActivity.class,
                SignIn.started(CommonNavActivity.class)).setup().get();
        Backend.await(() -> Orders.texts(content(refundDetail)).contains("退款审核中"));
        List<String> shown = Orders.texts(content(refundDetail));
        assertTrue(shown.toString(), shown.contains("1件"));
        assertTrue(shown.toString(), shown.contains("￥89.00"));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("商品服务费", "￥5.00", "预订单金额", "￥26.70")));
        Backend.tap(refundDetail.findViewById(R.id.btn_cancel_apply));
        // The revoke confirmation is an androidx AlertDialog, so its positive button can be
        // reached directly.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        Backend.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // After the revoke, the refund reloads as revoked and loses its cancel button.
        Backend.await(() -> Orders.texts(content(refundDetail)).contains("已撤销"));
        assertFalse(refundDetail.findViewById(R.id.btn_cancel_apply).isShown());
    }

    /** 申请售后 of a completed order opens the after-sales page: the web host's, with the session and the order. */
    @Test
    public void completedOrderOpensTheAfterSalesPage() throws Exception {
        String number = OrderFixture.copy(server, "DD20261110000103", 5);
        CommonNavActivity detail = openDetail(number, 6);
        View apply = detail.findViewById(R.id.order_action_after_sales);
        // The after-sales action must be visible for a completed order before it is tapped.
        assertTrue(apply.isShown());
        Backend.tap(apply);
        OrderRefundApplyH5Activity page = Robolectric.buildActivity(OrderRefundApplyH5Activity.class,
                SignIn.started(OrderRefundApplyH5Activity.class)).setup().get();
        // The page is checked through the shadow WebView's last loaded URL, since no real page
        // loads in the test.
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The encoded session must directly follow the path, and the trailing & requires more
        // parameters after it.
        assertTrue(url, url.startsWith("https://m.mall.example/user/Order/refundApply?session="
                + Uri.encode(SessionManager.Companion.get().getCurrent()) + "&"));
        // The order number must be the last query parameter.
        assertTrue(url, url.endsWith("&order_number=" + number));
    }
}
