/*
 * Implements the all-category Model. It obtains ProductService from the repository manager held by
 * BaseModel and passes the service's category-list Flowable through the shared
 * RxUtils.handleResult transformer.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.mvp.BaseModel;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_product.api.ProductService;
import com.garrizo.component_lvc_product.bean.ProductCategory;
import com.garrizo.component_lvc_product.ui.mvp.contract.AllCategoryProductContract;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Inject;

public class AllCategoryProductModel extends BaseModel implements AllCategoryProductContract.Model {

    @Inject
    public AllCategoryProductModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);//须调用super的构造函数,传入repositoryManager
    }

    @Override
    public Flowable<List<ProductCategory>> getProductCategoryList() {
        // The service is obtained on each call rather than kept in a field; result handling lives
        // in RxUtils.handleResult, so this method adds no logic of its own.
        return mRepositoryManager
                .obtainRetrofitService(ProductService.class)
                .getProductCategoryList()
                .compose(RxUtils.handleResult());
    }
}
