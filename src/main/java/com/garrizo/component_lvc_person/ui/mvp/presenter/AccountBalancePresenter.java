/*
 * Fetches the account balance through the injected model and hands the result to the view. The
 * model's stream is passed through RxUtils.rxSchedulerHelper and subscribed with a
 * CommonSubscriber bound to the view. It is then registered with addSubscribe from BasePresenter,
 * so its lifetime follows whatever that base class does with registered subscriptions.
 */
package com.garrizo.component_lvc_person.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_person.bean.AccountBalance;
import com.garrizo.component_lvc_person.ui.mvp.contract.AccountBalanceContract;

import javax.inject.Inject;

public class AccountBalancePresenter extends BasePresenter<AccountBalanceContract.Model, AccountBalanceContract.View> {

    @Inject
    public AccountBalancePresenter(AccountBalanceContract.Model model, AccountBalanceContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Each call starts a new request. Success calls onGetBalanceSuccess on the view, and errors go
     * only to CommonSubscriber's own handling.
     */
    public void getAccountBalance() {
        addSubscribe(mModel.getAccountBalance()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<AccountBalance>(mView, true) {
                    @Override
                    public void onNext(AccountBalance accountBalance) {
                        mView.onGetBalanceSuccess(accountBalance);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

}
