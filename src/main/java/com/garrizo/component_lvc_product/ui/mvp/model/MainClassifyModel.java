/*
 * Data source for a category screen: it obtains a Retrofit ProductService proxy from the
 * repository manager and returns that service's category-list request as a Flowable of
 * ProductCategory lists, after passing it through the shared RxUtils.handleResult transformer.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.mvp.BaseModel;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_product.api.ProductService;
import com.garrizo.component_lvc_product.bean.ProductCategory;
import com.garrizo.component_lvc_product.ui.mvp.contract.MainClassifyContract;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Inject;

public class MainClassifyModel extends BaseModel implements MainClassifyContract.Model {

    @Inject
    public MainClassifyModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Nothing is cached: every call obtains the service again and builds a fresh request stream.
     */
    @Override
    public Flowable<List<ProductCategory>> getProductCategoryList() {
        return mRepositoryManager.obtainRetrofitService(ProductService.class).getProductCategoryList()
                .compose(RxUtils.handleResult());
    }
}
