/*
 * Flat-maps every upstream emission through a CouponDataRequestMapper bound to this view model and
 * isConfirmPost flag, so results from overlapping requests may interleave.
 */
package com.vallevel.platform.module.confirmorder.v2

import com.vallevel.platform.bean.coupon.Coupon

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class CouponDataRequestTransformer(val viewModel: NewConfirmViewModel, val isConfirmPost: Boolean) : ObservableTransformer<Any, Coupon> {

    override fun apply(it: Observable<Any>): ObservableSource<Coupon> {
        return it.flatMap(CouponDataRequestMapper(this))
    }

}
