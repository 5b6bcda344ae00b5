/*
 * Turns each upstream emission into a recommended-coupon request. The emitted value itself is
 * ignored: the current order bean is read from the view model, each shop becomes a request
 * parameter, and the observable from getRecommendCoupon is returned for flatMap to merge.
 */
package com.vallevel.platform.module.confirmorder.v2

import com.vallevel.platform.bean.confirmorder.ConfirmOrderBean
import com.vallevel.platform.bean.confirmorder.NewConfirmBean
import com.vallevel.platform.bean.coupon.Coupon
import com.vallevel.platform.utils.CommonUtil

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class CouponDataRequestMapper(private val transformer: CouponDataRequestTransformer) : Function<Any, ObservableSource<out Coupon>> {

    override fun apply(it: Any): ObservableSource<out Coupon> {
        // Requires initConfirmDataLiveData to already hold a value, which
        // LogisticsDataRequestMapper sets when isInit is true; otherwise !! throws.
        val newConfirmBean: NewConfirmBean = transformer.viewModel.initConfirmDataLiveData.value!!
        val params: ArrayList<ConfirmOrderBean> = arrayListOf()
        // A null shopList still sends the request, with an empty parameter list.
        newConfirmBean.shopList?.let {
            for (bean in it) {
                params.add(transformer.viewModel.setRequestParams(bean))
            }
        }
        // The flag is 2 when isConfirmPost is true, otherwise 1.
        val flag: Int = if (transformer.isConfirmPost) 2 else 1
        return transformer.viewModel.confirmModel.getRecommendCoupon(flag,
                CommonUtil.getInstance().userInfo.user_name, params)
    }

}
