/*
 * Phone-number step of a password reset. The next button is enabled only when the field holds
 * exactly 11 characters, and a throttled tap asks the presenter for an SMS code. When the
 * presenter calls loadSendSMS, the reset-code screen opens with the typed number and this screen
 * closes. A LosePwdEvent on the presenter's bus also closes it. That registration is released in
 * onDestroy.
 */
package com.vallevel.platform.module.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.login.contract.LosePwdContract;
import com.vallevel.platform.module.login.presenter.LosePwdPresenterImpl;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.utils.rx.event.LosePwdEvent;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.JvmStatic;

public class LosePwdActivity extends BaseActivity<LosePwdContract.Presenter> implements LosePwdContract.View {

    @BindView(R.id.edt_phone)
    EditText etPhone;
    @BindView(2131362200)
    Button btnNext;


    @JvmStatic
    public static void lunch(Context context) {
        context.startActivity(new Intent(context, LosePwdActivity.class));
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "");
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, toolbar);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the character count is checked: 10 or 12 characters keep the button
                // disabled, and any 11 characters enable it.
                btnNext.setEnabled(s.toString().length() == 11);
            }
        });
        // throttleFirst lets the first click through and drops further clicks for the next 2
        // seconds, so a double tap sends one SMS request. The subscription is handed to the
        // presenter through addDisposable.
        mPresenter.addDisposable(RxView.clicks(btnNext)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        mPresenter.getSMS(etPhone.getText().toString());
                    }
                }));
        // Any LosePwdEvent received closes this screen, whatever it contains.
        mPresenter.registerRxBus(LosePwdEvent.class, new Consumer<LosePwdEvent>() {
            @Override
            public void accept(LosePwdEvent losePwdEvent) throws Exception {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        KeyboardUtils.hideSoftInput(this);
        super.onPause();
    }

    @Override
    protected LosePwdContract.Presenter createPresenter() {
        return new LosePwdPresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_lose_pwd;
    }

    @Override
    protected void getData() {
    }

    @Override
    public void loadSendSMS(String phone) {
        // Passes the field's current text to the next screen, then finishes, so back from there
        // skips this step.
        ResetLoginPwdCodeActivity.Companion.lunch(this,etPhone.getText().toString());
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the bus registration made in initViews before the base class tears down.
        mPresenter.unregisterRxBus();
        super.onDestroy();
    }
}
