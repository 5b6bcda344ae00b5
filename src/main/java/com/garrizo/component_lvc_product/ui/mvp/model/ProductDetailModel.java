/*
 * Network layer for the product detail screen: it turns each contract call into one Retrofit
 * request, passes that request through RxUtils.handleResult and returns it as a Flowable. Product,
 * collage, record-list and brand lookups go to ProductService. The cart actions addCart and buyNow
 * go to CommonService from the shared service module. The class holds no state of its own, and
 * every method obtains its service from the inherited repository manager at call time, so the
 * methods may be called in any order.
 */
package com.garrizo.component_lvc_product.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.mvp.BaseModel;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.api.CommonService;
import com.garrizo.common_service.bean.CartSubmit;
import com.garrizo.component_lvc_product.api.ProductService;
import com.garrizo.component_lvc_product.bean.Brand;
import com.garrizo.component_lvc_product.bean.ProductDetail;
import com.garrizo.component_lvc_product.bean.RecordListBean;
import com.garrizo.component_lvc_product.ui.mvp.contract.ProductDetailContract;

import io.reactivex.Flowable;

import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

public class ProductDetailModel extends BaseModel implements ProductDetailContract.Model {

    @Inject
    public ProductDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Flowable<ProductDetail> getProductDetail(int productId) {
        return mRepositoryManager.obtainRetrofitService(ProductService.class).getProductDetail(productId)
                .compose(RxUtils.handleResult());
    }

    /**
     * Takes the same product id parameter as getProductDetail but calls a separate service
     * endpoint; both results are ProductDetail.
     */
    @Override
    public Flowable<ProductDetail> getCollageDetail(int productId) {
        return mRepositoryManager.obtainRetrofitService(ProductService.class).getCollageDetail(productId)
                .compose(RxUtils.handleResult());
    }

    /**
     * The caller's TreeMap goes to the service unchanged, with its keys in sorted String order.
     */
    @Override
    public Flowable<List<RecordListBean>> getRecordList(TreeMap<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(ProductService.class).getRecordList(params)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<Integer> addCart(int speId, int num) {
        // speId and num are not range-checked here, so any zero or negative value reaches
        // the service unchanged.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).addCart(speId,num)
                .compose(RxUtils.handleResult());
    }

    /**
     * Calls the same service as addCart with the same spec id and quantity, but yields a
     * CartSubmit instead of an Integer.
     */
    @Override
    public Flowable<CartSubmit> buyNow(int speId, int num){
        return mRepositoryManager.obtainRetrofitService(CommonService.class).buyNow(speId,num)
                .compose(RxUtils.handleResult());
    }

    /**
     * Brand lookup by id through ProductService; its result type is the same Brand used by the
     * brand screens.
     */
    @Override
    public Flowable<Brand> getBrandInfo(int brandId){
        return mRepositoryManager.obtainRetrofitService(ProductService.class).getBrandInfo(brandId)
                .compose(RxUtils.handleResult());
    }
}
