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
        super(iRepositoryManager);
    }

    /**
     * Order here is newPassWord, confirmPwd, code, unlike forgetLoginPwd where code comes second;
     * swapped Strings still compile, so match the service order.
     */
    @Override
    public Flowable<Object> setTradePwd(String newPassWord, String confirmPwd, String code) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).setTradePwd(newPassWord, confirmPwd, code)
                .compose(RxUtils.handleResult());
    }

    /**
     * Identical to SetMobileModel.getUserInfo; the two are separate copies and must be changed
     * together.
     */
    @Override
    public Flowable<UserInfo> getUserInfo() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getUserInfo()
                .compose(RxUtils.handleResult());
    }
}
