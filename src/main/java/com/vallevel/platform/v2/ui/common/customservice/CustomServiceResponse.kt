/*
 * Loads the customer-service list for a stationed user and reports the result through a
 * ResultCallBack. The request goes out through Retrofit, RxResultCompat turns the response into a
 * CustomServiceListBean, and MySubscriber passes either the bean or the error on to the callback.
 */
package com.vallevel.platform.v2.ui.common.customservice

import com.vallevel.platform.api.ResultCallBack
import com.vallevel.platform.bean.CustomServiceListBean
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat

class CustomServiceResponse {



    fun getSkuBasicProductInfo(stationed_user_id:String?, resultCallBack: ResultCallBack<CustomServiceListBean>) {
        // stationed_user_id is passed to ParamsUtil.getMapRequest unchanged. If it is null, that
        // helper decides what gets sent.
        RetrofitUtil.executeResult(
                RetrofitUtil.getDefault().getCustomServiceList(ParamsUtil.getMapRequest(mapOf("stationed_user_id" to stationed_user_id)))
                        .compose(RxResultCompat.handleBaseResult(CustomServiceListBean::class.java))
                , object : MySubscriber<CustomServiceListBean>() {
            override fun _onNext(tObjet: CustomServiceListBean) {
                resultCallBack.onSuccess(tObjet)
            }

            // Failures arrive already wrapped as ResponseThrowable, so callers receive one error
            // type.
            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                resultCallBack.onFailure(responseThrowable)
            }
        })
    }

}
