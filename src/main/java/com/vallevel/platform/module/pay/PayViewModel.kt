/*
 * Pay-screen view model that loads the account balance, the order list and the monthly-account
 * status from PayModelImpl, and that sends a payment SMS code, publishing each result through
 * LiveData fields for the view to observe. Each request registers its Disposable with
 * addDisposable when subscribed; the two order loads also toggle the loading state around the
 * request. A successful SMS send restarts a 60-second countdown that reports to codeTimerLiveData,
 * and onCleared cancels that timer.
 */
package com.vallevel.platform.module.pay

import android.os.CountDownTimer

import androidx.lifecycle.MutableLiveData

import com.vallevel.platform.bean.CountDownTimerData
import com.vallevel.platform.bean.ResponseSmsCodeData
import com.vallevel.platform.bean.main.my.fund.AccountBean
import com.vallevel.platform.bean.pay.ChargeInitBean
import com.vallevel.platform.bean.pay.PayOrderListData
import com.vallevel.platform.module.pay.model.PayModelImpl
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.ui.BaseViewModel

import io.reactivex.Observable

class PayViewModel : BaseViewModel() {

    private val payModel = PayModelImpl()

    val accountBalanceInfoLiveData: MutableLiveData<AccountBean> = MutableLiveData()

    /**
     * Until an AccountBean arrives, this falls back to "0.00", so reading it before
     * getRechargeOrderInfo or getOrderInfo has emitted gives that text rather than null.
     */
    val accountBalanceStr: String
        get() = accountBalanceInfoLiveData.value?.account_balance ?: "0.00"

    val creditBalance: String
        get() = accountBalanceInfoLiveData.value?.credit_money_balance ?: "0.00"
    val payOrderListDataLiveData: MutableLiveData<PayOrderListData> = MutableLiveData()
    val monthAccountLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val payRequestStateLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val smsCodeCheckLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Being lateinit, reading this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rechargeInitData: ChargeInitBean
    /**
     * 是否是充值判断标记
     */
    var isRechargeFlag = false

    /**
     * 获取充值订单信息
     */
    fun getRechargeOrderInfo(payId: String) {
        val payAccountObservable = payModel.getPayAccountInfo()
        val payOrderObservable = payModel.getPayOrderList(payId)
        // concat subscribes to the order-list request only after the account request completes, so
        // results arrive in that order; an error in the first source stops the second and goes to
        // _onError.
        Observable.concat(payAccountObservable, payOrderObservable)
                .doOnSubscribe {
                    addDisposable(it)
                    updateLoadingState(true)
                }.doFinally {
                    updateLoadingState(false)
                }
                .subscribe(object : MySubscriber<Any>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        payRequestStateLiveData.value = false
                    }

                    // Both sources emit into one Any stream, so the item's type decides which
                    // LiveData receives it; items of any other type are dropped.
                    override fun _onNext(tObjet: Any) {
                        if (tObjet is AccountBean) {
                            accountBalanceInfoLiveData.value = tObjet
                        } else if (tObjet is PayOrderListData) {
                            payOrderListDataLiveData.value = tObjet
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // This becomes true only after every concatenated source has completed
                        // without error; a failure sets false through _onError instead.
                        payRequestStateLiveData.value = true
                    }

                })
    }

    /**
     * 获取订单信息
     */
    fun getOrderInfo(payId: String) {
        val payAccountObservable = payModel.getPayAccountInfo()
        val payOrderObservable = payModel.getPayOrderList(payId)
        // The credit query runs before the account and order requests, and its Int result is the
        // only emission routed to monthAccountLiveData.
        Observable.concat(payModel.query_account_credit(),payAccountObservable, payOrderObservable)
                .doOnSubscribe {
                    addDisposable(it)
                    updateLoadingState(true)
                }.doFinally {
                    updateLoadingState(false)
                }
                .subscribe(object : MySubscriber<Any>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        payRequestStateLiveData.value = false
                    }

                    override fun _onNext(tObjet: Any) {
                        if (tObjet is AccountBean) {
                            accountBalanceInfoLiveData.value = tObjet
                        } else if (tObjet is PayOrderListData) {
                            payOrderListDataLiveData.value = tObjet
                        } else if (tObjet is Int) {
                            // 1 表示月结账户
                            monthAccountLiveData.value = tObjet == 1
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        payRequestStateLiveData.value = true
                    }

                })
    }

    /**
     * Unlike the order loads, this request does not toggle the loading state.
     */
    fun sendPaySmsCode() {
        payModel.getPayVerify()
                .doOnSubscribe {
                    addDisposable(it)
                }
                .subscribe(object : MySubscriber<String>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        smsSendLiveData.value = ResponseSmsCodeData(false, responseThrowable.responseMessage)
                        updateToastMessage(responseThrowable.responseMessage)
                    }

                    override fun _onNext(tObjet: String) {
                        // The returned text is kept in payMessage and published with a true flag;
                        // on error the flag is false and the same message is also toasted.
                        payMessage = tObjet
                        smsSendLiveData.value = ResponseSmsCodeData(true, tObjet)
                        // Cancelling first makes a repeated send restart the countdown from the
                        // full minute instead of leaving an earlier run going.
                        mCountDownTimer.cancel()
                        mCountDownTimer.start()
                    }

                })
    }


    var payMessage = ""
    var remark = ""
    val smsSendLiveData: MutableLiveData<ResponseSmsCodeData> = MutableLiveData()

    /**
     * With 60000 ms and a 1000 ms interval, onTick posts the remaining milliseconds about once per
     * second, then onFinish posts 0 with the finished flag set.
     */
    private class MyCountDownTimer(millisInFuture: Long, countDownInterval: Long
                                   , val liveData: MutableLiveData<CountDownTimerData>)
        : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            liveData.value = CountDownTimerData(millisUntilFinished, false)
        }

        override fun onFinish() {
            liveData.value = CountDownTimerData(0, true)
        }
    }

    val codeTimerLiveData: MutableLiveData<CountDownTimerData> = MutableLiveData()
    /**
     * Kotlin initializes properties in declaration order, so codeTimerLiveData must stay declared
     * above this line or the timer would receive null.
     */
    private var mCountDownTimer = MyCountDownTimer(60 * 1000, 1000, codeTimerLiveData)

    override fun onCleared() {
        // Cancelling stops the ticks that would otherwise keep posting to LiveData after the view
        // model is cleared.
        mCountDownTimer.cancel()
        super.onCleared()
    }

}
