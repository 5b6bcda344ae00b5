/*
 * ViewModel that asks CustomServiceResponse for the service list for a stationed user. A
 * successful result is published to serviseListLiveData and the load state switches to content. A
 * failure hands the error message to the error state instead.
 */
package com.vallevel.platform.v2.ui.common.customservice

import androidx.lifecycle.MutableLiveData
import com.vallevel.platform.api.ResultCallBack
import com.vallevel.platform.bean.CustomServiceListBean
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.v2.ui.BaseViewModel

class CustomerServiceModel : BaseViewModel() {
    /**
     * Observers receive each successful list, and every new request replaces the previous value.
     */
    var serviseListLiveData = MutableLiveData<CustomServiceListBean>()

    private val response = CustomServiceResponse()

    fun getServiceMessageList(stationed_user_id:String) {
        response.getSkuBasicProductInfo(stationed_user_id,object : ResultCallBack<CustomServiceListBean> {
            override fun onSuccess(result: CustomServiceListBean) {
                // The data is set before the status changes to content, so a view that reacts to
                // the content state can already read the list.
                serviseListLiveData.value = result
                updateMultipleStatus(MultipleLoadState.STATUS_CONTENT)
            }

            override fun onFailure(responseThrowable: ExceptionHandle.ResponseThrowable) {
                // Only the message text reaches the error state; the rest of the throwable is
                // dropped here.
                updateMultipleError(responseThrowable.responseMessage)
            }
        })
    }


}
