/*
 * Drives the older login and register screens against the shared backend replacement, each test
 * starting signed out. setUp takes the one server of the JVM and clears the stored user, then each
 * test types into fields, taps through Backend.tap, and waits on either the server or the screen.
 * The server's lastCode gives the verification code it recorded for a mobile, so tests type
 * whatever code was really issued. Outcomes are read from toasts, from CommonUtil's stored user,
 * and from the next activity the screen started.
 */
package com.garrizo.lvchengmall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garrizo.lvchengmall.Backend;
import com.garrizo.lvchengmall.R;
import com.zentetro.common.bean.UserInfo;
import com.zentetro.common.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The older generation's sign-in against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The same server for every test in the JVM, so the codes recorded by earlier tests may still
     * be in it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Backend.server sleeps half a second first, so the screens' tap throttle from the
        // previous test's last tap has passed.
        server = Backend.server();
        // Without this a user stored by an earlier test would make the null checks after a refused
        // login fail.
        CommonUtil.signOutSuccess();
    }

    /**
     * Sets the text directly: no key events or focus changes reach the screen.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Each getNextStartedActivity call removes the intent from the shadow's queue, so the intent
     * must be kept from the same call that passed the check.
     */
    private static Intent awaitStarted(android.app.Activity activity) throws InterruptedException {
        // A one-element array because a lambda can only capture effectively final locals.
        Intent[] next = new Intent[1];
        Backend.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Send code (the countdown starts), log in with it; the user is stored and the main screen opens. */
    @Test
    public void smsLogin() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        TextView send = activity.findViewById(R.id.tv_send_code);
        // Captured before the tap so that a changed label proves the countdown started.
        String idle = send.getText().toString();
        type(activity, R.id.et_account, "13800000001");
        Backend.tap(send);
        // Both must hold: the code exists on the server and the button shows the countdown.
        Backend.await(() -> server.lastCode("13800000001") != null && !send.getText().toString().equals(idle));

        type(activity, R.id.et_code, server.lastCode("13800000001"));
        Backend.tap(activity.findViewById(R.id.tv_submit));
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        UserInfo user = CommonUtil.getUserInfo();
        assertEquals("13800000001", user.getMobile());
        assertEquals("zhangsan", user.getUserName());
    }

    /** The screen's own checks: an empty field shows its hint, a wrong number is refused before sending. */
    @Test
    public void smsLoginChecks() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // Submitting with an empty account field must give the hint toast without a request.
        Backend.tap(activity.findViewById(R.id.tv_submit));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Seven digits, so the screen refuses the number before sending and the server never
        // records a code for it.
        type(activity, R.id.et_account, "1380000");
        Backend.tap(activity.findViewById(R.id.tv_send_code));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("1380000"));
    }

    /** Account and password; a wrong password is refused by the server and nobody is stored. */
    @Test
    public void passwordLogin() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // Switching to account login reuses the code field for the password, which the hint
        // assertion checks.
        Backend.tap(activity.findViewById(R.id.tv_account_login));
        assertEquals("请输入密码", ((EditText) activity.findViewById(R.id.et_code)).getHint().toString());
        type(activity, R.id.et_account, "lisi");
        type(activity, R.id.et_code, "wrong");
        Backend.tap(activity.findViewById(R.id.tv_submit));
        // This toast comes only after the server's answer, so it is awaited rather than read at
        // once.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(CommonUtil.getUserInfo());

        // The second try runs on the same screen, after the refusal left nothing stored.
        type(activity, R.id.et_code, "abc12345");
        Backend.tap(activity.findViewById(R.id.tv_submit));
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertEquals(1, CommonUtil.getUserInfo().getLiveStatus());
    }

    /** Register from the login screen; the new user is logged in and the main screen opens. */
    @Test
    public void register() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        Backend.tap(login.findViewById(R.id.tv_register));
        // Read straight after the tap: the register screen opens without a server call.
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        type(activity, R.id.et_account, "wangwu");
        type(activity, R.id.et_mobile, "13900000009");
        Backend.tap(activity.findViewById(R.id.tv_send_code));
        Backend.await(() -> server.lastCode("13900000009") != null);
        type(activity, R.id.et_code, server.lastCode("13900000009"));
        type(activity, R.id.et_pwd, "secret1");
        // Mismatched confirmation is refused locally; the toast is read without waiting, so no
        // request is involved.
        type(activity, R.id.et_confirm_pwd, "secret2");
        Backend.tap(activity.findViewById(R.id.tv_submit));
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_confirm_pwd, "secret1");
        Backend.tap(activity.findViewById(R.id.tv_submit));
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertEquals("wangwu", CommonUtil.getUserInfo().getUserName());
        // A nonzero id shows the stored user came from the server's registration answer.
        assertNotEquals(0, CommonUtil.getUserInfo().getId());
    }
}
