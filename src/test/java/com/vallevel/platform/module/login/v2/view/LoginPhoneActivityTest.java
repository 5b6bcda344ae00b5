package com.vallevel.platform.module.login.v2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.login.register.RegisterInfoSubmitActivity;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.platform.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;

/** Phone and SMS code login (a new number signs up), then the new account's login name. */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
    }

    /** Gets the code for the number, types it, ticks the agreement and logs in. */
    private void logInWithCode(LoginPhoneActivity screen, String phone) throws InterruptedException {
        SignIn.type(screen, R.id.edtLoginPhoneNumber, phone);
        Backend.tap(screen.findViewById(R.id.tvLoginPhoneGetCode));
        Backend.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        Backend.await(() -> !screen.findViewById(R.id.tvLoginPhoneGetCode).isEnabled()); // counting down
        SignIn.type(screen, R.id.edtLoginVerifyCode, server.lastCode(phone));
        ((CheckBox) screen.findViewById(R.id.chx_login_agreement)).setChecked(true);
        assertTrue(screen.findViewById(R.id.btnLoginPhone).isEnabled());
        Backend.tap(screen.findViewById(R.id.btnLoginPhone));
    }

    /** From the login screen; the agreement opens from the screen; a registered number signs in, home tab. */
    @Test
    public void smsLogin() throws Exception {
        LoginActivityKt login = Robolectric.buildActivity(LoginActivityKt.class).setup().get();
        Backend.tap(login.findViewById(R.id.tvLoginPhone));
        LoginPhoneActivity screen = Robolectric.buildActivity(LoginPhoneActivity.class,
                SignIn.started(LoginPhoneActivity.class)).setup().get();

        Backend.tap(screen.findViewById(R.id.tvLoginAgreement));
        ShadowWebView agreement = shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webview));
        Backend.await(() -> agreement.getLastLoadDataWithBaseURL().data.contains("用户服务协议"));
        ShadowDialog.getLatestDialog().dismiss();

        logInWithCode(screen, "13800000009");
        assertEquals(0, SignIn.started(MainActivity.class).getIntExtra(MainActivity.MAIN_TAB_INDEX, -1));
        assertTrue(screen.isFinishing());
        assertEquals("zhengshi", CommonUtil.getInstance().getUserInfo().getLogin_name());
    }

    /** A number without account (901): the new user picks a free login name and a password, on to the profile. */
    @Test
    public void newNumberChoosesLoginName() throws Exception {
        LoginPhoneActivity screen = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        logInWithCode(screen, "13900000201");
        Intent setting = SignIn.started(LoginSettingActivity.class);
        assertNull(CommonUtil.getInstance().getUserInfo());

        LoginSettingActivity settings = Robolectric.buildActivity(LoginSettingActivity.class, setting).setup().get();
        SignIn.type(settings, R.id.edtUserLogin, "xinghe201");
        SignIn.type(settings, R.id.edtUserPwdLogin, "pass201");
        Backend.tap(settings.findViewById(R.id.btnConfirm));

        Intent profile = SignIn.started(RegisterInfoSubmitActivity.class);
        assertEquals("13900000201", profile.getStringExtra("phone"));
        assertEquals("xinghe201", profile.getStringExtra("userName"));
        assertTrue(settings.isFinishing());
    }

    /**
     * The checks: no number; a number the server refuses (the code button comes back); the login button
     * waits for the agreement. A login name with other characters, no password, a name in use (the
     * fields cap the name at 16 characters, the password at 20).
     */
    @Test
    public void phoneAndNameChecks() throws Exception {
        LoginPhoneActivity screen = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        TextView getCode = screen.findViewById(R.id.tvLoginPhoneGetCode);
        Backend.tap(getCode);
        assertEquals("请输入号码", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100); // the code button takes one tap a second
        SignIn.type(screen, R.id.edtLoginPhoneNumber, "1390000020");
        Backend.tap(getCode);
        Backend.await(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(getCode.isEnabled());
        assertEquals("重新获取验证码", getCode.getText().toString());
        SignIn.type(screen, R.id.edtLoginPhoneNumber, "13900000206");
        SignIn.type(screen, R.id.edtLoginVerifyCode, "123456");
        assertFalse(screen.findViewById(R.id.btnLoginPhone).isEnabled());

        LoginSettingActivity settings = Robolectric.buildActivity(LoginSettingActivity.class).setup().get();
        SignIn.type(settings, R.id.edtUserLogin, "xing he");
        Backend.tap(settings.findViewById(R.id.btnConfirm));
        assertEquals("用户名只能包含中文、下划线（英文），字母，数字", ShadowToast.getTextOfLatestToast());
        SignIn.type(settings, R.id.edtUserLogin, "zhangsan");
        Backend.tap(settings.findViewById(R.id.btnConfirm));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        SignIn.type(settings, R.id.edtUserPwdLogin, "pass123");
        Backend.tap(settings.findViewById(R.id.btnConfirm));
        Backend.await(() -> "该用户名已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(settings.isFinishing());
    }
}
