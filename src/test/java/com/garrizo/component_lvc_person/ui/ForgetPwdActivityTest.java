/*
 * Robolectric tests of the forgotten-password screen against the in-process backend, each starting
 * signed out. The first reaches the screen through the login screen's link and resets the password
 * with the SMS code the backend recorded. It then logs in on that same login screen with the new
 * password. The second opens the screen directly and sends a wrong code, then checks with the
 * backend that the old password still holds.
 */
package com.garrizo.component_lvc_person.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** A forgotten login password, reset from the login screen with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Signing out first makes sure the screen opens with no stored user.
        server = Backend.server();
        CommonUtil.signOutSuccess();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void resetWithSmsCodeThenLogIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        Backend.tap(login.findViewById(com.garrizo.lvchengmall.R.id.tv_forget_pwd));
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), intent.getComponent().getClassName());

        // logged out here: the screen opens (it used to read the absent user's trade password)
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
        assertEquals("找回登录密码", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        type(activity, R.id.et_mobile, "13800000003");
        Backend.tap(activity.findViewById(R.id.tv_send_code));
        // The SMS is sent asynchronously; the test waits until the backend has a code for this
        // number, then types that code.
        Backend.await(() -> server.lastCode("13800000003") != null);
        type(activity, R.id.et_code, server.lastCode("13800000003"));
        type(activity, R.id.et_pay_pwd, "newpass1");
        type(activity, R.id.et_confirm_pay_pwd, "newpass2");
        Backend.tap(activity.findViewById(R.id.tv_submit));
        // The mismatch is caught on the screen before any request is sent, so the toast is read at
        // once.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_confirm_pay_pwd, "newpass1");
        Backend.tap(activity.findViewById(R.id.tv_submit));
        Backend.await(activity::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // the new password logs in
        Backend.tap(login.findViewById(com.garrizo.lvchengmall.R.id.tv_account_login));
        // After the switch to account login, the account field takes the mobile and the code field
        // takes the password.
        type(login, com.garrizo.lvchengmall.R.id.et_account, "13800000003");
        type(login, com.garrizo.lvchengmall.R.id.et_code, "newpass1");
        Backend.tap(login.findViewById(com.garrizo.lvchengmall.R.id.tv_submit));
        Intent[] next = new Intent[1];
        // Login answers asynchronously, so the test polls until the login screen records its next
        // started activity.
        Backend.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The stored user name is that of the account registered under this mobile.
        assertEquals("wangfang", CommonUtil.getUserInfo().getUserName());
    }

    /** A wrong code is refused by the server: the screen stays and the old password still works. */
    @Test
    public void wrongCodeKeepsThePassword() throws Exception {
        ForgetPwdActivity activity = Robolectric.setupActivity(ForgetPwdActivity.class);
        type(activity, R.id.et_mobile, "13800000002");
        Backend.tap(activity.findViewById(R.id.tv_send_code));
        Backend.await(() -> server.lastCode("13800000002") != null);
        String code = server.lastCode("13800000002");
        // Any code other than the one sent: 111111 when the sent code is 000000, otherwise 000000.
        type(activity, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        type(activity, R.id.et_pay_pwd, "other123");
        type(activity, R.id.et_confirm_pay_pwd, "other123");
        Backend.tap(activity.findViewById(R.id.tv_submit));
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
        // No user is stored, since a failed reset signs no one in.
        assertNull(CommonUtil.getUserInfo());
        server.state().loginWithPassword("lisi", "abc12345"); // refused (throws) if the password had changed
    }
}
