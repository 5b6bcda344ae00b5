/*
 * Login model that reuses SendCodeModel's repository manager to call MainService.getLogin with the
 * sorted parameters.
 */
package com.garrizo.lvchengmall.ui.mvp.model;

import com.zentetro.common.bean.UserInfo;
import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.mvp.SendCodeModel;
import com.garrizo.lvchengmall.api.MainService;
import com.garrizo.lvchengmall.ui.mvp.contract.LoginContract;

import io.reactivex.Flowable;

import java.util.TreeMap;

import javax.inject.Inject;

public class LoginModel extends SendCodeModel implements LoginContract.Model {
    @Inject
    public LoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Flowable<UserInfo> getLogin(TreeMap<String, Object> parameters) {
        // The Retrofit service is obtained per call from the repository manager, and the response
        // passes through RxUtils.handleResult before the Flowable reaches its subscriber.
        return mRepositoryManager.obtainRetrofitService(MainService.class)
                .getLogin(parameters)
                .compose(RxUtils.handleResult());
    }
}
