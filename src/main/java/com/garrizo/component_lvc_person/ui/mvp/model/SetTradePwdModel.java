/*
 * Sets or changes the trade password and reads the user's profile, and extends SendCodeModel so
 * that class's members sit on the same model. The password change goes through UserService, while
 * the profile lookup goes through CommonService. Both calls compose RxUtils.handleResult(), and
 * neither subscribes, so the presenter chooses when and in what order they run.
 */
package com.garrizo.component_lvc_person.ui.mvp.model;

import com.zentetro.common.bean.UserInfo;
import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.api.CommonService;
import com.garrizo.common_service.mvp.SendCodeModel;
import com.garrizo.component_lvc_person.api.UserService;
import com.garrizo.component_lvc_person.ui.mvp.contract.SetTradePwdContract;

import io.reactivex.Flowable;

import javax.inject.Inject;

/**
 * @description: 设置或修改交易密码数据处理类
 */
public class SetTradePwdModel extends SendCodeModel implements SetTradePwdContract.Model {

    @Inject
    public SetTradePwdModel(IRepositoryManager iRepositoryManager) {
        // The manager handed to the superclass is the one that mRepositoryManager, which this
        // class inherits, uses for both service lookups below.
        super(iRepositoryManager);
    }

    /**
     * Sends the mobile number, the SMS code and the new trade password, in the service's order;
     * swapped Strings still compile.
     */
    @Override
    public Flowable<Object> setTradePwd(String mobile, String validateCode, String password) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).setTradePwd(mobile, validateCode, password)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<UserInfo> getUserInfo() {
        // The profile lookup is identical to the one in SetMobileModel, and its UserInfo comes
        // from the shared CommonService.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getUserInfo()
                .compose(RxUtils.handleResult());
    }
}
