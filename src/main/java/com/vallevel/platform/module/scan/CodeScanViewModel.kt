package com.vallevel.platform.module.scan

import androidx.lifecycle.MutableLiveData
import com.vallevel.platform.api.ApiService
import com.vallevel.platform.bean.RequestParams
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import com.vallevel.platform.v2.ui.BaseViewModel
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * Looks up the product of a code: one typed into the search field (checkProduct, /product/check)
 * or read by the camera or from an album picture (getQrCodeResult, /product/info/code). The found
 * product goes to scanCodeResultLiveData.
 */
class CodeScanViewModel : BaseViewModel() {

    private val model = BaseModel()

    val scanCodeResultLiveData: MutableLiveData<ScanCodeResult> = MutableLiveData()

    /** A code typed by the user. */
    fun checkProduct(code: String) {
        val input = code.trim()
        if (input.isEmpty()) {
            updateToastMessage("请输入商品条码")
            return
        }
        queryProduct(input) { api, body -> api.getInfoProductCheck(body) }
    }

    /** A code the scanner read (camera or album picture). */
    fun getQrCodeResult(code: String) {
        val input = code.trim()
        if (input.isEmpty()) {
            updateToastMessage("可见区域内无条码，请对准商品条码")
            return
        }
        queryProduct(input) { api, body -> api.getInfoProductCode(body) }
    }

    private fun queryProduct(
        code: String,
        request: (ApiService, RequestBody) -> Observable<RequestParams<String>>
    ) {
        val params: MutableMap<String, Any> = HashMap()
        params["code"] = code
        request(RetrofitUtil.getDefault(), model.getParams(params))
            .compose(RxResultCompat.handleBaseResult(ScanCodeResult::class.java))
            .compose(RxSchedulerHepler.io_main())
            .doOnSubscribe {
                addDisposable(it)
                updateLoadingState(true)
            }
            .doFinally { updateLoadingState(false) }
            .subscribe(object : MySubscriber<ScanCodeResult>() {
                override fun _onNext(t: ScanCodeResult) {
                    t.code = code
                    if (t.saleProductId.isNullOrEmpty()) {
                        updateToastMessage("未找到该条码对应的商品")
                    }
                    scanCodeResultLiveData.value = t
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    updateToastMessage(responseThrowable.message ?: "未找到该条码对应的商品")
                    // The scanner stops spotting after a read: an empty result lets it start again.
                    scanCodeResultLiveData.value = ScanCodeResult().also { it.code = code }
                }
            })
    }
}
