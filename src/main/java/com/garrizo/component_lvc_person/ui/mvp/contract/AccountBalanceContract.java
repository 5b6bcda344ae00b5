/*
 * Pairs the balance screen's success callback with a model that emits the AccountBalance through
 * an RxJava Flowable.
 */
package com.garrizo.component_lvc_person.ui.mvp.contract;

import com.zentetro.common.mvp.IModel;
import com.zentetro.common.mvp.IView;
import com.garrizo.component_lvc_person.bean.AccountBalance;

import io.reactivex.Flowable;

public interface AccountBalanceContract {

    interface View extends IView {
        void onGetBalanceSuccess(AccountBalance balance);
    }

    interface Model extends IModel {
        Flowable<AccountBalance> getAccountBalance();
    }
}
