/*
 * Lists the user's saved invoice records and deletes one by id, with both calls going through
 * UserService and RxUtils.handleResult().
 */
package com.garrizo.component_lvc_person.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.mvp.BaseModel;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.bean.Reciept;
import com.garrizo.component_lvc_person.api.UserService;
import com.garrizo.component_lvc_person.ui.mvp.contract.RecieptListContract;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Inject;

/**
 * @description: 发票信息数据处理类
 */
public class RecieptListModel extends BaseModel implements RecieptListContract.Model {

    @Inject
    public RecieptListModel(IRepositoryManager iRepositoryManager) {
        super(iRepositoryManager);
    }

    @Override
    public Flowable<List<Reciept>> getRecieptList() {
        // The service is obtained on every call rather than kept in a field.
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .getRecieptList()
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<Object> delReciept(int id) {
        // The id selects one record, and the Object result only signals success or failure, so the
        // list has to be fetched again to show the change.
        return mRepositoryManager.obtainRetrofitService(UserService.class).delReciept(id)
                .compose(RxUtils.handleResult());
    }
}
