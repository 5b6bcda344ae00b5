/*
 * Implements the brand-list Model on top of UploadImgModel, which supplies the inherited
 * image-upload calls and takes the repository manager in its constructor. The brand list is
 * fetched through ProductService and passed through RxUtils.handleResult.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.bean.CommonDataList;
import com.garrizo.common_service.mvp.UploadImgModel;
import com.garrizo.component_lvc_product.api.ProductService;
import com.garrizo.component_lvc_product.bean.Brand;
import com.garrizo.component_lvc_product.ui.mvp.contract.BrandListContract;

import io.reactivex.Flowable;

import java.util.TreeMap;

import javax.inject.Inject;

public class BrandListModel extends UploadImgModel implements BrandListContract.Model {
    @Inject
    public BrandListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);//须调用super的构造函数,传入repositoryManager
    }

    @Override
    public Flowable<CommonDataList<Brand>> getBrandList(TreeMap<String, Object> options) {
        // options is handed to the service as given; because it is a TreeMap, its keys iterate in
        // sorted order.
        return mRepositoryManager
                .obtainRetrofitService(ProductService.class)
                .getBrandList(options)
                .compose(RxUtils.handleResult());
    }
}
