/*
 * Maps every coupon through InitCouponMapper, which updates the view model's order rows and emits
 * true for each coupon.
 */
package com.vallevel.platform.module.confirmorder

import com.vallevel.platform.bean.coupon.Coupon
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class InitCouponTransformer(val viewModel: ConfirmViewModel) : ObservableTransformer<Coupon, Boolean> {
    override fun apply(trans: Observable<Coupon>): ObservableSource<Boolean> {
        return trans.map(InitCouponMapper(this))
    }

}
