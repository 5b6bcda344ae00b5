/*
 * Builds the parameters for one page of products usable with a coupon and returns the unwrapped
 * CouponProductListBean with the io_main transformer already applied, so callers only subscribe.
 */
package com.vallevel.platform.module.main.my.coupon.model;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.bean.main.my.coupon.CouponProductListBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.coupon.contract.CouponProductListContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

public class CouponProductListModelImpl extends BaseModel implements CouponProductListContract.Model {

    @Override
    public Observable<CouponProductListBean> getCouponProductList(int index, String sortBy,String couponId) {
        // paramsMap is inherited state reused across calls; clearing it first keeps a sort_by from
        // an earlier call out of a request made with an empty sortBy.
        paramsMap.clear();
        paramsMap.put("index", index);
        // Page size is fixed at 10 here; callers only advance index.
        paramsMap.put("pageSize", 10);
        if (!StringUtils.isEmpty(sortBy)){
            paramsMap.put("sort_by", sortBy);
        }
        // The Model interface names this argument couponType; here it is sent as coupon_id and
        // added even when null.
        paramsMap.put("coupon_id", couponId);
        return RetrofitUtil.getDefault().getCouponProductList(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(CouponProductListBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
