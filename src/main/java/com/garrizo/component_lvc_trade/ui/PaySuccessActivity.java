/*
 * Shows a payment result screen that reads an order id and a type flag from the launching intent
 * and offers two exits. One exit opens the order list with a tab type derived from the flag; the
 * other goes to the main screen through the router. Each exit calls finish, so pressing back does
 * not return to this screen.
 */
package com.garrizo.component_lvc_trade.ui;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.zentetro.router.RouterUtils;
import com.garrizo.component_lvc_trade.R;
import com.garrizo.component_lvc_trade.R2;

public class PaySuccessActivity extends BaseActivity {
    @BindView(R2.id.tv_goto_order_detail) TextView tvGotoOrderDetail;
    @BindView(R2.id.tv_goto_main_index) TextView tvGotoMainIndex;

    private int orderId;
    private int type;


    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initUI() {
        // Missing extras default to 0, so an intent without a type takes the first branch in
        // skip2OrderList.
        this.orderId = getIntent().getIntExtra("orderId", 0);
        this.type = getIntent().getIntExtra("type", 0);
        setCurrentTitle("结果页");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }


    @OnClick(R2.id.tv_goto_order_detail)
    void skip2OrderList() {
        Intent intent = new Intent(mContext, OrderListActivity.class);
        // A type of 0 opens the order list with type 1; any other value, for example 3, opens it
        // with type 2.
        if (type == 0) {
            intent.putExtra("type", 1);
        }else {
            intent.putExtra("type", 2);
        }
        mContext.startActivity(intent);
        finish();
    }

    @OnClick(R2.id.tv_goto_main_index)
    void skip2MainIndex() {
        RouterUtils.getInstance().build("/app/main").navigation(mContext);
        finish();
    }

}
