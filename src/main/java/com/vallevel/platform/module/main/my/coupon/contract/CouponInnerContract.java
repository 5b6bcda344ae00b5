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
         * Callers pass a page number starting at 1 and the coupon type of the tab (1 unused, 3
         * expired, 2 used), which the presenter receives in its pageSize slot.
         */
        Observable<CouponBean> getCouponList(int page, int type );
    }
}
