package com.vallevel.platform.module.main.my.coupon.model;

import com.vallevel.platform.bean.main.my.coupon.CouponBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.coupon.contract.CouponInnerContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

/**
 * My coupons (/personal/coupon/list), one page at a time.
 */
public class CouponModelImpl extends BaseModel implements CouponInnerContract.CouponModel {

    @Override
    public Observable<CouponBean> getCouponList(int page, int pageSize) {
        paramsMap.clear();
        paramsMap.put("index", page);
        paramsMap.put("pageSize", pageSize);
        return RetrofitUtil.getDefault().getCouponList(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(CouponBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
