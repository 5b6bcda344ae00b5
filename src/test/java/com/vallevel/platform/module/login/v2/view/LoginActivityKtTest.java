package com.vallevel.platform.module.login.v2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dorletec.repo.source.remote.SessionManager;
import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.platform.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Account and password login, and the SMS check of an account's first login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityKtTest {

    /** An account of the seed that has never signed in, for this test only (its mobile 13800000010). */
    private static final String FIRST_LOGIN_USER = "qianshi";
    private static final String FIRST_LOGIN_PWD = "qs123456";
    private static final String FIRST_LOGIN_MOBILE = "13800000010";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
    }

    private static LoginActivityKt login(String name, String pwd) {
        LoginActivityKt login = Robolectric.buildActivity(LoginActivityKt.class).setup().get();
        SignIn.type(login, R.id.edtUserLogin, name);
        SignIn.type(login, R.id.edtUserLoginPsw, pwd);
        Backend.tap(login.findViewById(R.id.btnLogin));
        return login;
    }

    /** Signed in, the home tab opens, the login screen closes. */
    @Test
    public void passwordLogin() throws Exception {
        LoginActivityKt login = login("zhangsan", "123456");

        assertEquals(0, SignIn.started(MainActivity.class).getIntExtra(MainActivity.MAIN_TAB_INDEX, -1));
        assertTrue(login.isFinishing());
        assertEquals("zhangsan", CommonUtil.getInstance().getUserInfo().getLogin_name());
        assertNotNull(SessionManager.Companion.get().getCurrent());
    }

    /** The first login asks for the code sent to the account's number; the right code signs in. */
    @Test
    public void firstLoginSmsCheck() throws Exception {
        LoginActivityKt login = login(FIRST_LOGIN_USER, FIRST_LOGIN_PWD);
        Intent check = SignIn.started(LoginCodeVerifyActivity.class);
        assertTrue(login.isFinishing());
        assertNull(CommonUtil.getInstance().getUserInfo());

        LoginCodeVerifyActivity screen = Robolectric.buildActivity(LoginCodeVerifyActivity.class, check).setup().get();
        assertEquals("为了您的账号安全，验证码已发送至 138****0010", SignIn.text(screen, R.id.tv_verify_code));
        SignIn.type(screen, R.id.edt_sms_code, server.lastCode(FIRST_LOGIN_MOBILE));
        Backend.tap(screen.findViewById(R.id.btn_verify_check));

        assertEquals(0, SignIn.started(MainActivity.class).getIntExtra(MainActivity.MAIN_TAB_INDEX, -1));
        assertEquals(FIRST_LOGIN_USER, CommonUtil.getInstance().getUserInfo().getLogin_name());
        assertNotNull(SessionManager.Companion.get().getCurrent());
    }

    /**
     * The checks: the button waits for both fields; a name with other characters is refused before any
     * request, a wrong password by the server; on the SMS check an empty code is refused on the spot, a
     * wrong one by the server. Nobody is signed in, the screens stay.
     */
    @Test
    public void loginChecks() throws Exception {
        LoginActivityKt login = Robolectric.buildActivity(LoginActivityKt.class).setup().get();
        View button = login.findViewById(R.id.btnLogin);
        SignIn.type(login, R.id.edtUserLogin, "zhang san");
        assertFalse(button.isEnabled());
        SignIn.type(login, R.id.edtUserLoginPsw, "123456");
        assertTrue(button.isEnabled());
        Backend.tap(button);
        assertEquals("请输入正确的用户名", ShadowToast.getTextOfLatestToast());

        SignIn.type(login, R.id.edtUserLogin, "zhangsan");
        SignIn.type(login, R.id.edtUserLoginPsw, "wrong123");
        Backend.tap(button);
        Backend.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        String code = server.state().sendCode(FIRST_LOGIN_MOBILE);
        LoginCodeVerifyActivity.Companion.lunch(login, FIRST_LOGIN_USER, "");
        LoginCodeVerifyActivity check = Robolectric.buildActivity(LoginCodeVerifyActivity.class,
                SignIn.started(LoginCodeVerifyActivity.class)).setup().get();
        Backend.tap(check.findViewById(R.id.btn_verify_check));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        SignIn.type(check, R.id.edt_sms_code, code.equals("000000") ? "111111" : "000000");
        Backend.tap(check.findViewById(R.id.btn_verify_check));
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(check.isFinishing());
        assertNull(CommonUtil.getInstance().getUserInfo());
    }
}
