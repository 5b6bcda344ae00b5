/*
 * Sends invoice details to the server for checking and reports success through LiveData.
 * checkInvoiceMessage copies eight invoice fields into a map and wraps it as a request body. The
 * HttpResult is unwrapped, and the scheduler transformer is applied. On success, liveData is set
 * to true and the screen is marked as showing content. On failure, only a toast is shown.
 */
package com.vallevel.platform.module.confirmorder.v2.model

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.vallevel.platform.bean.confirmorder.OrderInvoiceBean
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.HttpResult
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import com.vallevel.platform.v2.ui.BaseViewModel

class CheckInvoiceModel : BaseViewModel() {
    /**
     * Only ever set to true. A failed check leaves it unchanged, so observers never receive false
     * from this class.
     */
    var liveData: MutableLiveData<Boolean> = MutableLiveData()

    fun checkInvoiceMessage(orderInvoiceBean: OrderInvoiceBean) {
        val map = mapOf(
                "invoice_title" to orderInvoiceBean.invoice_title,
                "tax_number" to orderInvoiceBean.tax_number,
                "contact_name" to orderInvoiceBean.contact_name,
                "address_province_id" to orderInvoiceBean.address_province_id,
                "address_city_id" to orderInvoiceBean.address_city_id,
                "address_county_id" to orderInvoiceBean.address_county_id,
                "address_details" to orderInvoiceBean.address_details,
                "email" to orderInvoiceBean.email
        )
        // The map's keys are the field names the checkInvoice request sends, so renaming a key
        // changes what the server receives.
        val body = ParamsUtil.getMapRequest(map)

        // handleHttpResult is applied before io_main, so unwrapping happens upstream of the thread
        // switch that io_main sets up.
        RetrofitUtil.getDefault()
                .checkInvoice(body)
                .compose(RxResultCompat.handleHttpResult(String::class.java))
                .compose(RxSchedulerHepler.io_main())
                .subscribe(object : MySubscriber<HttpResult<String>>() {
                    // Errors do not touch liveData or the load status, so a screen waiting on
                    // either will not hear about the failure.
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        ToastUtils.showShort(responseThrowable.message)
                    }

                    override fun _onNext(tObjet: HttpResult<String>) {
                        // Uses setValue rather than postValue, so this callback must run on the
                        // main thread.
                        liveData.value = true
                        updateMultipleStatus(MultipleLoadState.STATUS_CONTENT)
                    }

                })
    }
}
