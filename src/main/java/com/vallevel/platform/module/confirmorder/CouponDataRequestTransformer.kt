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
     * flatMap lets overlapping requests all emit, in the order they complete.
     */
    override fun apply(upstream: Observable<Any>): ObservableSource<Coupon> {
        return upstream.flatMap(CouponDataRequestMapper(this))
    }
}
