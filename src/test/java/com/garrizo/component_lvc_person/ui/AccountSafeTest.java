/*
 * Robolectric tests of the account security screen against the in-process backend. Each test
 * starts signed out, logs in through the session test's helper, opens the security overview and
 * taps a row. It then builds the target screen from the intent that tap recorded, so its extras
 * arrive as the app sends them. Fields are typed directly and submit is tapped; the test waits for
 * the screen to finish before reading the latest toast, since the request answers asynchronously.
 */
package com.garrizo.component_lvc_person.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garrizo.component_lvc_person.R;
import com.garrizo.lvchengmall.Backend;
import com.zentetro.common.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Account security, trade password, login password. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeTest {

    /**
     * Kept so tests can read the SMS code the backend recorded for a number and query its state
     * directly.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Signing out after this clears any user an earlier test left stored, so each test logs in
        // afresh.
        server = Backend.server();
        CommonUtil.signOutSuccess();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The overview says "not set"; setting it with an SMS code refreshes the stored user, and the overview says "set". */
    @Test
    public void setTradePassword() throws Exception {
        SessionExpiredTest.logIn("sunqi", "sq123456");
        ActivityController<AccountSafeManangeActivity> safe = Robolectric.buildActivity(AccountSafeManangeActivity.class).setup();
        assertEquals("138****0005", text(safe.get(), R.id.tv_reset_mobile));
        assertEquals("未设置", text(safe.get(), R.id.tv_trade_pwd));
        // Under Robolectric a tap only records the intent; the next screen is not created until
        // the test builds it.
        Backend.tap(safe.get().findViewById(R.id.rl_trade_pwd));
        Intent intent = shadowOf(safe.get()).getNextStartedActivity();
        assertEquals(SetTradePwdActivity.class.getName(), intent.getComponent().getClassName());

        SetTradePwdActivity activity = Robolectric.buildActivity(SetTradePwdActivity.class, intent).setup().get();
        assertEquals("设置交易密码", text(activity, R.id.title));
        type(activity, R.id.et_mobile, "13800000005");
        Backend.tap(activity.findViewById(R.id.tv_send_code));
        // The code is sent asynchronously, so the test polls until the backend has recorded one
        // for this number before typing it.
        Backend.await(() -> server.lastCode("13800000005") != null);
        type(activity, R.id.et_code, server.lastCode("13800000005"));
        type(activity, R.id.et_pay_pwd, "135790");
        type(activity, R.id.et_confirm_pay_pwd, "135790");
        Backend.tap(activity.findViewById(R.id.tv_submit));
        Backend.await(activity::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // A pay password flag of 1 shows that the locally stored user was refreshed after the
        // change, not only the server's record.
        assertEquals(1, CommonUtil.getUserInfo().getPayPwd());

        // Cycling pause and resume makes the overview read the stored user again, which turns its
        // label to set.
        safe.pause().resume();
        assertEquals("已设置", text(safe.get(), R.id.tv_trade_pwd));
    }

    /** The current password is checked by the server; the new one then logs in. */
    @Test
    public void changeLoginPassword() throws Exception {
        SessionExpiredTest.logIn("zhouba", "zb123456");
        AccountSafeManangeActivity safe = Robolectric.setupActivity(AccountSafeManangeActivity.class);
        Backend.tap(safe.findViewById(R.id.rl_login_pwd));
        Intent intent = shadowOf(safe).getNextStartedActivity();
        assertEquals(ResetPwdActivity.class.getName(), intent.getComponent().getClassName());

        ResetPwdActivity activity = Robolectric.buildActivity(ResetPwdActivity.class, intent).setup().get();
        type(activity, R.id.et_pwd, "wrong000");
        type(activity, R.id.et_new_pwd, "zb654321");
        type(activity, R.id.et_confirm_pwd, "zb654321");
        Backend.tap(activity.findViewById(R.id.tv_submit));
        // The server's refusal arrives asynchronously, so the test waits for its toast; the screen
        // must stay open for a retry.
        Backend.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // Only the old password is retyped; the new and confirm fields keep their values from the
        // failed attempt.
        type(activity, R.id.et_pwd, "zb123456");
        Backend.tap(activity.findViewById(R.id.tv_submit));
        Backend.await(activity::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        server.state().loginWithPassword("zhouba", "zb654321"); // refused (throws) unless changed
    }
}
