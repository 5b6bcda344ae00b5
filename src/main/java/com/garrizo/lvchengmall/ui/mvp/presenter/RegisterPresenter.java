/*
 * Drives the registration screen by asking the model for an observable, passing it through the
 * shared scheduler transformer, and subscribing with a CommonSubscriber bound to the view. Each
 * subscription is registered with the base presenter through addSubscribe. getRegister forwards
 * its result to onRegisterSuccess and sendCode to onSendCodeSuccess, with failures going only to
 * the base subscriber's onError.
 */
package com.garrizo.lvchengmall.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.lvchengmall.ui.mvp.contract.RegisterContract;

import java.util.TreeMap;

import javax.inject.Inject;

public class RegisterPresenter extends BasePresenter<RegisterContract.Model, RegisterContract.View> {
    @Inject
    public RegisterPresenter(RegisterContract.Model model, RegisterContract.View rootView) {
        super(model, rootView);
    }


    /**
     * The map is passed to the model as is, so its entries are the registration request fields in
     * sorted key order.
     */
    public void getRegister(TreeMap<String, Object> map){
        addSubscribe(mModel.getRegister(map)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<Object>(mView, true) {
                    @Override
                    public void onNext(Object result) {
                        mView.onRegisterSuccess(result);
                    }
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
                    // Delegates only, so the view gets no registration-specific error call.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
    };


}
