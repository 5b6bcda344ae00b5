/*
 * Sends edited profile fields to UserService, and extends UploadImgModel so that class's members
 * are available on the same model as the update.
 */
package com.garrizo.component_lvc_person.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.mvp.UploadImgModel;
import com.garrizo.component_lvc_person.api.UserService;
import com.garrizo.component_lvc_person.ui.mvp.contract.UpdateUserInfoContract;

import io.reactivex.Flowable;

import java.util.TreeMap;

import javax.inject.Inject;

/**
 * @description: 修改用户信息数据处理类
 */
public class UpdateUserInfoModel extends UploadImgModel implements UpdateUserInfoContract.Model {


    @Inject
    public UpdateUserInfoModel(IRepositoryManager iRepositoryManager) {
        super(iRepositoryManager);
    }

    @Override
    public Flowable<Object> updateUserInfo(TreeMap<String, Object> params) {
        // The params map passes through unchanged with its keys in sorted String order, and the
        // Object result signals only success or failure.
        return mRepositoryManager.obtainRetrofitService(UserService.class).updateUserInfo(params)
                .compose(RxUtils.handleResult());
    }
}
