/*
 * Shows the logistics detail layout under a fixed title. It sets up no injection and loads no
 * data, so the screen shows only what the layout defines.
 */
package com.garrizo.component_lvc_trade.ui;

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.garrizo.component_lvc_trade.R;

public class LogisticsDetailActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics_detail;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUI() {
        setCurrentTitle("物流详情");
    }
}
