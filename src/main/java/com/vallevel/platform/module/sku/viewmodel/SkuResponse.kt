/*
 * Turns the model's Rx request for a sale product's basic SKU information into ResultCallBack
 * calls: onResponseStart first, then onSuccess with the bean or onFailure with the error that
 * MySubscriber hands over.
 */
package com.vallevel.platform.module.sku.viewmodel

import com.vallevel.platform.api.ResultCallBack
import com.vallevel.platform.module.sku.SkuFragmentContract
import com.vallevel.platform.module.sku.bean.SkuProductBasicBean
import com.vallevel.platform.module.sku.model.SkuFragmentModelImpl
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber

/**
 * The SKU dialog's requests answered through a callback.
 */
class SkuResponse {
    /**
     * Each SkuResponse creates its own model, so view models that hold one do not share it.
     */
    private val skuFragmentModel: SkuFragmentContract.Model = SkuFragmentModelImpl()

    /** The product's basic SKU information (not customised). */
    fun getSkuBasicProductInfo(saleProductId: String, callBack: ResultCallBack<SkuProductBasicBean>) {
        // Signalled before subscribing, so the start notice comes ahead of any result.
        callBack.onResponseStart()
        skuFragmentModel.getSkuProductBasicInfo(saleProductId, 0)
            .subscribe(object : MySubscriber<SkuProductBasicBean>() {
                override fun _onNext(t: SkuProductBasicBean) {
                    callBack.onSuccess(t)
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    callBack.onFailure(responseThrowable)
                }
            })
    }
}
