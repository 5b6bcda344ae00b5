package com.vallevel.platform.module.main.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorletec.repo.source.remote.SessionManager;
import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.main.my.order.Orders;
import com.vallevel.platform.module.main.my.setting.SettingActivity;
import com.vallevel.platform.v2.ui.productdetail.ShareQRCodePosterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * A web page with the app's JS bridge (CustomBarWebActivity), as the settings' agreement row
 * opens it: the page gets the app's parameters, and the page's calls of "AndroidAPI" reach the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomBarWebActivityTest {

    private backend.BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
    }

    /** The system web view the page runs in (X5 falls back to it). */
    private static WebView systemWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = systemWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The agreement page loads with the app's parameters; the page sets the bar, asks the system info, closes itself. */
    @Test
    public void agreementPageAndItsBridge() throws Exception {
        org.robolectric.android.controller.ActivityController<SettingActivity> settingsScreen = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = settingsScreen.get();
        Backend.tap(settings.findViewById(R.id.line_protocol));
        Intent opened = SignIn.started(CustomBarWebActivity.class);
        CustomBarWebActivity page = Robolectric.buildActivity(CustomBarWebActivity.class, opened).setup().get();

        ShadowWebView web = shadowOf(systemWebView(page.findViewById(R.id.webView)));
        String url = web.getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://m.shop.example/Publicx/agreement?session="));
        assertTrue(url, url.endsWith("&version=1.0&system=android"));
        CustomWebJavascriptInterface bridge = (CustomWebJavascriptInterface) web.getJavascriptInterface("AndroidAPI");
        assertNotNull(bridge);

        bridge.setNavigationView("{\"title\":\"用户协议\",\"color\":\"dark\",\"background\":\"#FFFFFF\",\"isShowNavigation\":true}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("用户协议", SignIn.text(page, R.id.tvTitle));
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar).getVisibility());

        bridge.getSystemInfo();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().startsWith("javascript:getSystemInfoBack("));

        bridge.navigateBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        settingsScreen.pause().stop().destroy(); // it hears WeChat's answers (EventBus) until then
    }

    /** The agreement page as the settings' agreement row opens it (the settings screen closed again). */
    private static CustomBarWebActivity agreementPage() throws Exception {
        org.robolectric.android.controller.ActivityController<SettingActivity> settingsScreen = Robolectric.buildActivity(SettingActivity.class).setup();
        Backend.tap(settingsScreen.get().findViewById(R.id.line_protocol));
        Intent opened = SignIn.started(CustomBarWebActivity.class);
        settingsScreen.pause().stop().destroy();
        return Robolectric.buildActivity(CustomBarWebActivity.class, opened).setup().get();
    }

    /**
     * A link on the page: one to the page's own host loads once, in this view (the client takes it
     * over); one to another site stays out of the view with the app's bridge and opens outside the app.
     */
    @Test
    public void linksOfThePageAndOfOtherSites() throws Exception {
        CustomBarWebActivity page = agreementPage();
        WebView view = systemWebView(page.findViewById(R.id.webView));
        ShadowWebView web = shadowOf(view);

        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://m.shop.example/Publicx/privacy"));
        assertEquals("https://m.shop.example/Publicx/privacy", web.getLastLoadedUrl());

        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://www.elsewhere.example/offer"));
        assertEquals("https://m.shop.example/Publicx/privacy", web.getLastLoadedUrl());
        Intent outside = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(outside);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.elsewhere.example/offer", outside.getDataString());
    }

    /** The error views the page has under root_container. */
    private static java.util.List<View> errorViews(CustomBarWebActivity page) {
        java.util.List<View> found = new java.util.ArrayList<>();
        ViewGroup root = page.findViewById(R.id.root_container);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).findViewById(R.id.h5_error_content) != null) found.add(root.getChildAt(i));
        }
        return found;
    }

    /** The page reports two errors, then recovers, then fails again: one error view, hidden and shown again. */
    @Test
    public void pageErrorsShareOneErrorView() throws Exception {
        CustomBarWebActivity page = agreementPage();
        CustomWebJavascriptInterface bridge = (CustomWebJavascriptInterface) shadowOf(systemWebView(page.findViewById(R.id.webView)))
                .getJavascriptInterface("AndroidAPI");

        bridge.errorMessage("{\"type\":\"http\"}");
        bridge.errorMessage("{\"type\":\"h5api\",\"errorMsg\":\"服务繁忙\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, errorViews(page).size());
        View error = errorViews(page).get(0);
        assertEquals("服务繁忙", ((TextView) error.findViewById(R.id.h5_error_content)).getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.webView).getVisibility());

        bridge.errorMessage("{\"type\":\"ok\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.webView).getVisibility());

        bridge.errorMessage("{\"type\":\"http\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, errorViews(page).size());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("网络请求错误，点击屏幕刷新页面", ((TextView) error.findViewById(R.id.h5_error_content)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.webView).getVisibility());
    }

    /** The plain page (CustomH5Activity) a link payload of type 10 opens: its URL with the app's parameters; setTitle, navigateBack. */
    @Test
    public void linkOpensPlainPageWithItsBridge() throws Exception {
        com.vallevel.platform.module.main.TkNavHelper.navToNativePage(org.robolectric.RuntimeEnvironment.getApplication(),
                "{\"businessType\":10,\"pageUrl\":\"https://m.shop.example/news?id=7\"}");
        Intent opened = SignIn.started(CustomH5Activity.class);
        CustomH5Activity page = Robolectric.buildActivity(CustomH5Activity.class, opened).setup().get();

        ShadowWebView web = shadowOf(systemWebView(page.getWindow().getDecorView()));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("https://m.shop.example/news?id=7&session="));
        // a link to another site opens outside the app, away from the page's bridge
        WebView view = systemWebView(page.getWindow().getDecorView());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://www.elsewhere.example/offer"));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("https://m.shop.example/news?id=7&session="));
        assertEquals("https://www.elsewhere.example/offer",
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        CustomH5Activity.CustomAndroidJs bridge = (CustomH5Activity.CustomAndroidJs) web.getJavascriptInterface("AndroidAPI");
        bridge.setTitle("平台公告");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(com.vallevel.platform.module.main.my.setting.AddressActivityTest.shows(page.getWindow().getDecorView(), "平台公告"));
        bridge.navigateBack();
        assertTrue(page.isFinishing());
    }

    /**
     * A promoter's page (link type 26) asks for the invitation poster: the posters carry the
     * promoter's invitation code, and sharing one to WeChat runs to WeChat's answer (not installed).
     */
    @Test
    public void promoterPosterFromThePage() throws Exception {
        com.vallevel.platform.module.main.MainActivityTest.signIn(server);
        com.vallevel.platform.module.main.TkNavHelper.navToNativePage(org.robolectric.RuntimeEnvironment.getApplication(),
                "{\"businessType\":26,\"jsonParams\":{\"webUrl\":\"https://m.mall.example/promoter\"}}");
        CustomBarWebActivity page = Robolectric.buildActivity(CustomBarWebActivity.class,
                SignIn.started(CustomBarWebActivity.class)).setup().get();
        CustomWebJavascriptInterface bridge = (CustomWebJavascriptInterface) shadowOf(systemWebView(page.findViewById(R.id.webView)))
                .getJavascriptInterface("AndroidAPI");
        bridge.inviteShare();
        ShareQRCodePosterActivity poster = Robolectric.buildActivity(ShareQRCodePosterActivity.class,
                SignIn.started(ShareQRCodePosterActivity.class)).setup().get();
        Backend.await(() -> Orders.texts(poster.getWindow().getDecorView()).contains("邀请码:LC0001"));

        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Backend.tap(poster.findViewById(R.id.tv_share_wechat));
        // the share's toast is a view of its own (blankj ToastUtils)
        Backend.await(() -> ShadowToast.getLatestToast() != null
                && Orders.texts(ShadowToast.getLatestToast().getView()).contains("您还未安装微信客户端!"));
    }
}
