/*
 * Changes the account's mobile number and reads the user's profile. Both calls return Flowables
 * that no code here subscribes to, so the caller decides when to run them. The reset goes through
 * UserService, while the profile comes from CommonService.
 */
package com.garrizo.component_lvc_person.ui.mvp.model;

import com.zentetro.common.bean.UserInfo;
import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.api.CommonService;
import com.garrizo.common_service.mvp.SendCodeModel;
import com.garrizo.component_lvc_person.api.UserService;
import com.garrizo.component_lvc_person.ui.mvp.contract.SetMobileContract;

import io.reactivex.Flowable;

import javax.inject.Inject;

/**
 * @description: 修改手机号码数据处理类
 */
public class SetMobileModel extends SendCodeModel implements SetMobileContract.Model {

    @Inject
    public SetMobileModel(IRepositoryManager iRepositoryManager) {
        super(iRepositoryManager);
    }

    @Override
    public Flowable<Object> resetMobile(String mobile, String code) {
        // The mobile number and the code are both Strings passed by position, so their order has
        // to match the service's.
        return mRepositoryManager.obtainRetrofitService(UserService.class).resetMobile(mobile, code)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<UserInfo> getUserInfo() {
        // The profile is read from CommonService, and the same lookup also appears in
        // SetTradePwdModel.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getUserInfo()
                .compose(RxUtils.handleResult());
    }
}
