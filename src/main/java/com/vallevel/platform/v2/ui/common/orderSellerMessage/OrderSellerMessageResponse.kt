/*
 * Requests the seller messages for an order over Retrofit and reports the outcome through a
 * ResultCallBack. The order number goes into the request map under "order_number".
 * RxResultCompat.handleBaseListResult turns the response into a list of
 * OrderSellerMessageListBean, and RetrofitUtil.executeResult subscribes with a MySubscriber. That
 * subscriber routes _onNext to onSuccess and _onError to onFailure, and the class keeps no state
 * between calls.
 */
package com.vallevel.platform.v2.ui.common.orderSellerMessage

import com.vallevel.platform.api.ResultCallBack
import com.vallevel.platform.bean.OrderSellerMessageListBean
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat

class OrderSellerMessageResponse {
    /**
     * The order number may be null here and is put into the map unchanged.
     */
    fun getOrderMessageInfo(order_number: String?, resultCallBack: ResultCallBack<List<OrderSellerMessageListBean>>) {
        RetrofitUtil.executeResult(RetrofitUtil.getDefault()
                .getOrderSellerMessageList(ParamsUtil.getMapRequest(mapOf("order_number" to order_number)))
                .compose(RxResultCompat.handleBaseListResult(OrderSellerMessageListBean::class.java))
                , object : MySubscriber<List<OrderSellerMessageListBean>>() {
            // Any error from the request reaches the caller only through onFailure.
            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                resultCallBack.onFailure(responseThrowable)
            }

            // Each emitted list is passed to the caller unchanged.
            override fun _onNext(tObjet: List<OrderSellerMessageListBean>) {
                resultCallBack.onSuccess(tObjet)
            }
        })
    }
}
