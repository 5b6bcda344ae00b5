/*
 * Implements the index classify Model with one call. It obtains ProductService from the repository
 * manager held by BaseModel, forwards the TreeMap of options to the classified-list endpoint and
 * passes the Flowable through RxUtils.handleResult.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.mvp.BaseModel;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_product.api.ProductService;
import com.garrizo.component_lvc_product.bean.ClassifyProductList;
import com.garrizo.component_lvc_product.ui.mvp.contract.IndexClassifyContract;

import io.reactivex.Flowable;

import java.util.TreeMap;

import javax.inject.Inject;

public class IndexClassifyModel extends BaseModel implements IndexClassifyContract.Model {
    @Inject
    public IndexClassifyModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);//须调用super的构造函数,传入repositoryManager
    }

    @Override
    public Flowable<ClassifyProductList> getClassifyProductList(TreeMap<String, Object> options) {
        // This is the same service call that FirstCategoryProductModel.getClassifyProductList
        // makes.
        return mRepositoryManager
                .obtainRetrofitService(ProductService.class)
                .getClassifyProductList(options)
                .compose(RxUtils.handleResult());
    }
}
