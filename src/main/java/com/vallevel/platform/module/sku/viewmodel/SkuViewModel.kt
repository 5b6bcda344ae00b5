/*
 * Loads the basic SKU information through SkuResponse and mirrors the request in the base view
 * model's load status: loading when it starts, content once the bean has been posted, or an error
 * with the server's message.
 */
package com.vallevel.platform.module.sku.viewmodel

import androidx.lifecycle.MutableLiveData

import com.vallevel.platform.api.ResultCallBack
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.module.sku.bean.SkuProductBasicBean
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.v2.ui.BaseViewModel

/**
 * The SKU dialog's state: the product's basic SKU information, which decides the dialog's tabs, and
 * the loading status of the dialog.
 */
class SkuViewModel : BaseViewModel() {
    private val response = SkuResponse()

    val skuBasicProductLiveData = MutableLiveData<SkuProductBasicBean>()

    fun getSkuBasicData(saleProductId: String) {
        updateMultipleStatus(MultipleLoadState.STATUS_LOADING)
        response.getSkuBasicProductInfo(saleProductId, object : ResultCallBack<SkuProductBasicBean> {
            override fun onSuccess(result: SkuProductBasicBean) {
                // LiveData's setValue must run on the main thread, so the callback is expected
                // there; observers receive the bean before the status turns to content.
                skuBasicProductLiveData.value = result
                updateMultipleStatus(MultipleLoadState.STATUS_CONTENT)
            }

            override fun onFailure(responseThrowable: ExceptionHandle.ResponseThrowable) {
                // On failure the LiveData keeps its previous value.
                updateMultipleError(responseThrowable.responseMessage)
            }
        })
    }
}
