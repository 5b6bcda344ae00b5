/*
 * Handles the trade-password screen with three independent requests: sending a verification code,
 * setting the trade password and loading the user's info. The model builds each request, which is
 * composed with RxUtils.rxSchedulerHelper, subscribed with a CommonSubscriber bound to the view
 * and registered through addSubscribe. Only onNext is customised. Errors are left to
 * CommonSubscriber, since each onError override just calls super.
 */
package com.garrizo.component_lvc_person.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.bean.UserInfo;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_person.ui.mvp.contract.SetTradePwdContract;

import javax.inject.Inject;

public class SetTradePwdPresenter extends BasePresenter<SetTradePwdContract.Model,SetTradePwdContract.View> {

    @Inject
    public SetTradePwdPresenter(SetTradePwdContract.Model model, SetTradePwdContract.View view){
        super(model,view);
    }

    /**
     * The mobile number, the code and the password go to the model exactly as given.
     */
    public void setTradePwd(String mobile,String validateCode,String password){
        // The raw response object is forwarded to onSetTradePwdSuccess without inspection, and the
        // view decides what it means.
        addSubscribe(mModel.setTradePwd(mobile,validateCode,password)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<Object>(mView,true) {
                    @Override
                    public void onNext(Object o) {
                        mView.onSetTradePwdSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Requests a verification code for the given number. setTradePwd takes the code as a separate
     * argument, so the two calls are linked only through the view.
     */
    public void sendCode(String mobile){
        addSubscribe(mModel.getSendCode(mobile)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<Object>(mView,true) {
                    @Override
                    public void onNext(Object o) {
                        mView.onSendCodeSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    public void getUserInfo(){
        addSubscribe(mModel.getUserInfo()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<UserInfo>(mView,true) {
                    @Override
                    public void onNext(UserInfo o) {
                        mView.onGetUserInfoSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
