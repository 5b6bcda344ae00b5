/*
 * Collects a bank card number, bank name, branch name, cardholder name, mobile number and
 * verification code, validates them, and passes them to AddBankCardPresenter. The send-code view
 * asks the presenter to send a code to the entered mobile, but the 60-second countdown starts only
 * in onSendCodeSuccess. Submitting builds a parameter map from the six fields and calls
 * addBankCard, and on success the screen shows a toast and closes. mPresenter is supplied by the
 * Dagger component built in setupActivityComponent, which must run before any click reaches it.
 */
package com.garrizo.component_lvc_person.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.common_widget.TimeCount;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.utils.CommonUtil;
import com.zentetro.common.utils.StringUtil;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.common.view.ClearEditText;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.R2;
import com.garrizo.component_lvc_person.di.DaggerPersonActivityComponent;
import com.garrizo.component_lvc_person.di.PersonActivityModule;
import com.garrizo.component_lvc_person.ui.mvp.contract.AddBankCardContract;
import com.garrizo.component_lvc_person.ui.mvp.presenter.AddBankCardPresenter;

import java.util.TreeMap;

public class AddBankCardActivity extends BaseActivity<AddBankCardPresenter> implements AddBankCardContract.View {

    @BindView(R2.id.et_bank_no)
    ClearEditText etBankNo;//卡号

    @BindView(R2.id.et_bank_name)
    ClearEditText etBankName;//开户行

    @BindView(R2.id.et_bank_detail_name)
    ClearEditText etBankDetailName;//支行名称

    @BindView(R2.id.et_user_name)
    ClearEditText etUserName;//持卡人姓名

    @BindView(R2.id.et_mobile)
    ClearEditText etMobile;//手机号

    @BindView(R2.id.et_code)
    ClearEditText etCode;//验证码

    @BindView(R2.id.tv_send_code)
    TextView tvSendCode;
    /**
     * Created in initUI and cancelled in onDestroy. It needs tvSendCode to be bound before initUI
     * runs, because the view is handed to it there.
     */
    private TimeCount timeCount;

    @BindView(R2.id.tv_submit)
    TextView tvSubmit;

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
        setCurrentTitle("添加银行卡");
        // 60000 ms in total with a 1000 ms tick gives 60 ticks for the send-code view.
        timeCount = new TimeCount(60000, 1000, tvSendCode);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }
    @OnClick({R2.id.tv_send_code, R2.id.tv_submit})
    public void OnClick(View view){
        // Taps that CommonUtil.isFastDoubleClick treats as too quick are dropped before either
        // branch runs, on top of the debounce in the view binding.
        if(CommonUtil.isFastDoubleClick())return;
        if(view.getId()==R.id.tv_send_code){
            // The send-code branch checks only the mobile field, so a code can be requested before
            // the card details are filled in.
            if(!StringUtil.isMobileNumber(StringUtil.viewGetText(etMobile))){
                ToastUtil.showToast("请输入正确手机号");
                return;
            }
            mPresenter.sendCode(StringUtil.viewGetText(etMobile));
        }
        if(view.getId()==R.id.tv_submit){
            // Checks run in on-screen order and stop at the first failure, so only one toast shows
            // per tap. For example, a valid card number with an empty bank name reports the bank
            // name and never reaches the code check.
            if(!StringUtil.isBankCard(StringUtil.viewGetText(etBankNo))){
                ToastUtil.showToast("请输入正确银行卡号");
                return;
            }
            if(StringUtil.isEmpty(StringUtil.viewGetText(etBankName))){
                ToastUtil.showToast("请输入开户行");
                return;
            }
            if(StringUtil.isEmpty(StringUtil.viewGetText(etBankDetailName))){
                ToastUtil.showToast("请输入支行名称");
                return;
            }
            if(StringUtil.isEmpty(StringUtil.viewGetText(etUserName))){
                ToastUtil.showToast("请输入持卡人姓名");
                return;
            }
            if(!StringUtil.isMobileNumber(StringUtil.viewGetText(etMobile))){
                ToastUtil.showToast("请输入正确手机号");
                return;
            }
            if(StringUtil.isEmpty(StringUtil.viewGetText(etCode))){
                ToastUtil.showToast("请输入验证码");
                return;
            }
            // A TreeMap keeps its keys sorted, so the map iterates as bankContent, bankName, card,
            // name, phone, validateCode whatever the put order.
            TreeMap<String,Object> params=new TreeMap<>();
            params.put("card",StringUtil.viewGetText(etBankNo));
            params.put("bankName",StringUtil.viewGetText(etBankName));
            params.put("bankContent",StringUtil.viewGetText(etBankDetailName));
            params.put("name",StringUtil.viewGetText(etUserName));
            params.put("phone",StringUtil.viewGetText(etMobile));
            params.put("validateCode",StringUtil.viewGetText(etCode));
            mPresenter.addBankCard(params);
        }
    }
    @Override
    public void onAddBankCardSuccess(Object o) {
        ToastUtil.showToast("绑定成功");
        finish();
    }

    /**
     * The failure callback does nothing, so the entered values stay in the fields for another
     * attempt.
     */
    @Override
    public void onAddBankCardFailed() {

    }

    @Override
    public void onSendCodeSuccess(Object o) {
        // The countdown starts only after the presenter reports success, so a failed send leaves
        // the send-code view as it was.
        timeCount.start();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initUI created the timer. Cancelling
        // stops further ticks on a view that is going away.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }
}
