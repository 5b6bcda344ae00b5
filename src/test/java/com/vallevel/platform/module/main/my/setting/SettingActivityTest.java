/*
 * Tests the settings screen under Robolectric against the in-process backend: account rows, the
 * version check and update offer, cache cleaning, logout, the one-time login-name change, the
 * nickname and WeChat binding. setUp keeps the BackendServer so tests can check server state
 * directly, and before each test it signs the seed account in through the Retrofit login. Dialog
 * steps go through confirm, which asserts the latest dialog's question and then taps a visible
 * button that find locates by its text. Logout and the rename are seen as LoginEvent messages on
 * RxBus, and each test that builds the screen destroys it at the end.
 */
package com.vallevel.platform.module.main.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.dorletec.repo.source.remote.SessionManager;
import com.garrizo.lvchengmall.Backend;
import com.garrizo.lvchengmall.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAppIntent;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.library.base.LoginEvent;
import com.vallevel.platform.repository.ApiRequestInfo;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.rx.RxBus;
import com.vallevel.platform.v2.ui.common.UpdateDialog;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer;
import backend.BackendState;
import io.reactivex.disposables.Disposable;

/** The settings screen of the personal centre (its rows, cache cleaning, logout). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Kept so tests can query backend state: sessions, WeChat codes and bindings, and account
     * fields.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh backend for each test; the two tests that sign up by SMS then act for their new
        // account instead of this login.
        server = SignIn.start();
        if (RetrofitUtil.sHttpClient == null) {
            RetrofitUtil.init(org.robolectric.RuntimeEnvironment.getApplication());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("login_name", "zhangsan");
        params.put("user_pwd", EncryptUtils.encryptMD5ToString("123456").toLowerCase(Locale.ROOT));
        // The login is blocking, so saveUserInfo below gets the complete user before any screen is
        // built.
        UserBean user = RetrofitUtil.getDefault().login(new ApiRequestInfo("/login", params, Collections.emptyMap(), "", "test").body())
                .compose(RxResultCompat.handleLoginResult(UserBean.class)).blockingFirst();
        CommonUtil.getInstance().saveUserInfo(user);
    }

    private static String subtitle(SettingActivity screen, int row) {
        // Each settings row is a compound view whose value sits in its own tv_subtitle child.
        return ((TextView) screen.findViewById(row).findViewById(R.id.tv_subtitle)).getText().toString();
    }

    /** Taps the dialog's button with this text (TKCommonDialog). */
    private static void confirm(String question, String button) {
        // Relies on the dialog the last tap opened being the latest one. Checking its question
        // first makes a wrong dialog fail the test instead of being tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AddressActivityTest.shows(dialog.getWindow().getDecorView(), question));
        // find rather than shows, because the tap needs the view itself and only a view that is
        // shown.
        View found = find(dialog.getWindow().getDecorView(), button);
        if (found == null) fail("no button " + button);
        Backend.tap(found);
    }

    private static View find(View view, String text) {
        // isShown requires the view and all its ancestors to be visible, so a hidden copy of a
        // button label is skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                // Depth-first; the first shown match wins.
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The rows show the account and version; cleaning the cache; logging out ends the session and tells the main screen. */
    @Test
    public void rowsCleanCacheAndLogout() throws Exception {
        List<LoginEvent> events = new ArrayList<>();
        // Subscribed before the screen is built, so no event the screen posts is missed.
        Disposable bus = RxBus.getIntanceBus().toObservable(LoginEvent.class).subscribe(events::add);
        org.robolectric.android.controller.ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity screen = settings.get();
        assertEquals("zhangsan", subtitle(screen, R.id.lineTextViewUserName));
        // The expected version comes from the package info Robolectric reports for the test app.
        assertEquals("V1.0", subtitle(screen, R.id.tableLineVersion));
        // The version check is a server request, so its result text is awaited.
        Backend.await(() -> "已是最新版本".equals(SignIn.text(screen, R.id.checkVerNameTv)));

        Backend.tap(screen.findViewById(R.id.tableLineCleanCache));
        confirm("确定要清除缓存吗？", "确认");
        Backend.await(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast()));

        // Read before logout, because logging out clears the current session.
        String session = SessionManager.Companion.get().getCurrent();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvLoginOut).getVisibility());
        Backend.tap(screen.findViewById(R.id.tvLoginOut));
        confirm("确认退出登录？", "确认");
        Backend.await(() -> !events.isEmpty());
        // Disposed as soon as the event arrives, so the subscription does not outlive the test.
        bus.dispose();
        assertEquals("退出登录", events.get(0).getMessage());
        try {
            // Asking the server for the user of the ended session must throw Refused with
            // NOT_LOGGED_IN; returning normally fails the test.
            server.state().sessionUser(session);
            fail("the session should have ended");
        } catch (BackendState.Refused expected) {
            assertEquals(BackendState.NOT_LOGGED_IN, expected.code);
        }
        settings.pause().stop().destroy(); // it hears WeChat's answers (EventBus) until then
    }

    /**
     * An older app: the version row offers the update; the offer, made again with the screen (a rotation),
     * still tells of the same version.
     */
    @Test
    public void updateOfferAfterRecreate() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so the version check compares the older installed
        // version and the offer appears.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        Backend.await(() -> "发现新版本，点击更新".equals(SignIn.text(settings.get(), R.id.checkVerNameTv)));
        Backend.tap(settings.get().findViewById(R.id.rlCheckLayout));
        // Recreating the activity stands in for a rotation; the offer must survive it.
        settings.recreate();
        // Idling the main looper lets the restored dialog fragment create its dialog before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Taken from the recreated activity's fragment manager, so this is the restored offer, not
        // the first one.
        Dialog offer = ((UpdateDialog) settings.get().getSupportFragmentManager().findFragmentByTag("")).getDialog();
        assertTrue(AddressActivityTest.shows(offer.getWindow().getDecorView(), "修复了一些问题"));
        settings.pause().stop().destroy();
    }

    /**
     * The login name may be changed once, to a name nobody uses: a taken name is refused, a free one is
     * taken and the user must sign in again; a second change is refused. A fresh account (signed up by
     * SMS) for this test only.
     */
    @Test
    public void loginNameChangesOnce() throws Exception {
        String mobile = "13700000123";
        // A fresh account, because the rename is allowed only once and would otherwise use up the
        // seed account's change.
        BackendState.User account = SignIn.signUpBySms(server, mobile);
        List<LoginEvent> events = new ArrayList<>();
        Disposable bus = RxBus.getIntanceBus().toObservable(LoginEvent.class).subscribe(events::add);
        org.robolectric.android.controller.ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity screen = settings.get();

        changeLoginName(screen, "zhangsan");
        // A taken name is refused without signing out, so no LoginEvent may be posted.
        Backend.await(() -> "该用户名已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(events.isEmpty());

        // The new name is "u" followed by the mobile number, which no other account uses.
        String name = "u" + mobile;
        changeLoginName(screen, name);
        Backend.await(() -> "修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // A successful rename signs the user out, and that is seen as a LoginEvent.
        Backend.await(() -> !events.isEmpty());
        // The server's own record must hold the new name.
        assertEquals(name, account.userName());

        changeLoginName(screen, name + "x");
        // The second change is refused and the server keeps the first new name.
        Backend.await(() -> "登录名只能修改一次".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(name, account.userName());
        bus.dispose();
        settings.pause().stop().destroy();
    }

    private static void changeLoginName(SettingActivity screen, String name) {
        // The rename goes through two dialogs: the input, and then a warning that it can be done
        // only once.
        Backend.tap(screen.findViewById(R.id.lineTextViewUserName));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.etSettingUpdateLoginName)).setText(name);
        // The name is typed before the first confirm, because confirm taps the dialog's button at
        // once.
        confirm("修改用户名", "确定");
        confirm("用户名只能被修改一次，是否确认修改", "确定");
    }

    /**
     * The nickname (at least 4 characters: an empty one is refused on the screen) and the WeChat row:
     * WeChat's answer to the "wxBind" sign-in binds that WeChat user, a tap on "解绑" unbinds it; the server
     * keeps each. A fresh account (signed up by SMS) for this test only.
     */
    @Test
    public void nicknameAndWechatBinding() throws Exception {
        String mobile = "13700000124";
        // A fresh account, so the nickname and binding changes leave the seed data alone.
        BackendState.User account = SignIn.signUpBySms(server, mobile);
        org.robolectric.android.controller.ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity screen = settings.get();

        Backend.tap(screen.findViewById(R.id.lineTextViewNikeName));
        confirm("设置昵称", "确定");
        // An empty nickname is refused on the screen itself, so the toast is read right away.
        assertEquals("昵称至少4位", ShadowToast.getTextOfLatestToast());
        Backend.tap(screen.findViewById(R.id.lineTextViewNikeName));
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etSettingUpdateNikeName)).setText("张三的店");
        confirm("设置昵称", "确定");
        Backend.await(() -> "张三的店".equals(subtitle(screen, R.id.lineTextViewNikeName)));
        // The server's record holds the nickname as well.
        assertEquals("张三的店", account.nickName());

        assertEquals("未绑定", SignIn.text(screen, R.id.tvWeChatBindStatus));
        // Tapping the unbound row starts the sign-in whose answer follows.
        Backend.tap(screen.findViewById(R.id.rlWechat));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        // Plays WeChat's answer by starting its entry activity with a successful auth response.
        // The code comes from the backend for a known union id, and the "wxBind" transaction tells
        // the app this is a binding.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(WXAppIntent.EXTRA_TYPE, WXAppIntent.TYPE_SEND_AUTH)
                .putExtra(WXAppIntent.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                .putExtra(WXAppIntent.EXTRA_CODE, server.state().wechatCode("wx-union-settings"))
                .putExtra(WXAppIntent.EXTRA_TRANSACTION, "wxBind")).setup();
        // The name shown is the WeChat user's nickname, set once the server confirms the binding.
        Backend.await(() -> "已绑定(阿布)".equals(SignIn.text(screen, R.id.tvWechatName)));
        assertEquals("解绑", SignIn.text(screen, R.id.tvWeChatBindStatus));
        // The server now maps that union id to this account.
        assertEquals(account, server.state().userByWechat("wx-union-settings"));

        Thread.sleep(2000); // the row takes one tap in two seconds
        Backend.tap(screen.findViewById(R.id.rlWechat));
        // The same row now unbinds, and the status text returns to unbound.
        Backend.await(() -> "未绑定".equals(SignIn.text(screen, R.id.tvWeChatBindStatus)));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // After unbinding, the server no longer maps the union id to any user.
        assertNull(server.state().userByWechat("wx-union-settings"));
        settings.pause().stop().destroy(); // it hears WeChat's answers (EventBus) until then
    }
}
