package com.vallevel.platform.module.main.my.exchangeproduct.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.dorletec.repo.Resource
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.v2.repo.entity.refund.RefundTimeLine

/**
 * The history of an after-sales (return) application (return_refunds/time_line), shown when the
 * detail's state header is tapped. A failed load leaves the last history.
 */
class ReturnRefundDetailViewModel {

    private val timeLineList = MediatorLiveData<List<RefundTimeLine>>()
    val timeLineListAsLiveData: LiveData<List<RefundTimeLine>> = timeLineList

    fun getRefundTimeLine(returnNumber: String) {
        val source = AppDataRepository.get().requestListResult(
            "return_refunds/time_line", mapOf<String, Any>("return_number" to returnNumber), RefundTimeLine::class.java
        )
        timeLineList.addSource(source) {
            if (it !is Resource.Loading) {
                timeLineList.removeSource(source)
            }
            if (it is Resource.Success) {
                timeLineList.value = it.data ?: listOf()
            }
        }
    }
}
