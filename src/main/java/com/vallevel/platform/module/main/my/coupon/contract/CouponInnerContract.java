package com.vallevel.platform.module.main.my.coupon.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseListView;
import com.vallevel.platform.bean.main.my.coupon.CouponBean;
import com.vallevel.platform.bean.main.my.coupon.CouponListBean;

import io.reactivex.Observable;

/**
 * Contract binding the paged coupon list's presenter, view and model to one another.
 */
public interface CouponInnerContract {
    interface  Presenter extends IBasePresenter<View> {
       void getData(int pageSize, boolean showHud);

        void getMoreData(int pageSize);
    }

    interface  View extends IBaseListView<CouponListBean> {
    }
    interface CouponModel{
        /**
         * Callers pass a page number starting at 1 and the number of items per page.
         */
        Observable<CouponBean> getCouponList(int page, int pageSize );
    }
}
