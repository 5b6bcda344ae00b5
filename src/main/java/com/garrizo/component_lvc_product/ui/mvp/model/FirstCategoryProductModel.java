/*
 * Implements the six product-list queries of FirstCategoryProductContract. Each one obtains
 * ProductService from the repository manager held by BaseModel, forwards the caller's TreeMap of
 * options to the endpoint of the same name and passes the result through RxUtils.handleResult. The
 * methods differ only in which endpoint they call, so the service decides which option keys are
 * expected, not this class. No state is kept between calls.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.mvp.BaseModel;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_product.api.ProductService;
import com.garrizo.component_lvc_product.bean.ClassifyProductList;
import com.garrizo.component_lvc_product.ui.mvp.contract.FirstCategoryProductContract;

import io.reactivex.Flowable;

import java.util.TreeMap;

import javax.inject.Inject;

public class FirstCategoryProductModel extends BaseModel implements FirstCategoryProductContract.Model {
    @Inject
    public FirstCategoryProductModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);//须调用super的构造函数,传入repositoryManager
    }

    @Override
    public Flowable<ClassifyProductList> getWeihuoProductList(TreeMap<String, Object> options) {
        // Choose the method by which list is wanted; all six emit ClassifyProductList, so the
        // View's single success callback accepts the result of any of them.
        return mRepositoryManager
                .obtainRetrofitService(ProductService.class)
                .getWeihuoProductList(options)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<ClassifyProductList> getRecommendProductList(TreeMap<String, Object> options) {
        return mRepositoryManager
                .obtainRetrofitService(ProductService.class)
                .getRecommendProductList(options)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<ClassifyProductList> getCloudSendProductList(TreeMap<String, Object> options) {
        return mRepositoryManager
                .obtainRetrofitService(ProductService.class)
                .getCloudSendProductList(options)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<ClassifyProductList> getBrandProductList(TreeMap<String, Object> options) {
        return mRepositoryManager
                .obtainRetrofitService(ProductService.class)
                .getBrandProductList(options)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<ClassifyProductList> getClassifyProductList(TreeMap<String, Object> options) {
        // Calls the same endpoint, in the same way, as IndexClassifyModel.getClassifyProductList.
        return mRepositoryManager
                .obtainRetrofitService(ProductService.class)
                .getClassifyProductList(options)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<ClassifyProductList> getCollageList(TreeMap<String, Object> options) {
        // getCollageList also emits ClassifyProductList, so collage results reach the view in the
        // same type as ordinary product lists.
        return mRepositoryManager
                .obtainRetrofitService(ProductService.class)
                .getCollageList(options)
                .compose(RxUtils.handleResult());
    }
}
