package com.garrizo.lvchengmall.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dorletec.payment.PaymentInitializer;
import com.garrizo.lvchengmall.Backend;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.rx.event.WxLoginSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import backend.BackendServer;

/**
 * A5-35: WeChat hands the app's callback screen (wxapi.WXEntryActivity) the authorization of a sign-in
 * ("wxLogin"); the screen signs in with its code (/wechat/login) and tells the sign-in screen the
 * outcome, then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private BackendServer server;
    private Application app;
    private WxLoginSuccessEvent event;

    @Subscribe
    public void onWxLogin(WxLoginSuccessEvent e) {
        event = e;
    }

    @Before
    public void setUp() throws Exception {
        // The served WeChat SDK's classes carry no stack map frames; the JVM runs them only with
        // remote bytecode verification off (-XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote).
        try {
            Class.forName("com.tencent.mm.opensdk.modelmsg.SendAuth$Resp");
        } catch (VerifyError e) {
            Assume.assumeTrue("WeChat SDK classes fail bytecode verification in this JVM: " + e.getMessage(), false);
        }
        server = Backend.server();
        app = RuntimeEnvironment.getApplication();
        // the app's providers run at process start; Robolectric creates them when asked
        Robolectric.setupContentProvider(PaymentInitializer.class);
        // what RepositoryInitializer does at start (once per JVM: RetrofitUtil.init refuses a second call)
        if (RetrofitUtil.sHttpClient == null) {
            RetrofitUtil.init(app);
        }
        AppDataRepository.Companion.init(app, "https://appserver.example", RetrofitUtil.sHttpClient, null);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void boundWechatUserIsSignedIn() throws Exception {
        WXEntryActivity screen = openWithAuthorization(server.state().wechatCode("wx-union-zhangsan"));

        Backend.await(() -> event != null);
        assertEquals(200, event.getCode());
        assertEquals("zhangsan", event.getUserBean().getLogin_name());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unboundWechatUserIsToldToBindAPhone() throws Exception {
        openWithAuthorization(server.state().wechatCode("wx-union-zhaoliu"));

        Backend.await(() -> event != null);
        assertEquals(801, event.getCode());
        assertEquals("wx-union-zhaoliu", event.getUnionid());
        assertNull(event.getUserBean());
    }

    /** WeChat's answer to the sign-in request, delivered to the callback screen as WeChat sends it. */
    private WXEntryActivity openWithAuthorization(String code) {
        // a phone has been up for more than the screen's five seconds between two sign-ins
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.transaction = "wxLogin";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // WeChat marks the answers it sends
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }
}
