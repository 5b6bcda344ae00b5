/*
 * Defines the coupon product list screen: the Model fetches one page of products for a coupon with
 * an optional sort key, the Presenter runs first-page, next-page and cart-count loads, and the
 * View receives each result through its own callback.
 */
package com.vallevel.platform.module.main.my.coupon.contract;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.coupon.CouponProductListBean;
import com.vallevel.platform.module.base.IRxBusPresenter;

import io.reactivex.Observable;

public interface CouponProductListContract {

    interface Model {
        Observable<CouponProductListBean> getCouponProductList(int index, String sortBy,String couponType);
    }

    interface View extends IBaseView {
        void loadCouponData(CouponProductListBean mMCouponProductListBean);

        void loadMoreCouponData(CouponProductListBean mMCouponProductListBean);

        void loadDataError();

        void loadCartCount(String count);
    }

    interface Presenter extends IRxBusPresenter<CouponProductListContract.View> {
        /**
         * In the implementation shown, isRefresh true skips showProgress while the request starts,
         * though hideProgress still runs when it ends.
         */
        void getData(boolean isRefresh,String sortBy,String couponType);

        void getMoreData(String sortBy,String couponType);

        void getCartCount();
    }

}
