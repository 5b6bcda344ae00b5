/*
 * Holds the seller message list for the dialog and loads it through OrderSellerMessageResponse. A
 * successful request publishes the list to messageLiveData and switches the base load state to
 * content. A failure passes only the error message to the base class and leaves the last published
 * list in place.
 */
package com.vallevel.platform.v2.ui.common.orderSellerMessage

import androidx.lifecycle.MutableLiveData
import com.vallevel.platform.api.ResultCallBack
import com.vallevel.platform.bean.OrderSellerMessageListBean
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.v2.ui.BaseViewModel

class OrderSellerMessageModel : BaseViewModel() {
    /**
     * Setting value is allowed only on the main thread, so onSuccess has to be called there.
     */
    var messageLiveData: MutableLiveData<List<OrderSellerMessageListBean>> = MutableLiveData()
    private val response: OrderSellerMessageResponse = OrderSellerMessageResponse()

    fun getServiceMessageList(orderNumber: String) {
        response.getOrderMessageInfo(orderNumber, object : ResultCallBack<List<OrderSellerMessageListBean>> {
            override fun onSuccess(result: List<OrderSellerMessageListBean>) {
                // Replaces any earlier list, and the dialog's observer then rebuilds its adapter.
                messageLiveData.value = result
                updateMultipleStatus(MultipleLoadState.STATUS_CONTENT)
            }

            override fun onFailure(responseThrowable: ExceptionHandle.ResponseThrowable) {
                updateMultipleError(responseThrowable.responseMessage)
            }
        })
    }
}
