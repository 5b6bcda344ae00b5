/*
 * Hosts the main tabbed screen: four router-supplied fragments sit in a view pager driven by a
 * bottom navigation bar. The bar's listener swaps tab icons, applies a white status bar and
 * changes pages without animation. A fifth tab does not change the page; it routes to a live list
 * or to login depending on the cached user. On every resume a first-run agreement dialog is shown
 * until it is accepted, with acceptance stored in shared preferences. A back press exits only when
 * repeated within two seconds, by posting an exit event on the app bus.
 */
package com.garrizo.lvchengmall.ui;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zentetro.common.adpter.BaseFragmentAdapter;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.base.BaseFragment;
import com.zentetro.common.base.NullFragment;
import com.zentetro.common.bus.AppManagerEvent;
import com.zentetro.common.bus.RxBus;
import com.zentetro.common.common_widget.CustomViewPager;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.dialog.AffirmMessageDialog2;
import com.zentetro.common.utils.CommonUtil;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.router.RouterUtils;
import com.garrizo.lvchengmall.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/app/main")
public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";


    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    /**
     * Start tab index taken from the "page" intent extra, default 0.
     */
    private int page;

    /**
     * Filled with four fragments by initFragments, in the order that getItemId maps to positions 0
     * to 3.
     */
    private List<Fragment> fragmentList = new ArrayList<>(4);

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Icons are reset first, then the tapped item gets its pressed icon. Returning true
            // marks the item as selected; false leaves the selection unchanged.
            setDefaultIcon();
            switch (item.getItemId()) {
                case R.id.navigation_index:
                    setWhiteStatusBar();
                    item.setIcon(R.mipmap.index_pressed);
                    // false turns off the page-change animation.
                    viewPager.setCurrentItem(0, false);
                    return true;
                case R.id.navigation_classify:
                    setWhiteStatusBar();
                    item.setIcon(R.mipmap.classify_pressed);
                    viewPager.setCurrentItem(1, false);
                    return true;
                case R.id.navigation_cart:
                    setWhiteStatusBar();
                    item.setIcon(R.mipmap.cart_pressed);
                    viewPager.setCurrentItem(2, false);
                    return true;
                case R.id.navigation_user:

                    // On API 21 and above the window colour is set to white directly before
                    // setWhiteStatusBar, which may still fall back to black below API 23.
                    if (Build.VERSION.SDK_INT >= 21) {
                        getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.white));
                    }
                    setWhiteStatusBar();
                    item.setIcon(R.mipmap.mine_pressed);
                    viewPager.setCurrentItem(3, false);
                    return true;
                // This tab has no pager page, so the pager stays where it was, but returning true
                // still marks the tab as selected. With a cached user, the live list opens only
                // when getLiveStatus returns 1; otherwise nothing navigates. With no user, the
                // login route opens.
                case R.id.navigation_kefu:
                    setWhiteStatusBar();
                    item.setIcon(R.mipmap.kefu_pressed);
                    if (CommonUtil.getUserInfo() != null) {
                        if (CommonUtil.getUserInfo().getLiveStatus() == 1) {
                            RouterUtils.getInstance().build("/product/live/list").navigation(mContext);
                        }
                    } else {
                        RouterUtils.getInstance().build("/app/login").navigation(mContext);
                    }

                    return true;
            }
            return false;
        }
    };


    @Override
    protected void initUI() {
        navigation.setLabelVisibilityMode(1);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // ColorStateList uses the first state set that matches, so unchecked items get _666666 and
        // checked items get _FF5C1F.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, //未选中
                new int[]{android.R.attr.state_checked} //选中
        };
        int[] colors = new int[]{
                getResources().getColor(R.color._666666),
                getResources().getColor(R.color._FF5C1F)
        };
        ColorStateList list = new ColorStateList(states, colors);
        navigation.setItemTextColor(list);
        // A null tint keeps icons in their drawable colours, so the normal and pressed mipmaps set
        // by the listener show as drawn.
        navigation.setItemIconTintList(null);

        // Read before initFragments, which uses it for the initial page and selected item.
        page = getIntent().getIntExtra("page", 0);
        initFragments();
        checkUpdate();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the dialog comes back each time this screen returns until it is
        // accepted.
        isFirsTime();
    }

    boolean isFirstRun = false;
    SharedPreferences.Editor editor;
    private AffirmMessageDialog2 logoutDialog;

    /**
     * Reads isFirstRun from the "share" preferences, defaulting to true when it was never written,
     * and keeps the editor for the dialog's accept button.
     */
    private void isFirsTime(){
        SharedPreferences read = mContext.getSharedPreferences("share", MODE_PRIVATE);
        isFirstRun = read.getBoolean("isFirstRun", true);
        editor = read.edit();
        if (isFirstRun) {
            showLogoutDialog();
        }
    }

    /**
     * The dialog is built once and reused; later calls only show it again with the same text.
     */
    private void showLogoutDialog() {
        if (logoutDialog != null) {
            logoutDialog.show(R.string.string_001);
            return;
        }
        final AffirmMessageDialog2 affirmMessageDialog2 = new AffirmMessageDialog2(mContext);
        logoutDialog = affirmMessageDialog2;
        affirmMessageDialog2.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (v.getId() == R.id.dialog_affirm_btn) {
                                                            // commit writes synchronously, so the flag is saved
                                                            // before the dialog closes and later resumes skip
                                                            // it.
                                                            editor.putBoolean("isFirstRun", false);
                                                            editor.commit();
                                                            affirmMessageDialog2.dismiss();
                                                        } else if (v.getId() == R.id.dialog_cancel_btn) {
                                                            // Posts the same AppManagerEvent that the
                                                            // double-back exit posts.
                                                            affirmMessageDialog2.dismiss();
                                                            RxBus.getDefault().post(
                                                                    new AppManagerEvent(4, getString(R.string.exit_app)));
                                                        } else if (v.getId() == R.id.message_view) {
                                                         // Leaves without saving the flag, so when the user
                                                         // comes back from the web page, onResume shows the
                                                         // dialog again.
                                                         affirmMessageDialog2.dismiss();
                                                            RouterUtils.getInstance().build("/mine/web").navigation(mContext);

                                                        }
                                                    }
                                                }
        );
        affirmMessageDialog2.show(R.string.string_001);
    }


    @Override
    protected void setupActivityComponent(AppComponent appComponent) {


    }

    @Override
    protected boolean useDefaultStatusBar() {
        return false;
    }

    /**
     * 设置白底黑字状态栏
     */
    private void setWhiteStatusBar() {
        // The generic light-mode call runs only when the Flyme call returns false. Success from
        // either one gives a white background with dark icons.
        if (StateAppBar.FlymeSetStatusBarLightMode(this, true) || StateAppBar.setStatusBarLightMode(this, true)) {
            StateAppBar.setStatusBarColor(this, ContextCompat.getColor(
                    this, R.color.white));
            StatusBarUtils.StatusBarLightMode(this);
        } else if (Build.VERSION.SDK_INT >= 23) {
            StateAppBar.setStatusBarColor(this, ContextCompat.getColor(
                    this, R.color.white));
            StatusBarUtils.StatusBarLightMode(this);
        } else {
            //这里看一下APP中主题中是否设置导航栏的颜色，背景色为深色或者透明色的情况下，字体颜色会显示不出来
            StateAppBar.setStatusBarColor(this, Color.BLACK);
        }
    }

    private void initFragments() {

        fragmentList.add(getTargetFragment("/product/index"));
        fragmentList.add(getTargetFragment("/product/category"));
        fragmentList.add(getTargetFragment("/trade/cart"));
        fragmentList.add(getTargetFragment("/mine/userCenter"));

        viewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList));
        // A limit of 4 covers all three neighbours any page can have, so all four fragments stay
        // created while switching tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(page, false);
        // setSelectedItemId fires the listener, so the first tab's icons and status bar are set
        // the same way as on a tap. For example, page 2 selects navigation_cart, sets cart_pressed
        // and pages to 2. An out-of-range page such as 7 selects navigation_index, and the
        // listener moves the pager to 0.
        navigation.setSelectedItemId(getItemId(page));
    }

    private BaseFragment getTargetFragment(String path) {
        BaseFragment fragment = (BaseFragment) RouterUtils.getInstance().build(path).navigation();
        // A null result from the router is replaced by a NullFragment, so the list always has four
        // entries and positions stay aligned with getItemId.
        return fragment == null ? new NullFragment() : fragment;
    }

    private void setDefaultIcon() {
        // Restores the resting icons before the listener sets the pressed one for the tapped tab.
        navigation.getMenu().findItem(R.id.navigation_index).setIcon(R.mipmap.index_normal);
        navigation.getMenu().findItem(R.id.navigation_classify).setIcon(R.mipmap.classify_normal);
        navigation.getMenu().findItem(R.id.navigation_kefu).setIcon(R.mipmap.kefu_pressed);
        navigation.getMenu().findItem(R.id.navigation_cart).setIcon(R.mipmap.cart_normal);
        navigation.getMenu().findItem(R.id.navigation_user).setIcon(R.mipmap.mine_normal);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onBackPressed() {
        exitBy2Click(); //调用双击退出函数
    }

    /**
     * Static, so the flag is shared by every instance and survives recreation of the activity
     * within the process.
     */
    private static Boolean isExit = false;

    /**
     * The first press sets isExit, shows a toast and schedules a reset after 2000 ms on a new
     * Timer thread. A second press before that reset posts the exit event.
     */
    private void exitBy2Click() {
        Timer tExit = null;
        if (!isExit) {
            isExit = true; // 准备退出
            ToastUtil.showToast(getString(R.string.press_again_and_exit));
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            RxBus.getDefault().post(new AppManagerEvent(4, getString(R.string.exit_app)));
        }
    }

    private void checkUpdate() {
    }


    private void getUserInfo() {
    }

    /**
     * Maps a pager position to its menu id; any value outside 0 to 3 falls back to the index tab.
     */
    private int getItemId(int position) {
        switch (position) {
            case 0:
                return R.id.navigation_index;
            case 1:
                return R.id.navigation_classify;
            case 2:
                return R.id.navigation_cart;
            case 3:
                return R.id.navigation_user;
            default:
                return R.id.navigation_index;
        }
    }
}
