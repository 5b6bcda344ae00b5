/*
 * Loads the saved address list and deletes single addresses for the address management screen. The
 * list comes from CommonService while deletion goes through UserService, and both calls pass
 * through RxUtils.handleResult().
 */
package com.garrizo.component_lvc_person.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.mvp.BaseModel;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.api.CommonService;
import com.garrizo.common_service.bean.Address;
import com.garrizo.component_lvc_person.api.UserService;
import com.garrizo.component_lvc_person.ui.mvp.contract.AddressListContract;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Inject;

/**
 * @description: 地址管理数据处理类
 */
public class AddrListModel extends BaseModel implements AddressListContract.Model {

    @Inject
    public AddrListModel(IRepositoryManager iRepositoryManager) {
        super(iRepositoryManager);
    }

    @Override
    public Flowable<List<Address>> getAddrList() {
        // The list is read from CommonService rather than UserService, so it comes from the shared
        // service interface.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getAddrList()
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<Object> delAddr(int addrId) {
        // addrId identifies one address, and the Object result carries no data beyond success or
        // failure, so a screen that wants the updated list has to call getAddrList() again.
        return mRepositoryManager.obtainRetrofitService(UserService.class).delAddr(addrId)
                .compose(RxUtils.handleResult());
    }
}
