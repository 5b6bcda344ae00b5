package com.vallevel.platform.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.login.v2.view.LoginActivityKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import backend.BackendState;

/** A forgotten login password, reset from the login screen with a code sent to the account's number. */
@RunWith(RobolectricTestRunner.class)
public class LosePwdActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
    }

    /** Code to the number, then code and new password: the new password is the account's, the screens close. */
    @Test
    public void resetForgottenPassword() throws Exception {
        String phone = "13900000205";
        // an account of its own (signed up by SMS earlier), so that no other test's password changes
        BackendState state = server.state();
        state.proveMobile(phone, state.sendCode(phone));
        Map<String, String> account = new HashMap<>();
        account.put("user_manage_mobilephone", phone);
        account.put("login_name", "xinghe205");
        account.put("user_pwd", BackendState.md5("old12345"));
        state.completeSignUp(account);

        LoginActivityKt login = Robolectric.buildActivity(LoginActivityKt.class).setup().get();
        Backend.tap(login.findViewById(R.id.edtLoginLosePsw));
        LosePwdActivity lose = Robolectric.buildActivity(LosePwdActivity.class,
                SignIn.started(LosePwdActivity.class)).setup().get();
        View next = lose.findViewById(R.id.btn_next);
        SignIn.type(lose, R.id.edt_phone, phone);
        assertTrue(next.isEnabled());
        Backend.tap(next);
        Intent reset = SignIn.started(ResetLoginPwdCodeActivity.class);
        assertTrue(lose.isFinishing());

        ResetLoginPwdCodeActivity screen = Robolectric.buildActivity(ResetLoginPwdCodeActivity.class, reset).setup().get();
        assertEquals("验证码已发送至 " + phone, SignIn.text(screen, R.id.tv_verify_code));
        SignIn.type(screen, R.id.edt_sms_code, server.lastCode(phone));
        SignIn.type(screen, R.id.edt_new_pwd, "new12345");
        Backend.tap(screen.findViewById(R.id.btn_reset_pwd));
        Backend.await(screen::isFinishing);
        assertEquals("密码重置成功，请使用新密码登录", ShadowToast.getTextOfLatestToast());
        state.passwordLogin("xinghe205", BackendState.md5("new12345")); // refused (throws) unless it changed
    }

    /** The check: a number without account gets no code, the screen stays (its button waits for 11 digits). */
    @Test
    public void unknownNumberGetsNoCode() throws Exception {
        LosePwdActivity lose = Robolectric.buildActivity(LosePwdActivity.class).setup().get();
        SignIn.type(lose, R.id.edt_phone, "1390000029");
        assertFalse(lose.findViewById(R.id.btn_next).isEnabled());
        SignIn.type(lose, R.id.edt_phone, "13900000299");
        Backend.tap(lose.findViewById(R.id.btn_next));
        Backend.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.lastCode("13900000299"));
        assertFalse(lose.isFinishing());
    }
}
