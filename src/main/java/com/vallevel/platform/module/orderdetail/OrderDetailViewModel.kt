/*
 * Loads one order's detail into a LiveData stream, links the decoded parts of that order back to
 * their parents, and runs a countdown for the order's cancel or confirm deadline. A successful
 * load from loadDetail starts CountDownTask on a shared Timer, which publishes the remaining
 * milliseconds every 100 ms and reloads the same order once time runs out. The other methods send
 * one-off order actions, such as editing the remark, cancelling, checking payment, confirming
 * receipt and repurchasing, and return their own LiveData for the caller to observe.
 */
package com.vallevel.platform.module.orderdetail

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vallevel.platform.bean.main.my.order.CheckOrderPayStatBack
import com.vallevel.platform.bean.main.my.order.RefundResult
import com.vallevel.platform.module.main.my.order.model.OrderDetailModelImpl
import com.vallevel.platform.module.main.my.order.model.OrderModelImpl
import com.vallevel.platform.module.orderdetail.entity.OrderDetailInfo
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.http.ExceptionHandle.ResponseThrowable
import com.vallevel.platform.utils.http.HttpResult
import com.vallevel.platform.utils.http.MySubscriber
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.Resource
import io.reactivex.disposables.Disposable
import java.util.Timer
import java.util.TimerTask

class OrderDetailViewModel : ViewModel() {
    /**
     * Filled only by loadDetail, which relays each repository emission after rebuilding its data.
     */
    private val orderDetail = MediatorLiveData<Resource<OrderDetailInfo>>()
    val detailResourceLiveData: LiveData<Resource<OrderDetailInfo>> = orderDetail

    internal val remainTime = MutableLiveData<Long>()
    val remainTimeLiveData: LiveData<Long> = remainTime
    /**
     * Holds the task scheduled by startCountDownIfNeeded, so that a new load or onCleared can
     * cancel it before another task is scheduled.
     */
    private var currentTimerTask: TimerTask? = null
    private val countDownTimer = Timer()

    /**
     * Cancelling the Timer as well as the task ends its background thread once the ViewModel is
     * gone.
     */
    override fun onCleared() {
        super.onCleared()
        currentTimerTask?.cancel()
        countDownTimer.cancel()
    }

    private val orderModel = OrderModelImpl()
    private val orderDetailModel = OrderDetailModelImpl()
    /**
     * Kept so that CountDownTask can reload this order when the countdown expires.
     */
    internal var lastLoadedOrderNumber: String? = null

    fun loadDetail(orderId: String) {
        val params = mapOf("order_number" to orderId)
        val liveData = AppDataRepository.get().requestObjectResult("personal/order/detail", params, OrderDetailInfo::class.java)
        lastLoadedOrderNumber = orderId

        orderDetail.addSource(liveData) {
            // Re-decodes the payload through a JSON round trip before any references are set on
            // it; a null payload stays null.
            val data = it.data?.let { data ->
                JsonUtil.decode(JsonUtil.encode(data), OrderDetailInfo::class.java)
            }
            //为各子数据设置指向订单详情的引用
            if (data != null) {
                data.preOrderInfo?.orderDetail = data
                data.baseInfo?.orderDetail = data
                data.amountInfo?.orderDetail = data
                data.receiveInfo?.orderDetail = data
                data.stateInfo?.orderDetail = data
                data.preOrderInfo?.orderDetail = data
                data.expressInfo?.orderDetail = data

                // Each sku points to its product and each product to its owner, so a child can
                // reach its parents without a search.
                data.ownerList?.forEach { owner ->
                    owner.productList?.forEach { product ->
                        product.skuList?.forEach { sku ->
                            sku.productInfo = product
                        }
                        product.ownerInfo = owner
                    }
                    owner.orderDetail = data
                }

                data.childOrderList?.forEach {
                    it.orderDetail = data
                }
            }

            // Keeps the repository's state but swaps in the linked data, and passes the error
            // reason through.
            orderDetail.value = when(it) {
                is Resource.Loading -> Resource.loading(data)
                is Resource.Success -> Resource.success(data)
                is Resource.Error -> Resource.error(it.reason, data)
            }

            // Once the request has finished the source is detached, so later emissions from it are
            // ignored; only a success starts the countdown.
            if (it !is Resource.Loading) {
                orderDetail.removeSource(liveData)

                if (it is Resource.Success) {
                    startCountDownIfNeeded(data)
                }
            }
        }
    }

    fun modifyLeaveMessage(orderNumber: String, message: String): LiveData<Boolean> {
        val params = mapOf("order_number" to orderNumber, "order_remark" to message)
        val liveData = AppDataRepository.get().requestObjectResult("personal/order/remark/edit", params, Any::class.java)
        val result = MediatorLiveData<Boolean>()
        // Emits nothing while loading, true on success and false on error.
        result.addSource(liveData) { res ->
            if (res !is Resource.Loading)
                result.removeSource(liveData)
            if (res is Resource.Success) {
                result.value = true
            } else if (res is Resource.Error) {
                result.value = false
            }
        }
        return result
    }

    fun cancelOrder(orderNumber: String, reason: String, remark: String): LiveData<Resource<RefundResult>> {
        val params = mapOf("order_number" to orderNumber,
                "cancel_reason" to reason,
                "cancel_remark" to remark
        )
        // The repository's stream is returned as is, with no mapping.
        return AppDataRepository.get()
                .requestObjectResult("order/remove", params, RefundResult::class.java)
    }

    fun checkPayInfo(orderNumber: String): LiveData<Resource<CheckOrderPayStatBack>> {
        val result: MutableLiveData<Resource<CheckOrderPayStatBack>> = MutableLiveData()
        // Only success or error is emitted here; unlike repurchaseOrder, there is no loading
        // state.
        orderModel.check(orderNumber).subscribe(object : MySubscriber<CheckOrderPayStatBack>() {
            override fun _onError(responseThrowable: ResponseThrowable) {
                result.value = Resource.error(Exception(responseThrowable.responseMessage), null)
            }

            override fun _onNext(tObjet: CheckOrderPayStatBack) {
                result.value = Resource.success(tObjet)
            }
        })
        return result
    }

    fun confirmOrder(orderNumber: String): LiveData<Resource<String>> {
        val result: MutableLiveData<Resource<String>> = MutableLiveData()
        orderDetailModel.confirmReceipt(orderNumber).subscribe(object : MySubscriber<String?>() {
            override fun _onError(responseThrowable: ResponseThrowable) {
                result.value = Resource.error(Exception(responseThrowable.responseMessage), null)
            }

            override fun _onNext(tObjet: String?) {
                result.value = Resource.success(tObjet)
            }
        })
        return result
    }

    fun repurchaseOrder(orderNumber: String): LiveData<Resource<Any>> {
        val result: MutableLiveData<Resource<Any>> = MutableLiveData()
        // Emits loading on subscription, so observers see it before the request's result.
        orderModel.repurchaseOrder(orderNumber).doOnSubscribe { disposable: Disposable? ->
            result.value = Resource.loading(null)
        }.subscribe(object : MySubscriber<HttpResult<String?>>() {
            override fun _onError(responseThrowable: ResponseThrowable) {
                result.value = Resource.error(Exception(responseThrowable.responseMessage), null)
            }

            override fun _onNext(tObjet: HttpResult<String?>) {
                result.value = Resource.success(tObjet)
            }
        })
        return result
    }

    private inner class CountDownTask(private val remainMs: Long) : TimerTask() {
        private val handler = Handler(Looper.getMainLooper())
        /**
         * The remaining time is measured from when the task is built, using elapsedRealtime, so a
         * late or skipped run never adds drift.
         */
        val startSystemMs = SystemClock.elapsedRealtime()

        /**
         * Runs on the Timer thread every 100 ms; for example, remainMs 5000 with 1200 ms elapsed
         * gives 3800.
         */
        override fun run() {
            val elapsed = SystemClock.elapsedRealtime() - startSystemMs
            val remain = remainMs - elapsed
            // LiveData.value must be set on the main thread, so the result is posted to the main
            // looper.
            handler.post {
                remainTime.value = remain
            }
            // When the time is up, a reload of the last order is posted, and cancelling the
            // current task stops the 100 ms repeats.
            if (remain <= 0 && lastLoadedOrderNumber != null) {
                handler.post {
                    loadDetail(lastLoadedOrderNumber!!)
                }
                currentTimerTask?.cancel()
            }
            
        }
    }


    private fun startCountDownIfNeeded(data: OrderDetailInfo?) {
        if (data == null)
            return
        // Any earlier countdown is cancelled first, so only one task writes remainTime.
        currentTimerTask?.cancel()
        // The cancel deadline is used first and the confirm deadline only when there is none; for
        // example, cancel 0 and confirm 90 give 90 seconds.
        var remainMs = data.stateInfo?.cancelCountDownSeconds ?: 0
        if (remainMs <= 0) {
            remainMs = data.stateInfo?.confirmCountDownSeconds ?: 0
        }
        if (remainMs > 0) {
            // The server value is in seconds, so 90 becomes 90000 ms; the task then runs at once
            // and every 100 ms after that.
            val task = CountDownTask(remainMs * 1000)
            currentTimerTask = task
            countDownTimer.schedule(task, 0, 100)
        }
    }
}
