/*
 * Implements the cloud-send Model with four service calls that share one pattern: obtain
 * ProductService from the repository manager held by BaseModel, call the matching endpoint and
 * pass the Flowable through RxUtils.handleResult. No state lives here beyond that manager, so the
 * methods can be called in any order.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.mvp.BaseModel;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_product.api.ProductService;
import com.garrizo.component_lvc_product.bean.Brand;
import com.garrizo.component_lvc_product.bean.ProductCategory;
import com.garrizo.component_lvc_product.ui.mvp.contract.CloudSendProductContract;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Inject;

public class CloudSendProductModel extends BaseModel implements CloudSendProductContract.Model {

    @Inject
    public CloudSendProductModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);//须调用super的构造函数,传入repositoryManager
    }

    @Override
    public Flowable<List<ProductCategory>> getProductCategoryList() {
        return mRepositoryManager
                .obtainRetrofitService(ProductService.class)
                .getProductCategoryList()
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<Brand> getBrandInfo(int id) {
        return mRepositoryManager
                .obtainRetrofitService(ProductService.class)
                .getBrandInfo(id)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<Brand> getCloudSendInfo() {
        return mRepositoryManager
                .obtainRetrofitService(ProductService.class)
                .getCloudSendInfo()
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<Object> setBrandCollection(int id, int isCollection) {
        return mRepositoryManager
                .obtainRetrofitService(ProductService.class)
                .setBrandCollection(id, isCollection)
                .compose(RxUtils.handleResult());
    }
}
