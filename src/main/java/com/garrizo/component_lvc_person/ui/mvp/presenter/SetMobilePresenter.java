/*
 * Drives the change-mobile screen. Each public method starts one model call, composes it with
 * RxUtils.rxSchedulerHelper and hands the resulting CommonSubscriber to addSubscribe. Successful
 * results go to the matching view callback. Errors fall through to CommonSubscriber's own
 * handling, because each onError override only calls super. The model and view come in through the
 * injected constructor and are read back as mModel and mView.
 */
package com.garrizo.component_lvc_person.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.bean.UserInfo;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_person.ui.mvp.contract.SetMobileContract;

import javax.inject.Inject;

public class SetMobilePresenter extends BasePresenter<SetMobileContract.Model,SetMobileContract.View> {

    @Inject
    public SetMobilePresenter(SetMobileContract.Model model, SetMobileContract.View view){
        super(model,view);
    }

    /**
     * Passes the mobile number and code to the model unchanged. On success, the raw response
     * object goes to onSetMobileSuccess without inspection.
     */
    public void resetMobile(String mobile,String code){

        addSubscribe(mModel.resetMobile(mobile,code)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<Object>(mView,true) {
                    @Override
                    public void onNext(Object o) {
                        mView.onSetMobileSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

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

    /**
     * Delivers the UserInfo emitted by the model straight to onGetUserInfoSuccess.
     */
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
