/*
 * Changes the login password on UserService, and extends SendCodeModel so that class's members are
 * available on the same model that the presenter drives.
 */
package com.garrizo.component_lvc_person.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.mvp.SendCodeModel;
import com.garrizo.component_lvc_person.api.UserService;
import com.garrizo.component_lvc_person.ui.mvp.contract.SetLoginPwdContract;

import io.reactivex.Flowable;

import javax.inject.Inject;

/**
 * @description: 设置登录密码数据处理类
 */
public class SetLoginPwdModel extends SendCodeModel implements SetLoginPwdContract.Model {

    @Inject
    public SetLoginPwdModel(IRepositoryManager iRepositoryManager) {
        // The manager passed up is the one from which mRepositoryManager, inherited here, obtains
        // the service.
        super(iRepositoryManager);
    }

    /**
     * Sends the old and the new password, in the service's order; swapped Strings still
     * compile.
     */
    @Override
    public Flowable<Object> setLoginPwd(String oldPwd, String password) {
        // The result is Object, so the subscriber learns only whether the change succeeded.
        return mRepositoryManager.obtainRetrofitService(UserService.class).setLoginPwd(oldPwd, password)
                .compose(RxUtils.handleResult());
    }
}
