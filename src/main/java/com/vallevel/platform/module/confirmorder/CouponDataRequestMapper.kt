/*
 * Turns each upstream signal, ignoring its value, into a recommended-coupon request built from the
 * view model's stored confirm data. In tail mode it emits an empty Coupon without calling the
 * model.
 */
package com.vallevel.platform.module.confirmorder

import android.os.Parcelable

import com.vallevel.platform.bean.confirmorder.ConfirmInitData
import com.vallevel.platform.bean.coupon.Coupon
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * 订单优惠券请求
 *
 */
internal class CouponDataRequestMapper(val transformer: CouponDataRequestTransformer) : Function<Any, ObservableSource<out Coupon>> {
    override fun apply(obj: Any): ObservableSource<out Coupon> {
        // The cast needs initConfirmDataLiveData to be set already, which
        // LogisticsDataRequestMapper does when isInit is true.
        val initData = transformer.viewModel.initConfirmDataLiveData.value as ConfirmInitData
        val initOids = ArrayList<Parcelable>()
        initOids.addAll(initData.initOrderList)
        if (transformer.viewModel.getTailType()) {
            return Observable.just(Coupon())
        }
        val isConfirmPost = if (transformer.isConfirmPost) 2 else 1

        return transformer.viewModel.confirmModel.getRecommendCoupon(isConfirmPost, initOids)
    }
}
