/*
 * Resets a login password from a phone number, a code and a new password, and separately requests
 * a code for a phone number. Both calls take the model's stream, apply RxUtils.rxSchedulerHelper,
 * subscribe with a CommonSubscriber bound to the view and register through addSubscribe. Errors
 * are left to CommonSubscriber.
 */
package com.garrizo.component_lvc_person.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_person.ui.mvp.contract.ForgetLoginPwdContract;

import javax.inject.Inject;

public class ForgetLoginPwdPresenter extends BasePresenter<ForgetLoginPwdContract.Model, ForgetLoginPwdContract.View> {

    @Inject
    public ForgetLoginPwdPresenter(ForgetLoginPwdContract.Model model, ForgetLoginPwdContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The three values go to the model unchanged and in this order, with no comparison or format
     * check here. Success is reported through onFindLoginPwdSuccess.
     */
    public void forgetLoginPwd(String phoneVal, String codeVal, String pwdVal){
        addSubscribe(mModel.forgetLoginPwd(phoneVal,codeVal,pwdVal)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<Object>(mView, true) {
                    @Override
                    public void onNext(Object obj) {
                        mView.onFindLoginPwdSuccess(obj);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Each call issues a fresh request, and nothing here limits how often it can be repeated.
     */
    public void sendCode(String phone){
        addSubscribe(mModel.getSendCode(phone)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<Object>(mView, true) {
                    @Override
                    public void onNext(Object obj) {
                        mView.onSendCodeSuccess(obj);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
