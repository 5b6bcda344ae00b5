/*
 * Changes the user's mobile number in steps driven by the presenter. Sending a code checks the
 * current number's format and asks the presenter to send it. When the send succeeds, a countdown
 * starts on the send button. Submitting checks that all three fields are filled and that the new
 * number is valid, then sends the new number with the code. After the change succeeds, the user
 * info is fetched again, stored, and the screen closes.
 */
package com.garrizo.component_lvc_person.ui;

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
import com.garrizo.component_lvc_person.ui.mvp.contract.SetMobileContract;
import com.garrizo.component_lvc_person.ui.mvp.presenter.SetMobilePresenter;

public class ResetMobileActivity extends BaseActivity<SetMobilePresenter> implements SetMobileContract.View {
    /**
     * R2 ids are used because annotation values must be constants; the binding class finds the
     * same views by their R ids.
     */
    @BindView(R2.id.et_mobile)
    ClearEditText etMobile;
    @BindView(R2.id.et_new_mobile)
    ClearEditText etNewMobile;
    @BindView(R2.id.et_code)
    ClearEditText etCode;

    @BindView(R2.id.tv_send_code)
    TextView tvSendCode;

    private TimeCount timeCount;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // This injection sets mPresenter, so it must run before any click handler uses the
        // presenter.
        DaggerPersonActivityComponent
                .builder()
                .appComponent(appComponent)
                .personActivityModule(new PersonActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initUI() {
        setCurrentTitle("修改手机号");
        // The countdown is built here against the send-code view but only started in
        // onSendCodeSuccess, so a failed send never starts it.
        timeCount = new TimeCount(60000, 1000, tvSendCode);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_mobile;
    }

    @OnClick(R2.id.tv_send_code)
    void sendCode() {
        // A second guard on top of the binding's debounce: rapid repeat taps return before any
        // validation or request.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }

        String mobile = StringUtil.viewGetText(etMobile);
        // Only the current number's format is checked here; the code goes to that number, not to
        // the new one.
        if (!StringUtil.isMobileNumber(mobile)) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }
        mPresenter.sendCode(mobile);
    }

    @OnClick(R2.id.tv_submit)
    void submit() {
        // Fields are checked in this order, and the first empty one shows its own hint as the
        // toast and stops the submit.
        if (checkEmpty(etMobile)) return;
        if (checkEmpty(etCode)) return;
        if (checkEmpty(etNewMobile)) return;
        // The current number is only checked for being filled here; its format was checked when
        // the code was sent.
        if (!StringUtil.isMobileNumber(StringUtil.viewGetText(etNewMobile))) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }

        mPresenter.resetMobile(StringUtil.viewGetText(etNewMobile), StringUtil.viewGetText(etCode));
    }

    private boolean checkEmpty(TextView textView) {
        boolean isEmpty = StringUtil.viewGetTextIsEmpty(textView);
        if (isEmpty) ToastUtil.showToast(String.valueOf(textView.getHint()));
        return isEmpty;
    }

    @Override
    public void onSetMobileSuccess(Object o) {
        // Success does not close the screen yet: the fresh user info is fetched first, so the
        // stored user matches the new number before finish runs.
        mPresenter.getUserInfo();
    }

    @Override
    public void onSendCodeSuccess(Object o) {
        timeCount.start();
    }

    @Override
    public void onGetUserInfoSuccess(UserInfo userInfo) {
        CommonUtil.setUserInfo(userInfo);
        ToastUtil.showToast("设置成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCount != null) {
            // Stops a running countdown so it does not keep updating tvSendCode after the screen
            // is gone.
            timeCount.cancel();
        }
    }
}
