/*
 * Applies a fetched coupon to the confirm page state. Each ConfirmLackInfo row that shows coupons
 * gets its usable count, use flag and discount set from the coupon. The coupon is also published
 * to platformCouponLiveData, where TotalPriceMapper later reads the discount.
 */
package com.vallevel.platform.module.confirmorder

import com.vallevel.platform.bean.confirmorder.ConfirmLackInfo
import com.vallevel.platform.bean.coupon.Coupon
import io.reactivex.functions.Function
import java.math.BigDecimal

internal class InitCouponMapper(val transformer: InitCouponTransformer) : Function<Coupon, Boolean> {
    override fun apply(coupon: Coupon): Boolean {
        // With no confirm data or no row list, nothing changes, yet the mapper still returns true,
        // so the stream emits true after every coupon.
        val value = transformer.viewModel.initConfirmDataLiveData.value
        if (value != null) {
            val dataList = value.dataList
            if (dataList != null) {
                dataList.forEach {
                    if (it is ConfirmLackInfo) {
                        val confirmTopInfo = it as ConfirmLackInfo
                        if (confirmTopInfo.isShowCoupon) {
                            if (coupon.isExists) {
                                confirmTopInfo.canUseCouponCount = 1
                                confirmTopInfo.isUseCoupon = true
                                confirmTopInfo.couponDiscouns = coupon.orderDecreaseAmount
                                // LiveData setValue must run on the main thread, so the upstream
                                // has to deliver coupons there.
                                transformer.viewModel.platformCouponLiveData.value = coupon
                                // couponData is keyed by the platform stationed user id, and the
                                // else branch removes that same key.
                                transformer.viewModel.couponData.put(transformer.viewModel.getPlatformStationedUserId(), coupon)
                            } else {
                                confirmTopInfo.canUseCouponCount = 0
                                confirmTopInfo.isUseCoupon = false
                                confirmTopInfo.couponDiscouns = BigDecimal.ZERO
                                transformer.viewModel.platformCouponLiveData.value = coupon
                                transformer.viewModel.couponData.remove(transformer.viewModel.getPlatformStationedUserId())
                            }
                            transformer.viewModel.isReflashCouponData = true
                        }
                    }
                }
            }
        }

        return true
    }

}
