package com.garrizo.component_lvc_person.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.app.Dialog;

import com.garrizo.component_lvc_person.R;
import com.garrizo.lvchengmall.Backend;
import com.garrizo.lvchengmall.ui.LoginActivity;
import com.garrizo.lvchengmall.ui.MainActivity;
import com.garrizo.component_lvc_trade.ui.MyRefundActivity;
import com.garrizo.component_lvc_trade.ui.OrderListActivity;
import com.zentetro.common.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The "me" tab of the older main screen, reached through its route /mine/userCenter. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    @Before
    public void setUp() throws Exception {
        Backend.server();
        CommonUtil.signOutSuccess();
    }

    private static MainActivity startOnMeTab() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("share", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("page", 3)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logged out: the guest header, and an entry that needs a login opens the login screen. */
    @Test
    public void loggedOut() {
        MainActivity activity = startOnMeTab();
        assertEquals("侣橙用户", text(activity, R.id.tv_user_name));
        assertEquals("未登录", text(activity, R.id.tv_mobile));
        Backend.tap(activity.findViewById(R.id.tv_my_account));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logged in: the user's name and masked number; the entries open their screens. */
    @Test
    public void loggedIn() throws Exception {
        SessionExpiredTest.logIn("lisi", "abc12345");
        MainActivity activity = startOnMeTab();
        assertEquals("lisi", text(activity, R.id.tv_user_name));
        assertEquals("手机号：138****0002", text(activity, R.id.tv_mobile));
        Backend.tap(activity.findViewById(R.id.tv_addr_manage));
        assertEquals("com.garrizo.component_lvc_person.ui.address.AddressListActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The order and refund entries open the trade component's lists, with the list's type. */
    @Test
    public void ordersAndRefunds() throws Exception {
        SessionExpiredTest.logIn("lisi", "abc12345");
        MainActivity activity = startOnMeTab();
        Backend.tap(activity.findViewById(R.id.tv_group_order));
        Intent orders = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("type", 0));
        Thread.sleep(600); // the tab takes one tap per 500 ms
        Backend.tap(activity.findViewById(R.id.tv_return_goods_order));
        Intent refunds = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyRefundActivity.class.getName(), refunds.getComponent().getClassName());
        assertEquals(1, refunds.getIntExtra("type", 0));
    }

    /** The service number comes from the platform's settings; "拨打" dials it. */
    @Test
    public void customerService() throws Exception {
        SessionExpiredTest.logIn("lisi", "abc12345");
        MainActivity activity = startOnMeTab();
        Backend.tap(activity.findViewById(R.id.tv_custom_service));
        Dialog[] dialog = new Dialog[1];
        // the service's dialog, not a loading dialog of the tab's own requests still showing
        Backend.await(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing()
                && dialog[0].findViewById(R.id.message_view) != null);
        assertEquals("客服热线：400-800-1234", ((TextView) dialog[0].findViewById(R.id.message_view)).getText().toString());
        Backend.tap(dialog[0].findViewById(R.id.dialog_affirm_btn));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }
}
