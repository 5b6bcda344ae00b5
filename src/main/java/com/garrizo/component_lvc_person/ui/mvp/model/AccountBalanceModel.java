/*
 * Wraps one remote call, the account balance lookup on UserService, as a Flowable for the
 * presenter, with the injected repository manager as its only dependency.
 */
package com.garrizo.component_lvc_person.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.mvp.BaseModel;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_person.api.UserService;
import com.garrizo.component_lvc_person.bean.AccountBalance;
import com.garrizo.component_lvc_person.ui.mvp.contract.AccountBalanceContract;

import io.reactivex.Flowable;

import javax.inject.Inject;

/**
 * @description: 账户余额数据处理类
 */
public class AccountBalanceModel extends BaseModel implements AccountBalanceContract.Model {

    @Inject
    public AccountBalanceModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Flowable<AccountBalance> getAccountBalance() {
        // The service is obtained again on every call, and nothing here subscribes, so the caller
        // decides when and on which scheduler the request runs.
        return mRepositoryManager.obtainRetrofitService(UserService.class).getAccountBalance()
                .compose(RxUtils.handleResult());
    }
}
