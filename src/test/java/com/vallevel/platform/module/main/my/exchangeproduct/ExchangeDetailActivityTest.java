/*
 * Checks the after-sales detail screen against orders the test creates: OrderFixture copies a seed
 * order and files an application on the copy, so each test works on its own application. The
 * detail is opened either by clicking its row in the return/refund list or through
 * ExchangeDetailActivity.lunch, then rebuilt from the started intent. The test waits until the
 * state text shows before checking anything. Revoking and sending goods back each take a button
 * tap plus a confirm in the alert dialog. The toast and the new state are both awaited, because
 * they follow the server's reply. The tall screen qualifier lays out more rows than the default
 * screen size.
 */
package com.vallevel.platform.module.main.my.exchangeproduct;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.main.my.Member;
import com.vallevel.platform.module.main.my.order.Orders;
import com.vallevel.platform.v2.ui.returnrefund.ReturnRefundManagerActivity;
import com.vallevel.platform.widgets.dialog.ExpressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import backend.OrderFixture;

/** An after-sales application's detail, opened from 退换/售后: its state and products, revoking it, the parcel sent back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ExchangeDetailActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Orders.signedIn returns the server with a user already signed in.
        server = Orders.signedIn();
    }

    private static List<String> shown(ExchangeDetailActivity screen) {
        // Reads the visible texts of the whole window.
        return Orders.texts(screen.getWindow().getDecorView());
    }

    private static ExchangeDetailActivity open(Intent intent, String state) throws InterruptedException {
        ExchangeDetailActivity screen = Robolectric.buildActivity(ExchangeDetailActivity.class, intent).setup().get();
        // The state text appears only once the detail has loaded, so reaching it means the screen
        // is ready to check.
        Backend.await(() -> shown(screen).contains(state));
        return screen;
    }

    /** The personal centre's 退换/售后 lists the seed's application and a new one; the new one's detail revokes it. */
    @Test
    public void applicationFromTheListIsRevoked() throws Exception {
        String order = OrderFixture.copy(server, "DD20261110000103", 5);
        // The application's number is used later to pick its row in the list and to check the
        // detail.
        String number = OrderFixture.afterSales(server, order, 1);
        ReturnRefundManagerActivity.lunch(RuntimeEnvironment.getApplication(), 0);
        ReturnRefundManagerActivity list = Robolectric.buildActivity(ReturnRefundManagerActivity.class,
                SignIn.started(ReturnRefundManagerActivity.class)).setup().get();
        ListView rows = list.findViewById(R.id.lv_return_refund);
        // The seed's own application row appearing shows the list has loaded.
        Backend.await(() -> Orders.texts(rows).contains("R20240001 纯棉圆领T恤 ¥39.90 待审核"));
        for (int i = 0; i < rows.getCount(); i++) {
            // The trailing space keeps this from matching a longer number that starts with the
            // same digits.
            if (rows.getItemAtPosition(i).toString().startsWith(number + " ")) {
                // Clicking with a null view still runs the list's item listener, which starts the
                // detail screen.
                rows.performItemClick(null, i, i);
            }
        }

        ExchangeDetailActivity screen = open(SignIn.started(ExchangeDetailActivity.class), "待审核");
        List<String> shown = shown(screen);
        assertTrue(shown.toString(), shown.contains(number));
        assertTrue(shown.toString(), shown.contains("纯棉圆领T恤"));
        assertTrue(shown.toString(), shown.contains("申请退货数量：2件"));
        // Revoking takes the button plus the dialog's confirm; without the confirm no request is
        // sent.
        Backend.tap(screen.findViewById(R.id.tv_return_cancel));
        Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_confirm));
        Backend.await(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
        Backend.await(() -> shown(screen).contains("已撤销"));
    }

    /** An agreed application: no tracking number is refused; with one the goods are on their way back, and tracked. */
    @Test
    public void agreedApplicationSendsTheGoodsBack() throws Exception {
        String order = OrderFixture.copy(server, "DD20261125000102", 5);
        String number = OrderFixture.afterSales(server, order, 2);
        // Opened directly by application number, without going through the list.
        ExchangeDetailActivity.lunch(RuntimeEnvironment.getApplication(), number);
        ExchangeDetailActivity screen = open(SignIn.started(ExchangeDetailActivity.class), "待退货");
        assertTrue(shown(screen).toString(), shown(screen).contains("地址：浙江省杭州市余杭区服饰园1号"));

        // The first submission has no tracking number, and the refusal toast confirms it.
        Backend.tap(screen.findViewById(R.id.tv_request_return_apply));
        Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_confirm));
        Backend.await(() -> "请填写物流单号".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) screen.findViewById(R.id.edt_return_logistics_number)).setText("ZT7788");
        Backend.tap(screen.findViewById(R.id.tv_request_return_apply));
        Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_confirm));
        Backend.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the submission the state moves on to 退款中.
        Backend.await(() -> shown(screen).contains("退款中"));
        // The check-logistics button is taken from the row that shows this tracking number inside
        // the logistics list.
        Member.tapInRow(screen.findViewById(R.id.ll_return_logistics_numbers), "ZT7788", R.id.tv_check_logistics_);
        ExpressDialog express = Orders.dialog(screen, ExpressDialog.class);
        // The tracking text comes from the server, so it is awaited inside the dialog's view.
        Backend.await(() -> Orders.texts(express.requireView()).contains("中通快递已揽收，运单号ZT7788"));
    }
}
