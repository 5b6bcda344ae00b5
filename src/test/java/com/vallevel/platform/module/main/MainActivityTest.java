package com.vallevel.platform.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import com.vallevel.platform.module.privacy.PrivacyDetailViewModel;
import com.vallevel.platform.v2.ui.ad.MainAdViewModel;
import com.vallevel.platform.v2.utils.SharedPrefs;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.home.HomeMainFragment;
import com.vallevel.platform.module.main.category.CategoryFragment;
import com.vallevel.platform.module.main.message.HomeMsgCenterFragment;
import com.vallevel.platform.module.main.message.d.OldMessageActivity;
import com.vallevel.platform.module.main.my.v2.PersonalFragmentKt;
import com.vallevel.platform.module.main.shoppingcart.ShoppingCartFragment;
import com.vallevel.platform.module.thirdlogin.ThirdLoginActivity;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.widgets.MarqueeTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;


/**
 * The newer main screen as the program starts it (the launcher's intent, the manifest's providers): the
 * privacy agreement, the home tab with its data, the five tabs and the bar built from the server's
 * configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
    }

    /** The launcher's intent, started; the privacy agreement agreed to; the home tab's notice shown. */
    public static ActivityController<MainActivity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // the agreement in force: asked for when the device agreed to none (or another)
        PrivacyDetailViewModel privacy = new ViewModelProvider(main.get()).get(PrivacyDetailViewModel.class);
        Backend.await(() -> privacy.getPrivacyAgreement().getValue() != null);
        shadowOf(Looper.getMainLooper()).idle();
        View agree = shown("同意");
        if (agree != null) {
            Backend.tap(agree);
        }
        MarqueeTextView notice = main.get().findViewById(R.id.tv_main_marquee);
        Backend.await(() -> notice.getVisibility() == View.VISIBLE && notice.getText().length() > 0);
        return main;
    }

    /** Signs zhangsan in as the sign-in screens leave it: the session and the stored user. */
    public static void signIn(BackendServer server) {
        SignIn.signIn(server, "zhangsan", "123456");
    }

    @Test
    public void startsOnHomeAndSwitchesTabs() throws Exception {
        ActivityController<MainActivity> main = launch();
        MainActivity screen = main.get();
        assertEquals("春季新品上市，全场满300减30", SignIn.text(screen, R.id.tv_main_marquee));
        List<View> tabs = tabs(screen);
        assertEquals(5, tabs.size());
        assertEquals(List.of("首页", "分类", "消息"), labels(tabs).subList(0, 3));
        assertEquals("我的", labels(tabs).get(4));
        assertTrue(shown(screen) instanceof HomeMainFragment);

        Backend.tap(tabs.get(1));
        assertTrue(shown(screen) instanceof CategoryFragment);
        Backend.tap(tabs.get(2));
        assertTrue(shown(screen) instanceof HomeMsgCenterFragment);
        // nobody signed in: the purchase list asks for the sign-in and the messages stay
        Backend.tap(tabs.get(3));
        assertNotNull(SignIn.started(ThirdLoginActivity.class));
        assertTrue(shown(screen) instanceof HomeMsgCenterFragment);
        Backend.tap(tabs.get(4));
        assertTrue(shown(screen) instanceof PersonalFragmentKt);
        Backend.tap(tabs.get(0));
        assertTrue(shown(screen) instanceof HomeMainFragment);
        main.pause().stop().destroy();
    }

    /** The bar the server configures is kept and built on the next start; signed in, the cart opens. */
    @Test
    public void nextStartBuildsTheBarFromTheConfiguration() throws Exception {
        assertNull(CommonUtil.getInstance().getMainBottomConfig());
        ActivityController<MainActivity> first = launch();
        Backend.await(() -> CommonUtil.getInstance().getMainBottomConfig() != null);
        assertEquals("1", CommonUtil.getInstance().getMainBottomConfig().getVerificationCode());
        first.pause().stop().destroy();

        signIn(server);
        ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity screen = next.get();
        List<View> tabs = tabs(screen);
        assertEquals(List.of("首页", "分类", "消息", "进货单", "我的"), labels(tabs));
        Backend.tap(tabs.get(3));
        assertTrue(shown(screen) instanceof ShoppingCartFragment);
        next.pause().stop().destroy();
    }

    /** An older app than the newest, once the agreement is agreed to, offers the update. */
    @Test
    public void olderAppOffersTheUpdate() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        ActivityController<MainActivity> main = launch();
        Backend.await(() -> shown("发现新版本 1.0") != null);
        assertNotNull(shown("修复了一些问题"));
        Backend.tap(shown("暂不更新"));
        assertNull(shown("发现新版本 1.0"));
        main.pause().stop().destroy();
    }

    /**
     * The messages tab: a kind's row counts its unread messages; tapping a message in the kind's list
     * reads it (/message/read), and the row and the home tab's bell count one fewer. A fresh account.
     */
    @Test
    public void openedMessageCountsAsRead() throws Exception {
        String mobile = "13700000410";
        SignIn.signUpBySms(server, mobile);
        ActivityController<MainActivity> main = launch();
        MainActivity screen = main.get();
        Backend.await(() -> "3".equals(SignIn.text(screen, R.id.homeMsgCount)));
        Backend.tap(tabs(screen).get(2));
        View logistics = row(screen.getWindow().getDecorView(), "交易物流");
        assertEquals("1", ((TextView) logistics.findViewById(R.id.tvMsgUnread)).getText().toString());
        Backend.tap(logistics);

        main.pause();
        ActivityController<OldMessageActivity> kind = Robolectric.buildActivity(OldMessageActivity.class,
                SignIn.started(OldMessageActivity.class)).setup();
        View message = row(kind.get().getWindow().getDecorView(), "订单已发货");
        assertTrue(message.findViewById(R.id.tvMsgUnread).isShown());
        Backend.tap(message);
        Backend.await(() -> read(kind.get().getWindow().getDecorView(), "订单已发货"));
        kind.pause().stop().destroy();

        main.resume();
        Backend.await(() -> read(screen.getWindow().getDecorView(), "交易物流"));
        Backend.tap(tabs(screen).get(0));
        Backend.await(() -> "2".equals(SignIn.text(screen, R.id.homeMsgCount)));
        main.pause().stop().destroy();
    }

    /** The list row (of the message lists) whose title is this text, waiting for it. */
    private static View row(View root, String title) throws InterruptedException {
        View[] found = new View[1];
        Backend.await(() -> (found[0] = withText(root, title)) != null);
        return (View) found[0].getParent();
    }

    /** Whether the row of this title is shown without its unread mark. */
    private static boolean read(View root, String title) {
        View found = withText(root, title);
        return found != null && !((View) found.getParent()).findViewById(R.id.tvMsgUnread).isShown();
    }

    /** With no pop-up ad for the user, the first start shows the notice of this version; the next one doesn't. */
    @Test
    public void firstStartShowsTheNoticeOnce() throws Exception {
        // a device that never showed it: the view models' application is the first test's (lifecycle keeps one
        // factory per JVM), and so are the preferences they keep
        Application models = ViewModelProvider.AndroidViewModelFactory.getInstance(RuntimeEnvironment.getApplication())
                .create(MainAdViewModel.class).getApplication();
        new SharedPrefs(models).putBoolean(MainAdViewModel.V_380_ALERT_KEY, false);
        ActivityController<MainActivity> first = launch();
        Backend.await(() -> shown("应用已更新，部分功能有所调整。") != null);
        Backend.tap(shown("知道了"));
        assertNull(shown("应用已更新，部分功能有所调整。"));
        first.pause().stop().destroy();

        ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class).setup();
        MainAdViewModel ads = new ViewModelProvider(next.get()).get(MainAdViewModel.class);
        Backend.await(() -> Boolean.FALSE.equals(ads.getLoadingState().getValue()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown("应用已更新，部分功能有所调整。"));
        next.pause().stop().destroy();
    }

    /** The tab fragment the user sees. */
    static Fragment shown(MainActivity screen) {
        Fragment seen = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.frame_main && f.isAdded() && !f.isHidden()) {
                assertNull("two tabs shown", seen);
                seen = f;
            }
        }
        return seen;
    }

    /** The bottom bar's tabs, left to right. */
    static List<View> tabs(MainActivity screen) {
        List<View> found = new ArrayList<>();
        collect(screen.findViewById(R.id.bottom_navigation_bar), found);
        return found;
    }

    private static void collect(View view, List<View> found) {
        if (view.getClass().getSimpleName().endsWith("BottomNavigationTab")) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The tabs' titles (the bar's title views, not their badges). */
    static List<String> labels(List<View> tabs) {
        List<String> out = new ArrayList<>();
        for (View tab : tabs) {
            int title = tab.getResources().getIdentifier("fixed_bottom_navigation_title", "id", tab.getContext().getPackageName());
            out.add(((TextView) tab.findViewById(title)).getText().toString());
        }
        return out;
    }

    /** The view showing this text in a dialog that is showing, null when none. */
    public static View shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View v = dialog.isShowing() ? withText(dialog.getWindow().getDecorView(), text) : null;
            if (v != null) return v;
        }
        return null;
    }

    /** The view showing this text (visible), under root. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
