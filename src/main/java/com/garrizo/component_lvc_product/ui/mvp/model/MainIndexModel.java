/*
 * Model for an index screen that loads the product category list: it obtains the ProductService
 * proxy from the repository manager and returns the category request, composed with
 * RxUtils.handleResult, as a Flowable.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.mvp.BaseModel;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_product.api.ProductService;
import com.garrizo.component_lvc_product.bean.ProductCategory;
import com.garrizo.component_lvc_product.ui.mvp.contract.MainIndexContract;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Inject;

public class MainIndexModel extends BaseModel implements MainIndexContract.Model {

    @Inject
    public MainIndexModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Uses the same ProductService call and transformer as MainClassifyModel, so both screens
     * receive the same category data shape.
     */
    @Override
    public Flowable<List<ProductCategory>> getProductCategoryList() {
        return mRepositoryManager.obtainRetrofitService(ProductService.class).getProductCategoryList()
                .compose(RxUtils.handleResult());
    }
}
