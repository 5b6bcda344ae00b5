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
        super(iRepositoryManager);
    }

    /**
     * Both passwords are sent and are not compared here. Keep the argument order, since swapped
     * Strings still compile.
     */
    @Override
    public Flowable<Object> setLoginPwd(String newPassWord, String confirmPwd) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).setLoginPwd(newPassWord, confirmPwd)
                .compose(RxUtils.handleResult());
    }
}
