package com.vallevel.platform.module.confirmorder

import com.vallevel.platform.bean.coupon.Coupon
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * 订单优惠券请求
 *
 */
internal class CouponDataRequestTransformer(val viewModel: ConfirmViewModel,val isConfirmPost: Boolean) : ObservableTransformer<Any, Coupon> {
    /**
     * switchMap drops an earlier request's reply once a newer request starts.
     */
    override fun apply(upstream: Observable<Any>): ObservableSource<Coupon> {
        return upstream.switchMap(CouponDataRequestMapper(this))
    }
}
