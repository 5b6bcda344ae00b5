package com.vallevel.platform.v2.ui.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.dorletec.repo.Resource
import com.vallevel.live.model.ProductLiveInfo
import com.vallevel.platform.repository.AppDataRepository

/**
 * Texts of the platform's rules by type (type 1: the group purchase rule) and the live room a
 * product is shown in.
 */
class RuleViewModel : androidx.lifecycle.ViewModel() {
    private val rules = HashMap<Int, MediatorLiveData<String?>>()
    private val productLiveInfo = MediatorLiveData<ProductLiveInfo>()

    fun getRuleLiveData(type: Int): LiveData<String?> = rules.getOrPut(type) { MediatorLiveData() }

    fun getRule(type: Int) {
        val target = rules.getOrPut(type) { MediatorLiveData() }
        val result = AppDataRepository.get().requestObjectResult("common/rule", mapOf<String, Any>("type" to type), String::class.java)
        target.addSource(result) { res ->
            if (res is Resource.Success) {
                target.value = res.data
            }
            if (res !is Resource.Loading) {
                target.removeSource(result)
            }
        }
    }

    fun getProductLiveInfoLiveData(): LiveData<ProductLiveInfo> = productLiveInfo

    /** No live room (or a failure): null, the page hides its live strip. */
    fun getProductLiveInfo(saleProductId: String) {
        val result = AppDataRepository.get().requestObjectResult("live/product/info",
            mapOf<String, Any>("sale_product_id" to saleProductId), ProductLiveInfo::class.java)
        productLiveInfo.addSource(result) { res ->
            if (res !is Resource.Loading) {
                productLiveInfo.removeSource(result)
                productLiveInfo.value = if (res is Resource.Success) res.data else null
            }
        }
    }
}
