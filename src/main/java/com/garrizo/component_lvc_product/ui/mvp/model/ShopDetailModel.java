/*
 * Model for a shop or brand detail screen with a single write action: it sends a brand collection
 * status through ProductService and returns the result, composed with RxUtils.handleResult, as a
 * Flowable of Object.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.mvp.BaseModel;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_product.api.ProductService;
import com.garrizo.component_lvc_product.ui.mvp.contract.ShopDetailContract;

import io.reactivex.Flowable;

import javax.inject.Inject;

public class ShopDetailModel extends BaseModel implements ShopDetailContract.Model {

    @Inject
    public ShopDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * brandId and status are forwarded unchanged, and the result is typed only as Object, so this
     * contract exposes no specific payload.
     */
    @Override
    public Flowable<Object> setBrandCollection(int brandId, int status){
        return mRepositoryManager.obtainRetrofitService(ProductService.class).setBrandCollection(brandId,status)
                .compose(RxUtils.handleResult());
    }
}
