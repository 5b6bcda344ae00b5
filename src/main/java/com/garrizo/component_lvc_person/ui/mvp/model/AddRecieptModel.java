/*
 * Sends a new invoice record to UserService through the single call below, using only the
 * repository manager inherited through BaseModel.
 */
package com.garrizo.component_lvc_person.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.mvp.BaseModel;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_person.api.UserService;
import com.garrizo.component_lvc_person.ui.mvp.contract.AddRecieptContract;

import io.reactivex.Flowable;

import java.util.TreeMap;

import javax.inject.Inject;

/**
 * @description: 新增发票信息数据处理类
 */
public class AddRecieptModel extends BaseModel implements AddRecieptContract.Model {

    @Inject
    public AddRecieptModel(IRepositoryManager iRepositoryManager) {
        super(iRepositoryManager);
    }


    @Override
    public Flowable<Object> addReciept(TreeMap<String, Object> params) {
        // The params map is forwarded unchanged, and the Object result only signals success or
        // failure once RxUtils.handleResult() is applied.
        return mRepositoryManager.obtainRetrofitService(UserService.class).addReciept(params)
                .compose(RxUtils.handleResult());
    }
}
