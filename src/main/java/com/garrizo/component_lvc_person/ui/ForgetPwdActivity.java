/*
 * Resets the login password through phone verification. Dagger injects a presenter, and the
 * send-code link checks the phone number before asking the presenter to send a code; the
 * presenter's success callback then starts a countdown on that link. Submit requires all four
 * fields to be non-empty and the two passwords to match, then hands mobile, code and new password
 * to the presenter. That success callback shows a toast and closes the screen, and onDestroy
 * cancels the countdown.
 */
package com.garrizo.component_lvc_person.ui;

import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.garrizo.component_lvc_person.ui.mvp.contract.ForgetLoginPwdContract;
import com.garrizo.component_lvc_person.ui.mvp.presenter.ForgetLoginPwdPresenter;

@Route(path = "/mine/forgetPwd")
public class ForgetPwdActivity extends BaseActivity<ForgetLoginPwdPresenter> implements ForgetLoginPwdContract.View {

    @BindView(R2.id.et_mobile)
    ClearEditText etMobile;
    @BindView(R2.id.et_code)
    ClearEditText etCode;
    @BindView(R2.id.et_pay_pwd)
    ClearEditText etPayPwd;
    @BindView(R2.id.et_confirm_pay_pwd)
    ClearEditText etConfirmPayPwd;
    @BindView(R2.id.btn_eye1)
    ImageButton btnEye1;
    @BindView(R2.id.btn_eye2)
    ImageButton btnEye2;
    @BindView(R2.id.tv_send_code)
    TextView tvSendCode;

    private TimeCount timeCount;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Injection fills mPresenter, which both click handlers use, so it must complete before
        // any tap is handled.
        DaggerPersonActivityComponent.builder()
                .appComponent(appComponent)
                .personActivityModule(new PersonActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initUI() {
        setCurrentTitle("找回登录密码");
        // 60000 ms with a 1000 ms interval gives 60 ticks on tvSendCode; it is only created here
        // and starts after a successful send.
        timeCount = new TimeCount(60000, 1000, tvSendCode);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_login_pwd;
    }

    @OnClick(R2.id.tv_send_code)
    void sendCode() { // 发送验证码
        // Fast repeated taps are dropped before any validation or request.
        if (CommonUtil.isFastDoubleClick()) { // 防重复点击
            return;
        }
        String mobile = StringUtil.viewGetText(etMobile);
        if(!StringUtil.isMobileNumber(mobile)) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }
        mPresenter.sendCode(mobile);
    }

    @OnClick(R2.id.tv_submit)
    void submit() {
        // Because || short-circuits, only the first empty field in the order mobile, code,
        // password, confirmation shows its toast.
        if ((checkEmpty(etMobile) || checkEmpty(etCode)) || (checkEmpty(etPayPwd) || checkEmpty(etConfirmPayPwd))) {
            return;
        }
        // Reached only when every field is filled; a mismatch stops before the presenter is
        // called.
        if (!StringUtil.viewGetText(etPayPwd).equals(StringUtil.viewGetText(etConfirmPayPwd))) {
            ToastUtil.showToast("两次密码不一致");
            return;
        }
        mPresenter.forgetLoginPwd(StringUtil.viewGetText(etMobile), StringUtil.viewGetText(etCode), StringUtil.viewGetText(etPayPwd));
    }

    private boolean checkEmpty(TextView textView) {
        if (StringUtil.viewGetTextIsEmpty(textView)) {
            // The field's hint serves as the error text; a field with no hint would show "null"
            // through String.valueOf.
            ToastUtil.showToast(String.valueOf(textView.getHint()));
            return true;
        }
        return false;
    }

    @Override
    public void onSendCodeSuccess(Object data) { // 验证码发送成功
        timeCount.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initUI has assigned timeCount.
        if(timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    public void onFindLoginPwdSuccess(Object data) { // 找回登录密码回调
        ToastUtil.showToast("设置成功");
        finish();
    }

    @OnClick(R2.id.btn_eye1)
    void setPwdVisible() {

    }

    @OnClick(R2.id.btn_eye2)
    void setConfirmPwdVisible() {

    }

}
