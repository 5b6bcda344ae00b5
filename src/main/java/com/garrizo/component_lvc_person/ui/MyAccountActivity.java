/*
 * Shows the user's wallet. The presenter fetches the balance and reports back through
 * onGetBalanceSuccess, while initData itself posts for the first 100 wallet records and lists
 * them. Both loads run again in onRestart, so returning to this screen refreshes it. Two click
 * handlers open WithdrawalActivity and differ only in the "type" value they pass.
 * setupActivityComponent builds the Dagger component with this activity as the module argument and
 * injects it. initData needs mPresenter, so that injection must happen before initData runs.
 */
package com.garrizo.component_lvc_person.ui;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.base.BaseRecyclerAdapter;
import com.zentetro.common.base.BaseRecyclerHolder;
import com.zentetro.common.di.AppComponent;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.R2;
import com.garrizo.component_lvc_person.bean.AccountBalance;
import com.garrizo.component_lvc_person.bean.AccountRecord;
import com.garrizo.component_lvc_person.di.DaggerPersonActivityComponent;
import com.garrizo.component_lvc_person.di.PersonActivityModule;
import com.garrizo.component_lvc_person.ui.mvp.contract.AccountBalanceContract;
import com.garrizo.component_lvc_person.ui.mvp.presenter.AccountBalancePresenter;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的账户
 */

public class MyAccountActivity extends BaseActivity<AccountBalancePresenter> implements AccountBalanceContract.View {
    @BindView(R2.id.tv_balance)
    TextView tvBalance;
    @BindView(R2.id.tv_used_money)
    TextView tvUsedMoney;
    @BindView(R2.id.tv_withdraw_money)
    TextView tvWithdrawMoney;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    BaseRecyclerAdapter<AccountRecord.ResultBean.DataBean> baseRecyclerAdapter;
    /**
     * Reused across loads: it is cleared and refilled on each successful reply, then handed to a
     * new adapter.
     */
    List<AccountRecord.ResultBean.DataBean> accountRecord = new ArrayList<>();

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerPersonActivityComponent
                .builder()
                .appComponent(appComponent)
                .personActivityModule(new PersonActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initUI() {
        setCurrentTitle("我的账户");
    }

    @Override
    protected void onRestart() {
        // super.onRestart runs first, as Android requires. Both requests are then sent again.
        super.onRestart();
        initData();
    }

    @Override
    protected void initData() {
        mPresenter.getAccountBalance();
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "100");
        map.put("pageNumber", "1");
        OkHttpUtils.post().url("https://api.service.example:443/br/site/walletRecord/selectRecordByTime")
                .params(map).build().execute(new HttpArrayCallback<AccountRecord>(this,false) {
            @Override
            protected void onSuccess(AccountRecord data) {
                // Clear followed by addAll makes a reload replace the records instead of
                // duplicating them.
                accountRecord.clear();
                accountRecord.addAll(data.getResult().getData());
                initRecyclerView(recyclerView,accountRecord);
            }

            @Override
            protected void onFail(int status, String msg) {

            }
        });


    }

    /**
     * Builds a new adapter and layout manager on each successful load. Each row shows the record's
     * kind, dateTime and amount.
     */
    private void initRecyclerView(RecyclerView recyclerView, List<AccountRecord.ResultBean.DataBean> recyclerData) {
        baseRecyclerAdapter = new BaseRecyclerAdapter<AccountRecord.ResultBean.DataBean>(this,recyclerData,R.layout.my_account_record_list_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, AccountRecord.ResultBean.DataBean item, int position, boolean isScrolling) {
                holder.setText(R.id.record_type,item.getKind());
                holder.setText(R.id.record_time,item.getDateTime());
                holder.setText(R.id.record_price,item.getAmount());

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(baseRecyclerAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_account;
    }

    /**
     * The id is written here as a raw number, unlike the R2 reference used for charge. It must
     * match the id of the view meant to trigger withDraw in the layout.
     */
    @OnClick({2131493427})
    void withDraw(){
       Bundle bundle = new Bundle();
       // The two launches differ only in this value: 1 here and 2 in charge.
       bundle.putInt("type",1);
        launch(WithdrawalActivity.class,bundle);
    }
    @OnClick({R2.id.tv_charge})
    void charge(){
        Bundle bundle = new Bundle();
        bundle.putInt("type",2);
        launch(WithdrawalActivity.class,bundle);
    }

    @Override
    public void onGetBalanceSuccess(AccountBalance data) {
        // setScale(2, DOWN) cuts toward zero instead of rounding, so 12.349 shows as 12.34 and
        // -1.005 as -1.00. toPlainString avoids exponent notation such as 1E+3.
        tvBalance.setText(data.getBalance().setScale(2,RoundingMode.DOWN).toPlainString());
        tvUsedMoney.setText(data.getConsume().setScale(2,RoundingMode.DOWN).toPlainString());
        tvWithdrawMoney.setText(data.getWithdrawal().setScale(2,RoundingMode.DOWN).toPlainString());
    }
}
