/*
 * Changes the login password from an old one to a new one, and requests a code for a phone number,
 * each through the injected model. Both methods follow the same chain: the model's stream,
 * RxUtils.rxSchedulerHelper, a CommonSubscriber bound to the view, and addSubscribe. Errors go
 * only to CommonSubscriber.
 */
package com.garrizo.component_lvc_person.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_person.ui.mvp.contract.SetLoginPwdContract;

import javax.inject.Inject;

public class SetLoginPwdPresenter extends BasePresenter<SetLoginPwdContract.Model, SetLoginPwdContract.View> {

    @Inject
    public SetLoginPwdPresenter(SetLoginPwdContract.Model model, SetLoginPwdContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The old and the new password go to the model as given.
     */
    public void setLoginPwd(String oldPwd, String password){
        addSubscribe(mModel.setLoginPwd(oldPwd,password)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<Object>(mView,true) {
                    @Override
                    public void onNext(Object obj) {
                        // The model's result object is passed to the view untouched, as sendCode
                        // does with its own result.
                        mView.onSetLoginPwdSuccess(obj);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * phone is forwarded as given. This path takes no password, so nothing in this class fixes an
     * order between it and setLoginPwd.
     */
    public void sendCode(String phone){
        addSubscribe(mModel.getSendCode(phone)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<Object>(mView,true) {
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
