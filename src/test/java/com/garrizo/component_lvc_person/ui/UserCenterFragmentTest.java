package com.garrizo.component_lvc_person.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garrizo.component_lvc_person.R;
import com.garrizo.lvchengmall.Backend;
import com.garrizo.lvchengmall.ui.LoginActivity;
import com.garrizo.lvchengmall.ui.MainActivity;
import com.zentetro.common.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A5-10: the "me" tab of the older main screen, reached through its route /mine/userCenter. */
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
}
