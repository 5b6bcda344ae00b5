/*
 * Submits a new bank card and requests a code for a phone number, both through the injected model.
 * Each request pipes the model's stream through RxUtils.rxSchedulerHelper, subscribes with a
 * CommonSubscriber bound to the view and registers it with addSubscribe. The two calls are
 * independent here; nothing in this class requires sendCode to run before addBankCard.
 */
package com.garrizo.component_lvc_person.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_person.ui.mvp.contract.AddBankCardContract;

import java.util.TreeMap;

import javax.inject.Inject;

public class AddBankCardPresenter extends BasePresenter<AddBankCardContract.Model, AddBankCardContract.View> {

    @Inject
    public AddBankCardPresenter(AddBankCardContract.Model model, AddBankCardContract.View rootView) {
        super(model, rootView);
    }

    public void addBankCard(TreeMap<String,Object> params){
        addSubscribe(mModel.addBankCard(params)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<Object>(mView, true) {
                    @Override
                    public void onNext(Object obj) {
                        mView.onAddBankCardSuccess(obj);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure is reported to the view before CommonSubscriber's shared error
                        // handling runs. sendCode, by contrast, relies on that shared handling
                        // alone.
                        mView.onAddBankCardFailed();
                        super.onError(e);
                    }
                }));
    }

    /**
     * phone goes to the model's getSendCode as given, with no format check here. Each call issues
     * a fresh request.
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
