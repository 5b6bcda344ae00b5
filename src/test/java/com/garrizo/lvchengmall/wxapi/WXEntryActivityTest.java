package com.garrizo.lvchengmall.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.dorletec.payment.PaymentInitializer;
import com.garrizo.lvchengmall.Backend;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAppIntent;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.rx.event.WxLoginSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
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
 * WeChat hands the app's callback screen (wxapi.WXEntryActivity) the authorization of a sign-in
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
        openWithAuthorization(server.state().wechatCode("wx-union-sunqi"));

        Backend.await(() -> event != null);
        assertEquals(801, event.getCode());
        assertEquals("wx-union-sunqi", event.getUnionid());
        assertNull(event.getUserBean());
    }

    /** WeChat's answer to the sign-in request, put into the callback screen's intent in the WeChat app's place. */
    private WXEntryActivity openWithAuthorization(String code) {
        // a phone has been up for more than the screen's five seconds between two sign-ins
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        Intent intent = new Intent(app, WXEntryActivity.class)
                .putExtra(WXAppIntent.EXTRA_TYPE, WXAppIntent.TYPE_SEND_AUTH)
                .putExtra(WXAppIntent.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                .putExtra(WXAppIntent.EXTRA_CODE, code)
                .putExtra(WXAppIntent.EXTRA_TRANSACTION, "wxLogin");
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }
}
