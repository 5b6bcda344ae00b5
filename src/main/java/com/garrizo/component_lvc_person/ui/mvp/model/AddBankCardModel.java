/*
 * Submits a new bank card to UserService, and extends SendCodeModel so that class's members sit on
 * the same model as the submission.
 */
package com.garrizo.component_lvc_person.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.mvp.SendCodeModel;
import com.garrizo.component_lvc_person.api.UserService;
import com.garrizo.component_lvc_person.ui.mvp.contract.AddBankCardContract;

import io.reactivex.Flowable;

import java.util.TreeMap;

import javax.inject.Inject;

/**
 * @description: 添加银行卡数据处理类
 */
public class AddBankCardModel extends SendCodeModel implements AddBankCardContract.Model {

    @Inject
    public AddBankCardModel(IRepositoryManager iRepositoryManager) {
        super(iRepositoryManager);
    }

    @Override
    public Flowable<Object> addBankCard(TreeMap<String, Object> params) {
        // The form fields in params pass through unchanged, and only success or failure is of
        // interest because the result type is Object.
        return mRepositoryManager.obtainRetrofitService(UserService.class).addBankCard(params)
                .compose(RxUtils.handleResult());
    }
}
