/*
 * Builds the parameters for one page of one type of coupons and returns the coupon list request,
 * parsed into CouponBean and switched to the io and main schedulers. The caller supplies the page
 * number and the coupon type, and the page size is fixed at 10.
 */
package com.vallevel.platform.module.main.my.coupon.model;

import com.vallevel.platform.bean.main.my.coupon.CouponBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.coupon.contract.CouponInnerContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

/**
 * My coupons of one type (/personal/coupon/list), one page at a time.
 */
public class CouponModelImpl extends BaseModel implements CouponInnerContract.CouponModel {
    private static final int PAGE_SIZE = 10;

    @Override
    public Observable<CouponBean> getCouponList(int page, int type) {
        // paramsMap belongs to the model instance, so it is cleared first to drop keys left over
        // from an earlier call.
        paramsMap.clear();
        paramsMap.put("index", page);
        paramsMap.put("type", type);
        // Each call asks for at most this many coupons.
        paramsMap.put("pageSize", PAGE_SIZE);
        return RetrofitUtil.getDefault().getCouponList(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(CouponBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
