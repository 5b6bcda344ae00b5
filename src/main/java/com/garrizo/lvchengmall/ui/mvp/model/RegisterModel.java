/*
 * Registration model that follows the same path as LoginModel, calling MainService.getRegister
 * through the inherited repository manager.
 */
package com.garrizo.lvchengmall.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.mvp.SendCodeModel;
import com.garrizo.lvchengmall.api.MainService;
import com.garrizo.lvchengmall.ui.mvp.contract.RegisterContract;

import io.reactivex.Flowable;

import java.util.TreeMap;

import javax.inject.Inject;

public class RegisterModel extends SendCodeModel implements RegisterContract.Model {

    @Inject
    public RegisterModel(IRepositoryManager manager) {
        super(manager);
    }

    @Override
    public Flowable<Object> getRegister(TreeMap<String, Object> parameters) {
        // RxUtils.handleResult is applied here, so subscribers receive only what it passes on,
        // typed as a plain Object.
        return mRepositoryManager.obtainRetrofitService(MainService.class)
                .getRegister(parameters)
                .compose(RxUtils.handleResult());
    }
}
