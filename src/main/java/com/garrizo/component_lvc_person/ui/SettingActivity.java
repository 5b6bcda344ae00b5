/*
 * Settings screen that shows the app version and the cache size, opens user info, account
 * management and the privacy page, clears the cache, and handles log in and log out. onResume sets
 * the log-out row's label by whether CommonUtil holds user info, and logOut uses the same check to
 * choose between a confirm dialog and the login route. Confirming posts a LOGIN_OUT event on
 * EventBus, resets the label and opens the login route.
 */
package com.garrizo.component_lvc_person.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.dialog.AffirmMessageDialog;
import com.zentetro.common.event.BaseEvent;
import com.zentetro.common.utils.AppUtils;
import com.zentetro.common.utils.CleanUtils;
import com.zentetro.common.utils.CommonUtil;
import com.zentetro.router.RouterUtils;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.R2;

import org.simple.eventbus.EventBus;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {
    @BindView(R2.id.tv_cache)
    TextView tvCache;
    @BindView(R2.id.tv_log_out)
    TextView tvLogOut;
    @BindView(R2.id.tv_version)
    TextView tvVersion;

    /**
     * Left empty: this screen builds no component.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initUI() {
        setCurrentTitle("设置");
        tvVersion.setText("V" + AppUtils.getAppVersionName(mContext));
        // The cache size is read here and again after clearCache; onResume does not refresh it.
        tvCache.setText(CleanUtils.getTotalCacheSize(mContext));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick(R2.id.tv_user_info)
    void checkUserInfo() {//用户信息
        launch(UserInfoActivity.class);
    }

    @OnClick(R2.id.tv_account_manange)
    void checkAccountManage() {//账号管理
        launch(AccountSafeManangeActivity.class);
    }

    @OnClick(R2.id.tv_privacy)
    void privacy() {//隐私政策
        RouterUtils.getInstance().build("/mine/web").navigation(mContext);
    }

    @OnClick(R2.id.rl_about)
    void skip2About() {
    }

    @OnClick(R2.id.rl_clear_cache)
    void clearCache() {//清除缓存
        CleanUtils.clearAllCache(mContext);
        // Reads the size again right after clearing, so the row shows the new total.
        tvCache.setText(CleanUtils.getTotalCacheSize(mContext));
    }

    @OnClick(R2.id.tv_log_out)
    void logOut() {
        if (CommonUtil.getUserInfo() != null) {
            showLogoutDialog();
        } else {
            RouterUtils.getInstance()
                    .build("/app/login")
                    .navigation(mContext);
        }
    }

    private void showLogoutDialog() {
        AffirmMessageDialog affirmMessageDialog = new AffirmMessageDialog(mContext);
        affirmMessageDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the affirm button does anything in this listener; clicks on other ids are
                // ignored.
                if (view.getId() == R.id.dialog_affirm_btn) {
                    //执行退出操作
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventCode.LOGIN_OUT));
                    // The label is set here by hand because onResume only runs when this screen
                    // resumes.
                    tvLogOut.setText("登录");
                    RouterUtils.getInstance()
                            .build("/app/login")
                            .navigation(mContext);
                    affirmMessageDialog.dismiss();
                }
            }
        });

        affirmMessageDialog.show("确认退出吗");


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label follows whether user info is cached, so coming back from login or another
        // screen updates it.
        if (CommonUtil.getUserInfo() != null) {
            tvLogOut.setText("退出登录");
        } else {
            tvLogOut.setText("登录");
        }
    }
}
