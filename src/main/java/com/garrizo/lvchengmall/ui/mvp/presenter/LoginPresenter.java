/*
 * Drives the login screen by asking the model for an observable, passing it through the shared
 * scheduler transformer, and subscribing with a CommonSubscriber bound to the view. Each
 * subscription is then registered with the base presenter through addSubscribe. getLogin hands the
 * parsed UserInfo to onLoginSuccess, and sendCode hands the raw result to onSendCodeSuccess.
 */
package com.garrizo.lvchengmall.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.bean.UserInfo;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.lvchengmall.ui.mvp.contract.LoginContract;

import java.util.TreeMap;

import javax.inject.Inject;

public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> {
    @Inject
    public LoginPresenter(LoginContract.Model model, LoginContract.View rootView) {
        super(model, rootView);
    }


    /**
     * The TreeMap goes to the model unchanged as the request fields, which it keeps in sorted key
     * order.
     */
    public void getLogin(TreeMap<String, Object> map){
        addSubscribe(mModel.getLogin(map)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<UserInfo>(mView, true) {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        mView.onLoginSuccess(userInfo);
                    }
                    // This override only delegates to the base subscriber, so the view receives no
                    // login-specific failure call from here.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
    }
    public void sendCode(String phone) {
        addSubscribe(mModel.getSendCode(phone)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<Object>(mView, true) {
                    @Override
                    public void onNext(Object result) {
                        mView.onSendCodeSuccess(result);
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
    };
}
