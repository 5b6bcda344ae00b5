/*
 * Backs the add-address form by submitting a new address and loading the region pickers one level
 * at a time: provinces, then the cities under a province id, then the districts under a city id.
 * It extends UploadImgModel, so the same presenter also gets what that class offers. Every method
 * here obtains UserService and composes RxUtils.handleResult() onto the call.
 */
package com.garrizo.component_lvc_person.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.bean.Province;
import com.garrizo.common_service.mvp.UploadImgModel;
import com.garrizo.component_lvc_person.api.UserService;
import com.garrizo.component_lvc_person.ui.mvp.contract.AddAddrContract;

import io.reactivex.Flowable;

import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

/**
 * @description: 新增地址数据处理类
 */
public class AddAddrModel extends UploadImgModel implements AddAddrContract.Model {

    @Inject
    public AddAddrModel(IRepositoryManager iRepositoryManager) {
        super(iRepositoryManager);
    }

    @Override
    public Flowable<Object> addAddress(TreeMap<String, Object> params) {
        // The params map goes to the service unchanged, and because it is a TreeMap its keys
        // iterate in sorted String order.
        return mRepositoryManager.obtainRetrofitService(UserService.class).addAddr(params)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<List<Province>> getProvinceList() {
        return mRepositoryManager.obtainRetrofitService(UserService.class).getProvinceList()
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<List<Province>> getCityList(int pid) {
        // Cities come back as the same Province type used for provinces and districts.
        return mRepositoryManager.obtainRetrofitService(UserService.class).getCityList(pid)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<List<Province>> getDistricList(int cityId) {
        // The district list is keyed by a city id rather than a province id.
        return mRepositoryManager.obtainRetrofitService(UserService.class).getDistrictList(cityId)
                .compose(RxUtils.handleResult());
    }
}
