/*
 * Resets a forgotten login password by sending the phone number, the code and the new password to
 * UserService, and extends SendCodeModel so that class's members sit on the same model.
 */
package com.garrizo.component_lvc_person.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.mvp.SendCodeModel;
import com.garrizo.component_lvc_person.api.UserService;
import com.garrizo.component_lvc_person.ui.mvp.contract.ForgetLoginPwdContract;

import io.reactivex.Flowable;

import javax.inject.Inject;

/**
 * @description: 忘记登录密码数据处理类
 */
public class ForgetLoginPwdModel extends SendCodeModel implements ForgetLoginPwdContract.Model {

    @Inject
    public ForgetLoginPwdModel(IRepositoryManager iRepositoryManager) {
        super(iRepositoryManager);
    }

    @Override
    public Flowable<Object> forgetLoginPwd(String phone, String code, String newPassWord) {
        // All three arguments are Strings passed by position, so a swapped pair still compiles and
        // their order must match the service's.
        return mRepositoryManager.obtainRetrofitService(UserService.class).forgetLoginPwd(phone, code, newPassWord)
                .compose(RxUtils.handleResult());
    }
}
