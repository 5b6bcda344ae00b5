package com.vallevel.platform.module.thirdlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.dorletec.repo.source.remote.SessionManager;
import com.garrizo.lvchengmall.Backend;
import com.garrizo.lvchengmall.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAppIntent;
import com.vallevel.library.base.LoginEvent;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.module.login.register.RegisterInfoSubmitActivity;
import com.vallevel.platform.module.login.register.RegisterSuccessActivity;
import com.vallevel.platform.module.login.v2.view.LoginActivityKt;
import com.vallevel.platform.module.login.v2.view.LoginSettingActivity;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.IntentUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

/**
 * The sign-in as the app opens it (IntentUtil.lunchLogin): one-key login, with WeChat on its
 * page. No carrier here (stubs/com/chuanglan): the page never opens and the sign-in falls back to the
 * account login. WeChat's answers to the page's WeChat button (WxUtil.wxLogin("wxLogin")) are played to
 * the app's callback screen (stubs/.../WXAppIntent); the sign-in hears them until it is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginActivityTest {

    /** A WeChat user of the seed bound to no account, for this test only. */
    private static final String UNBOUND_WECHAT = "wx-union-liuyi";

    private BackendServer server;
    private Application app;
    private ActivityController<ThirdLoginActivity> signIn;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // unregisters it from WeChat's answers (EventBus), which outlive the test
        if (signIn != null) {
            signIn.pause().stop().destroy();
        }
    }

    private ThirdLoginActivity openSignIn(LoginEvent why) throws InterruptedException {
        IntentUtil.lunchLogin(app, why);
        signIn = Robolectric.buildActivity(ThirdLoginActivity.class, SignIn.started(ThirdLoginActivity.class)).setup();
        return signIn.get();
    }

    /** WeChat's answer to WxUtil.wxLogin("wxLogin"): the user agreed, with this authorization code. */
    private void wechatAnswers(String code) {
        // a phone up for more than WXEntryActivity's five seconds between two sign-ins
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class)
                .putExtra(WXAppIntent.EXTRA_TYPE, WXAppIntent.TYPE_SEND_AUTH)
                .putExtra(WXAppIntent.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                .putExtra(WXAppIntent.EXTRA_CODE, code)
                .putExtra(WXAppIntent.EXTRA_TRANSACTION, "wxLogin")).setup();
    }

    /** One-key login unavailable: the account login opens instead, saying why the user must sign in. */
    @Test
    public void oneKeyUnavailableFallsBackToAccountLogin() throws Exception {
        ThirdLoginActivity screen = openSignIn(new LoginEvent(405, "登录已过期，请重新登录"));
        Intent login = SignIn.started(LoginActivityKt.class);
        Backend.await(screen::isFinishing);

        Robolectric.buildActivity(LoginActivityKt.class, login).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("系统消息", SignIn.text(dialog, R.id.tkui_dialog_title));
        assertEquals("登录已过期，请重新登录", SignIn.text(dialog, R.id.tkui_dialog_message));
    }

    /** A WeChat user bound to an account: signed in, the home tab opens. */
    @Test
    public void wechatLoginOfBoundUser() throws Exception {
        openSignIn(null);
        wechatAnswers(server.state().wechatCode("wx-union-zhangsan"));

        assertEquals(0, SignIn.started(MainActivity.class).getIntExtra(MainActivity.MAIN_TAB_INDEX, -1));
        UserBean user = CommonUtil.getInstance().getUserInfo();
        assertEquals("zhangsan", user.getLogin_name());
        assertEquals(1, user.getIs_bind_wechat());
        assertNotNull(SessionManager.Companion.get().getCurrent());
    }

    /** A WeChat user bound to no account binds a new number by SMS: signed up, on to choosing a login name. */
    @Test
    public void wechatUserBindsNewPhone() throws Exception {
        String phone = "13900000204";
        openSignIn(null);
        wechatAnswers(server.state().wechatCode(UNBOUND_WECHAT));
        Intent bind = SignIn.started(BindPhoneActivity.class);

        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        SignIn.type(screen, R.id.edtLoginPhoneNumber, phone);
        Backend.tap(screen.findViewById(R.id.tvLoginPhoneGetCode));
        Backend.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        SignIn.type(screen, R.id.edtLoginVerifyCode, server.lastCode(phone));
        assertTrue(screen.findViewById(R.id.btnLoginPhone).isEnabled());
        Backend.tap(screen.findViewById(R.id.btnLoginPhone));

        Intent setting = SignIn.started(LoginSettingActivity.class);
        assertTrue(screen.isFinishing());
        UserBean user = CommonUtil.getInstance().getUserInfo();
        assertEquals(phone, user.getUser_manage_mobilephone());
        assertEquals(1, user.getIs_bind_wechat());
        assertNotNull(SessionManager.Companion.get().getCurrent());

        // the sign-up goes on without the number: the bind's session names the account
        LoginSettingActivity settings = Robolectric.buildActivity(LoginSettingActivity.class, setting).setup().get();
        SignIn.type(settings, R.id.edtUserLogin, "xinghe204");
        SignIn.type(settings, R.id.edtUserPwdLogin, "pass204");
        Backend.tap(settings.findViewById(R.id.btnConfirm));
        Intent profile = SignIn.started(RegisterInfoSubmitActivity.class);
        RegisterInfoSubmitActivity form = Robolectric.buildActivity(RegisterInfoSubmitActivity.class, profile).setup().get();
        Backend.tap(form.findViewById(R.id.btn_skip));
        SignIn.started(RegisterSuccessActivity.class);
        assertEquals("xinghe204", CommonUtil.getInstance().getUserInfo().getLogin_name());
    }
}
