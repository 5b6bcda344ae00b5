/*
 * Maps each Coupon through an InitCouponDataMapper bound to this view model, giving one true per
 * coupon once the view model has been updated.
 */
package com.vallevel.platform.module.confirmorder.v2

import com.vallevel.platform.bean.coupon.Coupon

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class InitCouponDataTransformer(val viewModel: NewConfirmViewModel) : ObservableTransformer<Coupon, Boolean> {
    override fun apply(trans: Observable<Coupon>): ObservableSource<Boolean> {
        return trans.map(InitCouponDataMapper(this))
    }

}
