/*
 * Model for a category's product list: the caller's TreeMap of request parameters goes to
 * ProductService.getClassifyProductList, and the response, composed with RxUtils.handleResult,
 * comes back as a Flowable of ClassifyProductList.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.mvp.BaseModel;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_product.api.ProductService;
import com.garrizo.component_lvc_product.bean.ClassifyProductList;
import com.garrizo.component_lvc_product.ui.mvp.contract.ThirdCategoryProductListContract;

import io.reactivex.Flowable;

import java.util.TreeMap;

import javax.inject.Inject;

public class ThirdCategoryProductListModel extends BaseModel implements ThirdCategoryProductListContract.Model {

    @Inject
    public ThirdCategoryProductListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The presenter chooses every parameter name and value; this method adds none and checks none.
     */
    @Override
    public Flowable<ClassifyProductList> getClassifyProductList(TreeMap<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(ProductService.class).getClassifyProductList(params)
                .compose(RxUtils.handleResult());
    }
}
