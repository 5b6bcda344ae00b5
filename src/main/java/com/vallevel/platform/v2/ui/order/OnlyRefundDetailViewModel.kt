/*
 * Holds the refund-only detail screen's state. Each request method asks AppDataRepository for a
 * LiveData of Resource results and feeds it into a MediatorLiveData, which turns Loading, Success
 * and Error into updateLoadingState calls, new values and snackbar text. A source is removed once
 * it gives a final result, so each call is a one-shot request. The revoke result is routed through
 * the detail mediator, so it is handled only while the detail is observed. cancelEnabled blocks a
 * second revoke until the first one ends.
 */
package com.vallevel.platform.v2.ui.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.v2.repo.entity.refund.RefundDetail
import com.vallevel.platform.v2.repo.entity.refund.RefundTimeLine
import com.vallevel.platform.v2.ui.BaseViewModel
import com.dorletec.repo.Resource

/**
 * The refund-only detail screen's data: the application's detail, its history (timeline) and the
 * cancel (revoke) of the application.
 */
class OnlyRefundDetailViewModel : BaseViewModel() {

    private val orderRefundDetail = MediatorLiveData<RefundDetail>()
    val orderRefundDetailAsLiveData: LiveData<RefundDetail> = orderRefundDetail

    private val cancelEnabled = MutableLiveData<Boolean>()
    /** False while a cancel is being sent, so the button can't be pressed twice. */
    val cancelEnabledAsLiveData: LiveData<Boolean> = cancelEnabled

    private val cancelSucceed = MutableLiveData<Boolean>()
    val cancelSucceedAsLiveData: LiveData<Boolean> = cancelSucceed

    private val snackBarMessage = MutableLiveData<String>()
    val snackBarMessageLiveData: LiveData<String> = snackBarMessage

    private val timeLineList = MediatorLiveData<List<RefundTimeLine>>()
    val timeLineListAsLiveData: LiveData<List<RefundTimeLine>> = timeLineList

    fun getOrderRefundDetail(orderNumber: String) {
        val source = AppDataRepository.get().requestObjectResult(
            "only_refunds/detail", mapOf<String, Any>("order_number" to orderNumber), RefundDetail::class.java
        )
        orderRefundDetail.addSource(source) {
            when (it) {
                is Resource.Loading -> updateLoadingState(true)
                is Resource.Success -> {
                    // Removing the source on Success or Error stops later emissions of this
                    // request from reaching the mediator; a new call adds a fresh source.
                    orderRefundDetail.removeSource(source)
                    updateLoadingState(false)
                    orderRefundDetail.value = it.data
                }
                is Resource.Error -> {
                    orderRefundDetail.removeSource(source)
                    updateLoadingState(false)
                    // The text falls back to a fixed message when the failure has none, and the
                    // detail keeps its last value.
                    snackBarMessage.value = it.reason.message ?: "加载失败，请稍后重试"
                }
            }
        }
    }

    /** Loads the history; a failure leaves the last one (the header then shows no timeline icon). */
    fun getRefundTimeLine(orderNumber: String) {
        val source = AppDataRepository.get().requestListResult(
            "only_refunds/time_line", mapOf<String, Any>("order_number" to orderNumber), RefundTimeLine::class.java
        )
        timeLineList.addSource(source) {
            if (it !is Resource.Loading) {
                // Any final result drops the source. Only Success replaces the list, and a null
                // list becomes empty.
                timeLineList.removeSource(source)
            }
            if (it is Resource.Success) {
                timeLineList.value = it.data ?: listOf()
            }
        }
    }

    /** Revokes the application; on success the screen reloads the detail. */
    fun cancelApply(orderNumber: String) {
        // The value is null before the first revoke, so only an explicit false, meaning a revoke
        // in flight, returns early.
        if (cancelEnabled.value == false) {
            return
        }
        cancelEnabled.value = false
        val source = AppDataRepository.get().requestObjectResult(
            "only_refunds/revoke_apply", mapOf<String, Any>("order_number" to orderNumber), Any::class.java
        )
        // Reset to false so an observer sees true only for this revoke's success.
        cancelSucceed.value = false
        orderRefundDetail.addSource(source) {
            when (it) {
                is Resource.Loading -> updateLoadingState(true)
                is Resource.Success -> {
                    orderRefundDetail.removeSource(source)
                    updateLoadingState(false)
                    // Re-enabled on both outcomes so the user can revoke again after an error.
                    cancelEnabled.value = true
                    snackBarMessage.value = "已撤销申请"
                    cancelSucceed.value = true
                }
                is Resource.Error -> {
                    orderRefundDetail.removeSource(source)
                    updateLoadingState(false)
                    cancelEnabled.value = true
                    snackBarMessage.value = it.reason.message ?: "撤销失败，请稍后重试"
                }
            }
        }
    }
}
