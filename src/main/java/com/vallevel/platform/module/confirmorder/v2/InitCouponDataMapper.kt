/*
 * Applies a recommended coupon to the order view model. It records whether a coupon applies and
 * its discount, publishes the coupon, stores it under the platform's stationed user id, and then
 * signals a data change. Because it sets LiveData values directly, the stream must deliver on the
 * main thread.
 */
package com.vallevel.platform.module.confirmorder.v2

import com.vallevel.platform.bean.confirmorder.NewConfirmBean
import com.vallevel.platform.bean.coupon.Coupon

import io.reactivex.functions.Function

import java.math.BigDecimal

class InitCouponDataMapper(private val transformer: InitCouponDataTransformer) : Function<Coupon, Boolean> {

    override fun apply(it: Coupon): Boolean {
        val bean: NewConfirmBean? = transformer.viewModel.initConfirmDataLiveData.value

        // When no coupon exists, the count and discount reset to zero. Otherwise exactly one
        // coupon is counted, with orderDecreaseAmount as the discount.
        if (!it.isExists) {
            transformer.viewModel.confirmLackInfo.canUseCouponCount = 0
            transformer.viewModel.confirmLackInfo.isUseCoupon = false
            transformer.viewModel.confirmLackInfo.couponDiscouns = BigDecimal.ZERO
        } else {
            transformer.viewModel.confirmLackInfo.canUseCouponCount = 1
            transformer.viewModel.confirmLackInfo.isUseCoupon = true
            transformer.viewModel.confirmLackInfo.couponDiscouns = it.orderDecreaseAmount
        }

        transformer.viewModel.platformCouponLiveData.value = it

        transformer.viewModel.couponData[transformer.viewModel.platformStationedUserId] = it

        // The refresh flag is set before dataChangeLiveData fires, so observers notified by that
        // value already see it.
        transformer.viewModel.isReflashCouponData = true
        transformer.viewModel.dataChangeLiveData.value = true

        return true
    }

}
