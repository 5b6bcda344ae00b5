/*
 * Drives the product detail screen. It has six requests: product detail, collage detail, record
 * list, add to cart, buy now and brand info. Each calls its model method, applies
 * RxUtils.rxSchedulerHelper() with compose, subscribes with a CommonSubscriber on mView, and
 * registers that subscriber through addSubscribe. Only onNext forwards data to the view; no
 * request here reports a failure to the view, leaving errors to CommonSubscriber. getBrandInfo
 * alone builds its subscriber without the true flag.
 */
package com.garrizo.component_lvc_product.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.bean.CartSubmit;
import com.garrizo.component_lvc_product.bean.Brand;
import com.garrizo.component_lvc_product.bean.ProductDetail;
import com.garrizo.component_lvc_product.bean.RecordListBean;
import com.garrizo.component_lvc_product.ui.mvp.contract.ProductDetailContract;

import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

public class ProductDetailPresenter extends BasePresenter<ProductDetailContract.Model, ProductDetailContract.View> {

    @Inject
    public ProductDetailPresenter(ProductDetailContract.Model model, ProductDetailContract.View rootView) {
        super(model, rootView);
    }

    public void getProductDetail(int productId) {
        addSubscribe(mModel.getProductDetail(productId)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribeWith(new CommonSubscriber<ProductDetail>(mView, true) {
                @Override
                public void onNext(ProductDetail productDetail) {
                    mView.onGetProductDetailSuccess(productDetail);
                }
            }));
    }

    /**
     * Collage detail is emitted as a ProductDetail and delivered through
     * onGetProductDetailSuccess, so the view handles both detail kinds through one callback.
     */
    public void getCollageDetail(int collageId) {
        addSubscribe(mModel.getCollageDetail(collageId)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribeWith(new CommonSubscriber<ProductDetail>(mView, true) {
                @Override
                public void onNext(ProductDetail productDetail) {
                    mView.onGetProductDetailSuccess(productDetail);
                }
            }));
    }

    /**
     * options is passed to the model as given; the list arrives whole in onGetRecordListSuccess.
     */
    public void getRecordList(TreeMap<String, Object> options) {
        addSubscribe(mModel.getRecordList(options)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribeWith(new CommonSubscriber<List<RecordListBean>>(mView, true) {
                @Override
                public void onNext(List<RecordListBean> recordList) {
                    mView.onGetRecordListSuccess(recordList);
                }
            }));
    }

    /**
     * The num argument goes to the model unchanged. The view receives the Integer count from
     * the response.
     */
    public void addCart(int speId, int num) {
        addSubscribe(mModel.addCart(speId, num)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribeWith(new CommonSubscriber<Integer>(mView, true) {
                @Override
                public void onNext(Integer count) {
                    mView.onAddCartSuccess(count);
                }
            }));
    }

    /**
     * speId and num go to the model unchanged. The result is a CartSubmit rather than a count,
     * delivered through onBuyNowSuccess.
     */
    public void buyNow(int speId, int num) {
        addSubscribe(mModel.buyNow(speId, num)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribeWith(new CommonSubscriber<CartSubmit>(mView, true) {
                @Override
                public void onNext(CartSubmit cartSubmit) {
                    mView.onBuyNowSuccess(cartSubmit);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            }));
    }

    /**
     * Its subscriber is built from mView alone, unlike the other five requests here, which also
     * pass true.
     */
    public void getBrandInfo(int brandId) {
        addSubscribe(mModel.getBrandInfo(brandId)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribeWith(new CommonSubscriber<Brand>(mView) {
                @Override
                public void onNext(Brand brand) {
                    mView.onGetBrandInfoSuccess(brand);
                }
            }));
    }
}
