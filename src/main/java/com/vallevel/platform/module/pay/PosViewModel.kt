/*
 * Holds the LiveData for the POS payment screen and runs two RxJava requests through PayModelImpl.
 * getOrderInfo loads the order list, setting loading and then content state around the call and
 * wrapping the result in PayInitData. getPosPayInfo checks payment state once and posts true only
 * when the response number is 1. That subscription is also kept in payDisposables, so
 * cleanPayInfoCheck can cancel it without touching other disposables registered through
 * addDisposable.
 */
package com.vallevel.platform.module.pay

import androidx.lifecycle.MutableLiveData
import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.bean.pay.PayInitData
import com.vallevel.platform.bean.pay.PayOrderListData
import com.vallevel.platform.module.base.MultipleStateResource
import com.vallevel.platform.module.pay.contract.PayContract
import com.vallevel.platform.module.pay.model.PayModelImpl
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.ui.BaseViewModel
import io.reactivex.disposables.CompositeDisposable

class PosViewModel : BaseViewModel() {
    private var payModel: PayContract.PayModel = PayModelImpl()
    val mMultipleStateResourceLiveData = MutableLiveData<MultipleStateResource>()
    val posPayStateLiveData = MutableLiveData<Boolean>()
    val posInitDataLiveData = MutableLiveData<PayInitData>()

    val posEnableBackLiveData = MutableLiveData<Int>()


    /**
     * Kept apart from the base disposables so that only payment-state queries are cancelled when
     * the fragment is hidden.
     */
    private val payDisposables = CompositeDisposable()

    fun getOrderInfo(payId: String) {
        payModel.getPayOrderList(payId)
            .doOnSubscribe {
                mMultipleStateResourceLiveData.value = MultipleStateResource.Loading
                addDisposable(it)
            }.doFinally {
                mMultipleStateResourceLiveData.value = MultipleStateResource.Content
            }.subscribe(object : MySubscriber<PayOrderListData>() {
                override fun _onNext(tObjet: PayOrderListData) {
                    posInitDataLiveData.value = PayInitData(true, tObjet)
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    posInitDataLiveData.value = PayInitData(false, null)
                }
            })
    }

    /**
     * 停止查询pos支付结果
     */
    fun cleanPayInfoCheck() {
        // clear disposes the held subscriptions but leaves the container usable for later queries.
        payDisposables.clear()
    }

    fun getPosPayInfo(pay_id: String) {
        payModel.getPosPayInfo(pay_id)
            .doOnSubscribe {
                addDisposable(it)
                payDisposables.add(it)
            }
            .subscribe(object : MySubscriber<Any>() {
                override fun _onNext(tObjece: Any) {
                    // Any value other than 1 leaves the payment state unchanged.
                    if ((tObjece as Number).toInt() == 1) {
                        posPayStateLiveData.value = true
                    }
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    LogUtils.d(responseThrowable)
                    // Posts false on error; the fragment reacts only to true.
                    posPayStateLiveData.value = false
                }
            })
    }
}
