/*
 * Hosts the app's main screen, a five-tab bottom navigation bar that switches among the root
 * fragments in fragments, while the static lunch* methods relaunch the running instance through
 * onNewIntent to pick a tab, log out or open a pushed page. initViews wires the view models,
 * bottom tabs and event-bus subscriptions. Every resume reloads the privacy agreement, and each
 * resume after the first refetches data; the stored consent flag gates most data requests. Update,
 * ad and alert dialogs added here are tracked in mShowedDialogs so they can be dismissed when the
 * login screen opens, and an ad dialog is held back while a tab other than home is selected.
 * onDestroy undoes the receiver, observer and lifecycle-callback registrations.
 */
package com.vallevel.platform.module.main;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.taobao.sophix.SophixManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vallevel.common.app.SimpleActivityLifecycleCallbacks;
import com.vallevel.library.base.LoginEvent;
import com.vallevel.platform.Content;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.MainBottomConfig;
import com.vallevel.platform.bean.main.MainTabBgBean;
import com.vallevel.platform.home.HomeMainFragment;
import com.vallevel.platform.module.base.BackHandlerHelper;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.login.v2.view.LoginActivityKt;
import com.vallevel.platform.module.main.category.CategoryFragment;
import com.vallevel.platform.module.main.message.HomeMsgCenterFragment;
import com.vallevel.platform.module.main.message.d.OldMessageFragment;
import com.vallevel.platform.module.main.my.v2.PersonalFragmentKt;
import com.vallevel.platform.module.main.shoppingcart.ShoppingCartFragment;
import com.vallevel.platform.module.privacy.PrivacyAgreement;
import com.vallevel.platform.module.privacy.PrivacyDetailViewModel;
import com.vallevel.platform.receiver.AppInstallBroadcastReceiver;
import com.vallevel.platform.utils.BottomNavigationBarExt;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.FragmentHelper;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.utils.TKViewHelper;
import com.vallevel.platform.utils.applog.TkLogAgent;
import com.vallevel.platform.utils.permission.RomUtils;
import com.vallevel.platform.utils.rx.event.RefreshHomeEvent;
import com.vallevel.platform.utils.rx.event.UpdateCartCountEvent;
import com.vallevel.platform.v2.api.Common;
import com.vallevel.platform.v2.repo.entity.MainADInfo;
import com.vallevel.platform.v2.ui.ad.AdDialogFragment;
import com.vallevel.platform.v2.ui.ad.MainAdViewModel;
import com.vallevel.platform.v2.ui.ad.MainAlertMessageFragment;
import com.vallevel.platform.v2.ui.common.UpdateDialog;
import com.vallevel.platform.v2.ui.common.customservice.TelePhoneMessageDialog;
import com.vallevel.platform.v2.utils.SharedPrefs;
import com.vallevel.platform.widgets.TkAgreementDialog;
import com.vallevel.platform.widgets.WebViewHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainActivity extends BaseActivity<MainContract.Presenter> implements MainContract.View,
        AdDialogFragment.DismissCallback {

    /**
     * Key under which saved fragment state sits in the instance bundle; onCreate and
     * onSaveInstanceState remove it when clearFragmentsTag() returns true.
     */
    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";
    /**
     * Preference key for privacy consent; while it is false, getData skips the cart count, the
     * main data and the info-dialog request.
     */
    private static final String KEY_IS_AGREE_PRO = "com.vallevel.platform.agree_pro";
    /**
     * Preference holding the wall-clock millis of the last ad chosen for display; only the
     * once-a-day rule reads it, and an absent value reads as 0.
     */
    private static final String KEY_LAST_AD_SHOW_TIME_MILLIS =
            "com.vallevel.platform:lastAdShowTimeMillis";
    /**
     * Last ad info shown, used by the content-changed rule; LiveData delivers observer calls on
     * the main thread, so this holds one value for that thread which outlives a single activity
     * instance.
     */
    private static final ThreadLocal<MainADInfo> sLastAdInfo = new ThreadLocal<>();
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;

    private SharedPrefs prefs;

    @BindView(R.id.frame_main)
    FrameLayout frameLayout;
    /**
     * Tab indices in bar order; MAIN_INDEX_SHOP also picks which configured item gets the cart
     * badge, and MAIN_INDEX_HOME picks which fragment is shown first.
     */
    public static final int MAIN_INDEX_HOME = 0;
    public static final int MAIN_INDEX_CLASSIFY = 1;
    public static final int MAIN_INDEX_MESSAGE = 2;
    public static final int MAIN_INDEX_SHOP = 3;
    public static final int MAIN_INDEX_USER = 4;
    /**
     * Intent extra keys read by onNewIntent and openNativePushPage; MAIN_TAB, MAIN_LOGIN_OUT and
     * MAIN_PUSH_LUNCH are boolean flags that choose the branch.
     */
    public static final String MAIN_TAB = "main_tab";
    public static final String MAIN_TAB_INDEX = "main_tab_index";
    public static final String MAIN_TAB_IS_REFRESH = "main_tab_is_refresh";
    public static final String MAIN_LOGIN_OUT = "main_login_out";
    public static final String MAIN_LOGIN_EVENT = "main_login_out_event";
    public static final String MAIN_PUSH_LUNCH = "main_push_lunch";
    public static final String MAIN_NAV_PARAMS = "com.vallevel.platform.main_nav_params";

    public static final String PAGE_NAME = "index";
    public static final String MAIN_ARGS = "com.vallevel.platform.main_args";
    /**
     * Position of the fragment currently shown; onTabSelected compares against it to skip a
     * redundant show/hide, and refreshBottom uses it to keep the same tab selected after
     * rebuilding the bar.
     */
    private int lastTabPosition;
    private TextBadgeItem mBadgeItem;
    private FragmentHelper mFragmentHelper = new FragmentHelper();
    private MainAdViewModel adViewModel;

    /**
     * CLEAR_TOP with SINGLE_TOP reuses the running instance, so these extras arrive through
     * onNewIntent, whose logout branch rebuilds the bar, returns to home and opens the login
     * screen.
     */
    public static void lunchLogin(Context context, LoginEvent event) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, MainActivity.class);
        intent.putExtra(MAIN_LOGIN_OUT, true);
        intent.putExtra(MAIN_LOGIN_EVENT, event);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK lets a context that is not an activity start this screen; the params string is
     * later handed to TkNavHelper by openNativePushPage.
     */
    public static void lunchPush(Context context, String params) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, MainActivity.class);
        intent.putExtra(MAIN_PUSH_LUNCH, true);
        intent.putExtra(MAIN_NAV_PARAMS, params);
        context.startActivity(intent);
    }

    public static void lunchTabFragment(Context context, int position, boolean isRefresh) {
        lunchTabFragment(context, position, isRefresh, null);
    }

    /**
     * onNewIntent selects this index in the bar, and isRefresh makes the next onResume call
     * doRefresh on the tab fragments.
     */
    public static void lunchTabFragment(Context context, int position, boolean isRefresh, Bundle args) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, MainActivity.class);
        intent.putExtra(MAIN_TAB, true);
        intent.putExtra(MAIN_TAB_INDEX, position);
        intent.putExtra(MAIN_TAB_IS_REFRESH, isRefresh);
        if (args != null) {
            intent.putExtra(MAIN_ARGS, args);
        }
        context.startActivity(intent);
        // The click event is logged under PAGE_NAME after startActivity, on every tab launch.
        TkLogAgent.onClickEvent(context, PAGE_NAME, null);
    }

    /**
     * Root fragments in tab order; the bar callbacks index this list directly, so list positions
     * must match bar item positions.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Last cart count as a decimal string; loadCartCount parses it with Integer.parseInt, so it
     * must hold an integer.
     */
    private String cartCount = "0";

    @Override
    protected MainContract.Presenter createPresenter() {
        return new MainPresenterImpl(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so the getIntent calls below and in openNativePushPage see the new
        // extras instead of the launch intent.
        setIntent(intent);
        if (getIntent().getBooleanExtra(MAIN_TAB, false)) {
            int index = getIntent().getIntExtra(MAIN_TAB_INDEX, 0);
            bottomNavigationBar.selectTab(index);
            // The refresh itself waits for onResume, which follows onNewIntent, so fragments are
            // refreshed once the screen is visible.
            isRefresh = getIntent().getBooleanExtra(MAIN_TAB_IS_REFRESH, false);
        } else if (getIntent().getBooleanExtra(MAIN_LOGIN_OUT, false)) {
            // After logout the badge must hide, so the bar is rebuilt through loadCartCount before
            // home is selected.
            refreshBottom();
            isRefresh = true;
            bottomNavigationBar.selectTab(0);
            //emit login
            IntentUtil.lunchLogin(this,
                    (LoginEvent) getIntent().getParcelableExtra(MAIN_LOGIN_EVENT));
        }
        // Runs for every new intent, so a push launch is handled even when neither the tab flag
        // nor the logout flag is set.
        openNativePushPage();
    }

    /**
     * Handles at most one of the two cases per intent, then replaces the intent with an empty one
     * so a later call in this instance, from initViews or onNewIntent, finds no flag and does
     * nothing.
     */
    private void openNativePushPage() {
        if (getIntent().getBooleanExtra(MAIN_PUSH_LUNCH, false)) {
            TkNavHelper.navToNativePage(this, getIntent().getStringExtra(MAIN_NAV_PARAMS));
            setIntent(new Intent());
        } else if (getIntent().hasExtra("com.qiyukf.nim.EXTRA.NOTIFY_CONTENT")) {
            TelePhoneMessageDialog.lunch(this);
            setIntent(new Intent());
        }
    }

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mkeyTime;
    /**
     * Dialogs this activity added; entries leave through onDismiss, through the fragment-destroyed
     * callback, or through the login-screen callback that dismisses and clears them all.
     */
    private final ArrayList<DialogFragment> mShowedDialogs = new ArrayList<>();
    private final Observer<Common.UpdateInfo> updateObserver = updateInfo -> {
        handleUpdateInfo(updateInfo);
    };

    /**
     * commitAllowingStateLoss lets an update result that arrives after state is saved still add
     * the dialog without throwing; listing it lets the login-screen callback dismiss it.
     */
    private void handleUpdateInfo(Common.UpdateInfo updateInfo) {
        UpdateDialog dialog = new UpdateDialog.Builder().setUpdateInfo(updateInfo).build();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
        mShowedDialogs.add(dialog);
    }

    @Override
    public void onBackPressedSupport() {
        // Fragments get the back press first, and only when none consumes it does the double-press
        // exit apply. Example: a press at 10000 ms shows the toast, and a second press at 11500 ms
        // (1500 ≤ 2000) finishes; a second press at 12500 ms would instead show the toast again
        // and restart the window.
        boolean isSelf = BackHandlerHelper.handleBackPress(this);
        if (!isSelf) {
            if (System.currentTimeMillis() - mkeyTime > 2000) {
                mkeyTime = System.currentTimeMillis();
                if (!isFinishing())
                    ToastUtils.showShort("再按一次退出程序");
            } else {
                finish();
                super.onBackPressedSupport();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // mPresenter is null-checked; the three calls that follow undo registrations from
        // initRxBus, initViews and onCreate, and rely on installedReceiver and adViewModel having
        // been set by initViews.
        if (mPresenter != null) {
            mPresenter.unregisterRxBus();
        }
        unregisterReceiver(installedReceiver);
        adViewModel.getAdInfoLiveData().removeObserver(adInfoObserver);
        getApplication().unregisterActivityLifecycleCallbacks(mCallbacks);
        super.onDestroy();
    }

    private BroadcastReceiver installedReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drop saved fragment state so the tab fragments are rebuilt from scratch
        if (savedInstanceState != null && clearFragmentsTag()) {
            savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
        }
        super.onCreate(savedInstanceState);
        //sophix
        SophixManager.getInstance().queryAndLoadNewPatch();
        // The application-wide callback is removed again in onDestroy. The fragment callback is
        // non-recursive, so it sees only fragments added directly to this activity's manager,
        // which include the dialogs added here.
        getApplication().registerActivityLifecycleCallbacks(mCallbacks);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(mFragmentCallbacks, false);
        privacyViewModel = new ViewModelProvider(this).get(PrivacyDetailViewModel.class);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Removing the key after super has written it means a recreated activity starts with no
        // saved fragments, which matches the removal in onCreate.
        if (outState != null && clearFragmentsTag()) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    /**
     * isInit marks the first resume, which skips the refetch in onResume; isRefresh is set by
     * onNewIntent and is consumed once by the next resume.
     */
    private boolean isInit = true;
    private boolean isRefresh = false;

    @Override
    protected void onResume() {
        super.onResume();
        // On later resumes the bar is rebuilt when logged out, so a badge left from a session that
        // ended meanwhile is hidden; data is then fetched again.
        if (!isInit) {
            if (!CommonUtil.getInstance().isLogin()) {
                refreshBottom();
            }
            getData();
        } else {
            isInit = false;
        }
        if (isRefresh) {
            isRefresh = false;
            doRefresh();
        }
        // Runs on every resume, including the first, so the privacy check repeats each time the
        // screen returns.
        showPrivacyIfNeeded();
    }

    /**
     * Each known fragment type gets its own reload call; the message-center fragment and any other
     * type match no branch and are left as they are.
     */
    private void doRefresh() {
        for (Fragment fragment : fragments) {
            if (fragment instanceof HomeMainFragment) {
                HomeMainFragment mainFragment = (HomeMainFragment) fragment;
                mainFragment.onRefresh(true);
            } else if (fragment instanceof CategoryFragment) {
                CategoryFragment categoryFragment = (CategoryFragment) fragment;
                categoryFragment.getData();
            } else if (fragment instanceof ShoppingCartFragment) {
                ShoppingCartFragment cartFragment = (ShoppingCartFragment) fragment;
                cartFragment.doRefresh();
            } else if (fragment instanceof PersonalFragmentKt) {
                PersonalFragmentKt userFragment = (PersonalFragmentKt) fragment;
                userFragment.getData();
            }
        }
    }

    /**
     * Observers are held in fields so the same instances can be passed to observe and later to
     * removeObserver.
     */
    private Observer<MainADInfo> adInfoObserver = this::handleAdInfo;
    /**
     * Bar items; when this list holds exactly five entries, initBottomConfig and refreshBottom use
     * them instead of the built-in tabs.
     */
    private List<BottomNavigationItem> bottomItemList = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        // activity_main is the older generation's main screen in this one APK; the newer one has
        // its own layout.
        return R.layout.tk_activity_main;
    }

    @Override
    protected void initViews() {
        // prefs must be set before getData or the privacy observer runs, because both read the
        // consent flag from it.
        prefs = new SharedPrefs(this);
        adViewModel = new ViewModelProvider(this).get(MainAdViewModel.class);
        // The observers registered below are bound to this activity's lifecycle, so they receive
        // values only while it is started.
        adViewModel.intervalLog();
        adViewModel.getSplashAdData();
        adViewModel.getAdInfoLiveData().observe(this, adInfoObserver);
        adViewModel.updateInfo().observe(this, updateObserver);
        adViewModel.isNeedShowAlertLiveData().observe(this, showAlertInfo);
        // Reset before initBottomConfig, because refreshBottom calls loadCartCount, which parses
        // this value.
        cartCount = "0";
        initBottomConfig();
        initRxBus();
        // Handles a push that launched the activity fresh, where onNewIntent is not called.
        openNativePushPage();
    }

    private final Observer<Boolean> showAlertInfo = this::handleShowAlertInfo;

    private BottomNavigationBar.OnTabSelectedListener onBottomTabSelectedListener =
            new BottomNavigationBar.OnTabSelectedListener() {
                @Override
                public void onTabSelected(int position) {
                    // Pauses any playing video before the tab switches.
                    GSYVideoManager.onPause();
                    // When a position lies beyond the fragment list, the fragment switch is
                    // skipped, but the dialog handling below still runs.
                    if (position < fragments.size()) {
                        Fragment fragment = fragments.get(position);
                        // Only the cart tab can fail this check. When logged out, its fragment is
                        // not shown, checkLogin is called, and lastTabPosition keeps the previous
                        // tab.
                        boolean isLoginSuc = true;
                        if (fragment instanceof HomeMainFragment || fragment instanceof CategoryFragment) {
                            isLoginSuc = true;
                        } else if (fragment instanceof ShoppingCartFragment) {
                            isLoginSuc = CommonUtil.getInstance().isLogin();
                        } else if (fragment instanceof PersonalFragmentKt) {
                            isLoginSuc = true;
                        }
                        if (isLoginSuc) {
                            if (fragment instanceof OldMessageFragment) {
                                ((OldMessageFragment) fragment).refreshView();
                            }
                            if (lastTabPosition != position) {
                                lastTabPosition = position;
                                mFragmentHelper.showHideFragment(getSupportFragmentManager(),
                                        fragments.get(position));
                            }
                        } else {
                            CommonUtil.getInstance().checkLogin(MainActivity.this);
                        }
                    }
                    // Returning to home re-adds a held-back ad dialog only if it is not added and
                    // no fragment holds MAIN_AD_TAG, so at most one ad is on screen.
                    if (position == 0) {
                        for (DialogFragment fragment : mShowedDialogs) {
                            if (fragment instanceof AdDialogFragment && !fragment.isAdded()
                                    && getSupportFragmentManager().findFragmentByTag(
                                    MAIN_AD_TAG) == null) {
                                FragmentTransaction transaction =
                                        getSupportFragmentManager().beginTransaction();
                                transaction.add(fragment, MAIN_AD_TAG);
                                transaction.commitAllowingStateLoss();
                            }
                            // Cleared so that when the ad is later dismissed, onDismiss removes it
                            // from mShowedDialogs and it is not added again.
                            showAdDialogWhenBackToHome = false;
                        }
                    } else {
                        // Leaving home dismisses any ad dialog but sets the flag first, so
                        // onDismiss leaves it in mShowedDialogs for the home branch above. dismiss
                        // throws IllegalStateException once state is saved; that exception is
                        // caught and ignored.
                        for (DialogFragment fragment : mShowedDialogs) {
                            if (fragment instanceof AdDialogFragment) {
                                showAdDialogWhenBackToHome = true;
                                try {
                                    fragment.dismiss();
                                } catch (IllegalStateException e) {
                                }
                            }
                        }
                    }
                }

                @Override
                public void onTabUnselected(int position) {

                }

                @Override
                public void onTabReselected(int position) {
                    // Reselecting the home tab scrolls it to the top; reselecting any other tab
                    // does nothing.
                    if (position < fragments.size()) {
                        Fragment fragment = fragments.get(position);
                        if (fragment instanceof HomeMainFragment) {
                            HomeMainFragment mainFragment = (HomeMainFragment) fragment;
                            mainFragment.scrollTop();
                        }
                    }
                }
            };

    /**
     * Picks configured items or built-in tabs by whether the helper returns exactly five items.
     * The background URL comes from the bottom config in the first case and from the tab system
     * config in the second, and is applied only when it is non-empty.
     */
    private void initBottomConfig() {
        lastTabPosition = 0;
        bottomNavigationBar.setTabSelectedListener(onBottomTabSelectedListener);
        // One badge instance is reused across rebuilds, so loadCartCount can update it without
        // looking up the cart item; hide(false) starts it hidden without animation.
        mBadgeItem = new TextBadgeItem()
                .setTextColor(ContextCompat.getColor(this, R.color.active_color))
                .setBackgroundColor(ContextCompat.getColor(this, R.color.color_white))
                .setBorderColor(ContextCompat.getColor(this, R.color.active_color))
                .setBorderWidth(1)
                .hide(false);
        bottomItemList.addAll(TKViewHelper.INSTANCE.initBottomItem());
        // The bar is built before any fragment is loaded, since refreshBottom reads only
        // bottomItemList and the badge.
        refreshBottom();
        if (bottomItemList.size() == 5) {
            MainBottomConfig config = CommonUtil.getInstance().getMainBottomConfig();
            if (config != null &&
                    !TextUtils.isEmpty(config.getBackground_url())) {
                updateMainBottomBg(config.getBackground_url());
            }
            fragments.addAll(TKViewHelper.INSTANCE.initBottomFragment());
        } else {
            MainTabBgBean configBean = CommonUtil.getInstance().getTabSysConfig();
            if (configBean != null && !TextUtils.isEmpty(configBean.getBottom_background_url())) {
                updateMainBottomBg(configBean.getBottom_background_url());
            }
            fragments.add(HomeMainFragment.newInstance());
            fragments.add(CategoryFragment.newInstance());
            fragments.add(HomeMsgCenterFragment.newInstance());
            fragments.add(ShoppingCartFragment.newInstance(false));
            fragments.add(PersonalFragmentKt.Companion.newInstance());
        }
        // Adds every root fragment to frame_main and shows the home index, which matches
        // lastTabPosition = 0 set above.
        mFragmentHelper.loadMultipleRootFragment(getSupportFragmentManager(), R.id.frame_main, MAIN_INDEX_HOME
                , fragments);
    }

    private void initRxBus() {
        // request emits one boolean, false when any permission in the list is refused. On false,
        // the app-detail settings helper runs and a toast asks the user to enable the permissions.
        RxPermissions rxPermissions = new RxPermissions(this);
        mPresenter.addDisposable(rxPermissions
                .request(Content.PERMISSIONS)
                .subscribe(aBoolean -> {
                    if (!aBoolean) {
                        RomUtils.getAppDetailSettingIntent(this);
                        if (!isFinishing())
                            ToastUtils.showShort("权限被拒绝，请在设置里面开启相应权限，" +
                                    "若无相应权限会影响使用");
                    }
                }));
        // Subscriptions are made through the presenter, and onDestroy tells the presenter to
        // unregister them.
        mPresenter.registerRxBus(RefreshHomeEvent.class, refreshHomeEvent -> {
            bottomNavigationBar.selectTab(0);
            doRefresh();
        });

        // A new bottom config is applied only when its verification code differs from the stored
        // one, or when none is stored. Applying it saves the config, reloads the items from the
        // helper and rebuilds the bar. Example: with stored code "a", a new "a" changes nothing,
        // while a new "b" replaces the items. The no-stored-config branch leaves the background as
        // it is.
        mPresenter.registerRxBus(MainBottomConfig.class, bottomConfig -> {
            MainBottomConfig oldConfig = CommonUtil.getInstance().getMainBottomConfig();
            if (oldConfig != null) {
                Log.d("MainActivity", "refresh bottom new code: " +
                        bottomConfig.getVerificationCode() + "  old code: " + oldConfig.getVerificationCode());
                if (!oldConfig.getVerificationCode().equals(bottomConfig.getVerificationCode())) {
                    Log.d("MainActivity", "refresh bottom go go go go go go go!!!!!");
                    CommonUtil.getInstance().saveMainBottomConfig(bottomConfig);
                    bottomItemList.clear();
                    bottomItemList.addAll(TKViewHelper.INSTANCE.initBottomItem());
                    updateMainBottomBg(bottomConfig.getBackground_url());
                    refreshBottom();
                }
            } else {
                Log.d("MainActivity", "refresh bottom go go go go go go go!!!!!");
                CommonUtil.getInstance().saveMainBottomConfig(bottomConfig);
                bottomItemList.clear();
                bottomItemList.addAll(TKViewHelper.INSTANCE.initBottomItem());
                refreshBottom();
            }
        });

        // Clears user info and web cookies, then relaunches this activity with the logout extras;
        // the logout branch of onNewIntent then opens the login screen.
        mPresenter.registerRxBus(LoginEvent.class, loginEvent -> {
            CommonUtil.getInstance().cleanUserInfo();
            WebViewHelper.cleanWebViewCookie(this);
            lunchLogin(this, loginEvent);
        });

        // The presenter fetches the count, and loadCartCount is this activity's view method for
        // showing it.
        mPresenter.registerRxBus(UpdateCartCountEvent.class,
                updateCartCountEvent -> mPresenter.getCartCount());

        installedReceiver = new AppInstallBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        intentFilter.addDataScheme("package");
        registerReceiver(installedReceiver, intentFilter);
    }

    private void updateMainBottomBg(String url) {
        // getBottomImageView is a member of the app's fork of the bar; over the served bar it is the
        // extension in BottomNavigationBarExt.
        GlideUtil.load(this, url, BottomNavigationBarExt.getBottomImageView(bottomNavigationBar),
                new RequestOptions());
    }

    /**
     * Rebuilds the bar from scratch each time. loadCartCount runs first, so the shared badge
     * already has its state when it is attached to the cart item.
     */
    private void refreshBottom() {
        bottomNavigationBar.clearAll();
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        loadCartCount(cartCount);
        if (bottomItemList.size() == 5) {
            for (int i = 0; i < bottomItemList.size(); i++) {
                BottomNavigationItem item = bottomItemList.get(i);
                // The cart tab carries the count badge.
                if (i == MAIN_INDEX_SHOP) {
                    item.setBadgeItem(mBadgeItem);
                }
                bottomNavigationBar.addItem(item);
            }
        } else {
            bottomNavigationBar
                    .addItem(TKViewHelper.INSTANCE.getBottomItem("首页",
                            R.drawable.tk_main_tab_home_icon_selected_h,
                            R.drawable.tk_main_tab_home_icon_normal_h))
                    .addItem(TKViewHelper.INSTANCE.getBottomItem("分类",
                            R.drawable.tk_main_tab_category_icon_selected_h,
                            R.drawable.tk_main_tab_category_icon_normal_h))
                    .addItem(TKViewHelper.INSTANCE.getBottomItem("消息",
                            R.drawable.tk_main_tab_message_icon_selected_h,
                            R.drawable.tk_main_tab_message_icon_normal_h))
                    .addItem(TKViewHelper.INSTANCE.getBottomItem("采购单",
                            R.drawable.tk_main_tab_cart_icon_selected_h,
                            R.drawable.tk_main_tab_cart_icon_normal_h).setBadgeItem(mBadgeItem))
                    .addItem(TKViewHelper.INSTANCE.getBottomItem("我的",
                            R.drawable.tk_main_tab_personal_icon_selected_h,
                            R.drawable.tk_main_tab_personal_icon_normal_h));
        }
        // initialise applies the items, and selecting lastTabPosition keeps the user on the same
        // tab; e.g. a config refresh while on the cart tab (3) leaves tab 3 selected.
        bottomNavigationBar
                .setFirstSelectedPosition(lastTabPosition)
                .initialise();
    }

    @Override
    protected void getData() {
        // Config and phone number are requested regardless of consent; the cart count, the main
        // data and the info dialog wait until the consent flag is set.
        boolean isProAgree = prefs.getBoolean(KEY_IS_AGREE_PRO, false);
        CommonUtil.getInstance().updateYSFInfo();

        mPresenter.getConfigData();
        mPresenter.getPhoneNumber();
        if (isProAgree) {
            if (CommonUtil.getInstance().isLogin()) {
                mPresenter.getCartCount();
                mPresenter.getData();
            } else {
                loadCartCount("0");
            }
            // versionName stays null if the package lookup fails, and is then passed on as null.
            String versionName = null;
            try {
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            adViewModel.getShowInfoDialog(versionName);
        }
    }

    @Override
    protected void onPause() {
        // Pauses video before the base pause, so playback stops whenever the screen leaves the
        // foreground.
        GSYVideoManager.onPause();
        super.onPause();
    }

    /**
     * The stored string is parsed, so a non-numeric count throws NumberFormatException. Counts of
     * 100 or more show as "99+", e.g. "150" shows "99+" and "7" shows "7"; the badge hides when
     * logged out or when the string is exactly "0".
     */
    @Override
    public void loadCartCount(String cartCount) {
        this.cartCount = cartCount;
        String tempCart = String.valueOf(cartCount);
        if (Integer.parseInt(this.cartCount) >= 100) {
            tempCart = "99+";
        } else {
            if (Integer.parseInt(this.cartCount) <= 0) {
                tempCart = "0";
            }
        }
        if (!CommonUtil.getInstance().isLogin()) {
            mBadgeItem.hide(false);
        } else {
            if (this.cartCount.equals("0")) {
                mBadgeItem.hide(false);
            } else {
                mBadgeItem.show(false).setText(tempCart);
            }
        }
    }

    // Dismiss all shown dialogs once the login screen opens
    private final Application.ActivityLifecycleCallbacks mCallbacks =
            new SimpleActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    super.onActivityCreated(activity, savedInstanceState);
                    // Each dismiss may throw IllegalStateException once state is saved; the
                    // exception is caught so the remaining dialogs are still tried, and the list
                    // is cleared afterwards either way.
                    if (activity instanceof LoginActivityKt) {
                        for (DialogFragment fragment : mShowedDialogs) {
                            try {
                                fragment.dismiss();
                            } catch (IllegalStateException e) {
                            }
                        }
                        mShowedDialogs.clear();
                    }
                }
            };

    /**
     * Returning true makes both onCreate and onSaveInstanceState discard saved fragment state; a
     * subclass can override this to keep that state.
     */
    protected boolean clearFragmentsTag() {
        return true;
    }

    /**
     * Removes each destroyed dialog fragment from mShowedDialogs.
     */
    private final FragmentManager.FragmentLifecycleCallbacks mFragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentDestroyed(fm, f);
            if (f instanceof DialogFragment) {
                mShowedDialogs.remove(f);
            }
        }
    };
    private PrivacyDetailViewModel privacyViewModel;
    /**
     * A non-zero updated value shows the agreement dialog; a zero or null value counts as
     * accepted. On the first such result the flag is stored and getData runs once. Example:
     * updated = 0 with the flag false stores true and fetches data; a later result with the flag
     * true does nothing.
     */
    private final Observer<PrivacyAgreement> privacyObserver = privacyDetail -> {
        if (privacyDetail != null) {
            if ((privacyDetail.getUpdated() != null ? privacyDetail.getUpdated() : 0) != 0) {
                showPrivacy(privacyDetail);
            } else {
                boolean isProAgree = prefs.getBoolean(KEY_IS_AGREE_PRO, false);
                if (!isProAgree) {
                    prefs.putBoolean(KEY_IS_AGREE_PRO, true);
                    getData();
                }
            }
        }
    };

    /**
     * loadPrivacy asks the view model to fetch, and the observer receives the result; observing
     * again on each resume with the same observer and owner adds no second registration.
     */
    private void showPrivacyIfNeeded() {
        privacyViewModel.loadPrivacy();
        privacyViewModel.getPrivacyAgreement().observe(this, privacyObserver);
    }

    /**
     * Either answer stores the consent flag and saves the agreement id, but only a non-cancel
     * answer fetches data. The dialog is shown without a tag.
     */
    private void showPrivacy(PrivacyAgreement privacy) {
        TkAgreementDialog dialog = TkAgreementDialog.newInstance();
        dialog.setOnAppExitListener(isCancel -> {
            prefs.putBoolean(KEY_IS_AGREE_PRO, true);
            privacyViewModel.saveAgreement(privacy.getId());
            if (!isCancel) {
                getData();
            }
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * True while an ad is held back for the home tab; onDismiss drops a dialog from mShowedDialogs
     * only while this is false.
     */
    private Boolean showAdDialogWhenBackToHome = true;

    /**
     * Null info skips the ad and requests product alert info instead; the same happens when a rule
     * decides not to show.
     */
    private void handleAdInfo(MainADInfo info) {
        if (info == null) {
            adViewModel.getProductAlertInfo();
            return;
        }
        boolean showAd;
        // Show rules: "1" means once per calendar day, "2" every time, and "3" only when the
        // content differs from the last shown; any other value shows nothing.
        switch (info.getShowRule()) {
            case "1":
                // Once a day
                long lastShowMills =
                        prefs.getLong(KEY_LAST_AD_SHOW_TIME_MILLIS, 0);
                Calendar calNow = Calendar.getInstance();
                Calendar calLast = Calendar.getInstance();
                calLast.setTime(new Date(lastShowMills));
                int yearLast = calLast.get(Calendar.YEAR);
                int monthLast = calLast.get(Calendar.MONTH);
                int dayLast = calLast.get(Calendar.DAY_OF_MONTH);
                int yearNow = calNow.get(Calendar.YEAR);
                int monthNow = calNow.get(Calendar.MONTH);
                int dayNow = calNow.get(Calendar.DAY_OF_MONTH);
                // Compares the stored date fields with now. Example: last shown on day d and now
                // day d+1 of the same month and year makes dayNow > dayLast, so the ad shows; a
                // second check on day d+1 finds all three fields equal and skips it. A stored 0
                // maps to the epoch year, which is earlier than now, so the first check shows.
                showAd = yearNow > yearLast || monthNow > monthLast || dayNow > dayLast;
                break;
            case "2":
                // Every time
                showAd = true;
                break;
            case "3":
                // Only when the ad content changed
                MainADInfo lastInfo = sLastAdInfo.get();
                if (lastInfo != null) {
                    // A difference in jump type, show rule, image URL or jump params counts as new
                    // content; with no previous info the ad shows.
                    showAd = !lastInfo.getJumpType().equals(info.getJumpType()) ||
                            !lastInfo.getShowRule().equals(info.getShowRule()) ||
                            !lastInfo.getImageUrl().equals(info.getImageUrl()) ||
                            !lastInfo.getJumpParams().equals(info.getJumpParams());
                } else {
                    showAd = true;
                }
                break;
            default:
                showAd = false;
                break;
        }
        if (showAd) {
            // The time is saved under every rule once an ad is chosen, so the once-a-day rule
            // counts from the last ad shown under any rule.
            sLastAdInfo.set(info);
            //save time mills
            prefs.putLong(KEY_LAST_AD_SHOW_TIME_MILLIS, System.currentTimeMillis());
            //show ad
            boolean hasShowAdDialog = false;
            // Only one ad dialog is tracked at a time. If one is already listed, including one
            // held back for home, the new info is not shown.
            for (DialogFragment showedDialog : mShowedDialogs) {
                if (showedDialog instanceof AdDialogFragment) {
                    hasShowAdDialog = true;
                    break;
                }
            }
            if (!hasShowAdDialog) {
                AdDialogFragment adDialog =
                        new AdDialogFragment.Builder().setAdInfo(info).build();
                mShowedDialogs.add(adDialog);
                // Off the home tab the dialog is only listed, and the home branch of onTabSelected
                // adds it later under MAIN_AD_TAG.
                int currentPosition = bottomNavigationBar.getCurrentSelectedPosition();
                if (currentPosition == 0) {
                    showAdDialogWhenBackToHome = false;
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.add(adDialog, MAIN_AD_TAG);
                    transaction.commitAllowingStateLoss();
                }
            }
        } else {
            adViewModel.getProductAlertInfo();
        }
    }

    public static final String MAIN_AD_TAG = "com.vallevel.platform.MainAdFragment";

    private void handleShowAlertInfo(Boolean isNeedShowAlert) {
        // The Boolean value is not read: any emission shows the alert, but only while the activity
        // is resumed, so emissions at other times show nothing.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            MainAlertMessageFragment alertMessageFragment = new MainAlertMessageFragment();
            mShowedDialogs.add(alertMessageFragment);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(alertMessageFragment, null);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * While an ad is held back for the home tab, a dismissed dialog stays listed so it can be
     * added again; otherwise it is removed.
     */
    @Override
    public void onDismiss(@NonNull DialogFragment dialogFragment) {
        if (!showAdDialogWhenBackToHome) {
            mShowedDialogs.remove(dialogFragment);
        }
    }
}
