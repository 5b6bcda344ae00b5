/*
 * Shows the signed-in user's mobile number, formatted through StringUtil.getPhone, and whether a
 * trade password is set. It also opens the screens that change the trade password, login password
 * or mobile number. When CommonUtil.getUserInfo returns null, initUI routes to the login path
 * instead of setting the title, and initData leaves both labels untouched. onResume reruns
 * initData, so changes made on those screens show up when the user comes back.
 */
package com.garrizo.component_lvc_person.ui;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.bean.UserInfo;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.utils.CommonUtil;
import com.zentetro.common.utils.StringUtil;
import com.zentetro.router.RouterUtils;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.R2;

public class AccountSafeManangeActivity extends BaseActivity {
    @BindView(R2.id.tv_reset_mobile)
    TextView tvMobile;
    @BindView(R2.id.tv_trade_pwd)
    TextView tvTradePwd;

    /**
     * Nothing is injected into this screen, so the component hook is left empty.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initUI() {
        if (CommonUtil.getUserInfo() == null) {
            // This method does not call finish after navigating, so this screen stays on the back
            // stack behind the login screen.
            RouterUtils.getInstance().build("/app/login").navigation(mContext);
        } else {
            setCurrentTitle("账号安全管理");
        }
    }

    @Override
    protected void initData() {
        UserInfo userInfo = CommonUtil.getUserInfo();
        if (userInfo == null) {
            return;
        }
        // Both labels are refilled from a fresh getUserInfo call on each run, not from a cached
        // copy.
        tvMobile.setText(StringUtil.getPhone(userInfo.getMobile()));
        //0 未设置交易密码
        tvTradePwd.setText(userInfo.getPayPwd() == 0 ? "未设置" : "已设置");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe_manage;
    }


    @OnClick(R2.id.rl_trade_pwd)
    void setTradePwd() {
        launch(SetTradePwdActivity.class);
    }

    @OnClick(R2.id.rl_login_pwd)
    void setLoginPwd() {
        launch(ResetPwdActivity.class);
    }

    @OnClick(R2.id.rl_mobile)
    void setMobile() {
        launch(ResetMobileActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }


}
