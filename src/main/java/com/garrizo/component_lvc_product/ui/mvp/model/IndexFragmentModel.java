/*
 * Implements the index-fragment Model. getAdvertisementByZoneKey obtains ProductService from the
 * repository manager held by BaseModel, asks for the advertisement of one zone key and passes the
 * untyped result through RxUtils.handleResult.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.mvp.BaseModel;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_product.api.ProductService;
import com.garrizo.component_lvc_product.ui.mvp.contract.IndexFragmentContract;

import io.reactivex.Flowable;

public class IndexFragmentModel extends BaseModel implements IndexFragmentContract.Model {
    public IndexFragmentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);//须调用super的构造函数,传入repositoryManager
    }

    @Override
    public Flowable<Object> getAdvertisementByZoneKey(int zoneKey) {
        return mRepositoryManager
                .obtainRetrofitService(ProductService.class)
                .getAdvertisementByZoneKey(zoneKey)
                .compose(RxUtils.handleResult());
    }
}
