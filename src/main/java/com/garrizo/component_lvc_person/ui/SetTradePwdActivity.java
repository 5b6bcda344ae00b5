/*
 * Screen where the user enters a mobile number, a verification code and a payment password twice,
 * then asks SetTradePwdPresenter to store the password. sendCode checks the number and asks the
 * presenter for a code, and onSendCodeSuccess starts the countdown on the send button. submit
 * requires every field to be filled and both passwords to match before calling setTradePwd. On
 * success it fetches user info, saves it with CommonUtil.setUserInfo, shows a toast and closes.
 * Each eye button flips its own flag to show or hide one password field.
 */
package com.garrizo.component_lvc_person.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.bean.UserInfo;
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
import com.garrizo.component_lvc_person.ui.mvp.contract.SetTradePwdContract;
import com.garrizo.component_lvc_person.ui.mvp.presenter.SetTradePwdPresenter;

/**
 * 设置交易密码
 */
public class SetTradePwdActivity  extends BaseActivity<SetTradePwdPresenter>
        implements SetTradePwdContract.View{

    @BindView(R2.id.btn_eye1)
    ImageButton btnEye1;
    @BindView(R2.id.btn_eye2)
    ImageButton btnEye2;
    @BindView(R2.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R2.id.et_mobile)
    ClearEditText etMobile;
    @BindView(R2.id.et_code)
    ClearEditText etCode;
    @BindView(R2.id.et_pay_pwd)
    ClearEditText etPayPwd;
    @BindView(R2.id.et_confirm_pay_pwd)
    ClearEditText etConfirmPayPwd;
    /**
     * Visibility flags for etPayPwd and etConfirmPayPwd; both start false, so the first tap on an
     * eye button shows the text.
     */
    private boolean isShowPwd, isShowConfirmPwd;

    private TimeCount timeCount;


    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with this activity in the module and injects mPresenter, which
        // sendCode, submit and onSetTradePwdSuccess all rely on.
        DaggerPersonActivityComponent.builder()
                .appComponent(appComponent)
                .personActivityModule(new PersonActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initUI() {
        // The title depends on whether the cached user's getPayPwd() is 0;
        // CommonUtil.getUserInfo() must not return null here, or this line throws.
        setCurrentTitle(CommonUtil.getUserInfo().getPayPwd() == 0 ? "设置交易密码" : "修改交易密码");
        // Countdown created with 60*1000 = 60000 and 1000 and tied to tvSendCode; it only starts
        // in onSendCodeSuccess.
        timeCount=new TimeCount(60*1000,1000,tvSendCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_trade_pwd;
    }

    @Override
    protected void initData() {

    }

    @OnClick(R2.id.tv_send_code)
    void sendCode(){
        // A tap that CommonUtil treats as a fast repeat is dropped, so two code requests aren't
        // sent back to back.
        if(CommonUtil.isFastDoubleClick()){
            return;
        }
        String phone= StringUtil.viewGetText(etMobile);
        // An invalid number stops here with a toast, and no request is sent.
        if(!StringUtil.isMobileNumber(phone)){
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }
        mPresenter.sendCode(phone);
    }

    @OnClick(R2.id.btn_eye1)
    void setPwdVisible() {
        isShowPwd = !isShowPwd;
        if (isShowPwd) {
            etPayPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            btnEye1.setImageResource(R.mipmap.ic_eye_open);
        } else {
            etPayPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            btnEye1.setImageResource(R.mipmap.ic_eye_close);
        }
    }

    @OnClick(R2.id.btn_eye2)
    void setConfirmPwdVisible() {
        isShowConfirmPwd = !isShowConfirmPwd;
        if (isShowConfirmPwd) {
            etConfirmPayPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            btnEye2.setImageResource(R.mipmap.ic_eye_open);
        } else {
            etConfirmPayPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            btnEye2.setImageResource(R.mipmap.ic_eye_close);
        }
    }

    @OnClick(R2.id.tv_submit)
    void submit() {
        // Short-circuit order means only the first empty field's hint is shown; for example, with
        // both the code and the password empty, only the code hint appears.
        if (checkEmpty(etMobile) || checkEmpty(etCode) || checkEmpty(etPayPwd) || checkEmpty(etConfirmPayPwd)) {
            return;
        }
        // The two passwords must match exactly; on a mismatch nothing is sent to the presenter.
        if (!StringUtil.viewGetText(etPayPwd).equals(StringUtil.viewGetText(etConfirmPayPwd))) {
            ToastUtil.showToast("两次密码不一致");
            return;
        }
        mPresenter.setTradePwd(StringUtil.viewGetText(etMobile), StringUtil.viewGetText(etCode), StringUtil.viewGetText(etPayPwd));
    }

    /**
     * Returns true and toasts the field's hint as the message when the field is empty;
     * String.valueOf turns a null hint into the text "null".
     */
    private boolean checkEmpty(TextView textView) {
        if (StringUtil.viewGetTextIsEmpty(textView)) {
            ToastUtil.showToast(String.valueOf(textView.getHint()));
            return true;
        } else {
            return false;
        }
    }

    /**
     * The screen closes only after the fresh user info arrives in onGetUserInfoSuccess, so the
     * cached getPayPwd value used for the title is updated first.
     */
    @Override
    public void onSetTradePwdSuccess(Object data) {
        //刷新用户信息
        mPresenter.getUserInfo();
    }

    @Override
    public void onGetUserInfoSuccess(UserInfo userInfo) {
        CommonUtil.setUserInfo(userInfo);
        ToastUtil.showToast("设置成功");
        finish();
    }

    @Override
    public void onSendCodeSuccess(Object data) {
        // The countdown starts only after the presenter reports that the code was sent, not when
        // the button is tapped.
        timeCount.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initUI created the countdown.
        if(timeCount!=null)
            timeCount.cancel();
    }
}
