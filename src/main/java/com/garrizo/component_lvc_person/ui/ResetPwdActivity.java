/*
 * Changes the login password. submit checks that the old, new and confirmation fields are filled
 * and that the new password matches the confirmation. It then passes the old and new passwords to
 * the presenter, which Dagger injects in setupActivityComponent. On success the screen shows a
 * toast and closes.
 */
package com.garrizo.component_lvc_person.ui;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.utils.StringUtil;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.common.view.ClearEditText;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.R2;
import com.garrizo.component_lvc_person.di.DaggerPersonActivityComponent;
import com.garrizo.component_lvc_person.di.PersonActivityModule;
import com.garrizo.component_lvc_person.ui.mvp.contract.SetLoginPwdContract;
import com.garrizo.component_lvc_person.ui.mvp.presenter.SetLoginPwdPresenter;

public class ResetPwdActivity extends BaseActivity<SetLoginPwdPresenter> implements SetLoginPwdContract.View {
    @BindView(R2.id.et_pwd)
    ClearEditText etPwd;
    @BindView(R2.id.et_new_pwd)
    ClearEditText etNewPwd;
    @BindView(R2.id.et_confirm_pwd)
    ClearEditText etConfirmPwd;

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
        setCurrentTitle("修改登录密码");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_login_pwd;
    }

    @OnClick(R2.id.tv_submit)
    void submit() {
        // Checks stop at the first empty field and show that field's hint as the message, so the
        // hints double as error text.
        if (checkEmpty(etPwd)) return;
        if (checkEmpty(etNewPwd)) return;
        if (checkEmpty(etConfirmPwd)) return;
        // The comparison is exact and case-sensitive, so a confirmation differing only in spacing
        // or case is rejected.
        if (!StringUtil.viewGetText(etNewPwd).equals(StringUtil.viewGetText(etConfirmPwd))) {
            ToastUtil.showToast("两次密码不一致");
            return;
        }

        // Only the old and new passwords are sent; the confirmation is used only in the local
        // check above.
        mPresenter.setLoginPwd(StringUtil.viewGetText(etPwd), StringUtil.viewGetText(etNewPwd));
    }

    private boolean checkEmpty(TextView view) {
        boolean isEmpty = StringUtil.viewGetTextIsEmpty(view);
        if (isEmpty) {
            ToastUtil.showToast(String.valueOf(view.getHint()));
        }
        return isEmpty;
    }

    @Override
    public void onSetLoginPwdSuccess(Object o) {
        ToastUtil.showToast("密码重置成功");
        finish();
    }

    @Override
    public void onSendCodeSuccess(Object o) {

    }
}
