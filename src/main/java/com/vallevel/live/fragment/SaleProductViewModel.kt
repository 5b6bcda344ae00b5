package com.vallevel.live.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.vallevel.live.api.LiveApi
import com.vallevel.live.inject.HostInjection
import com.vallevel.live.model.SaleProduct
import com.dorletec.repo.Resource

/**
 * The products of a live room (its product list): the list and how many there are. A room on air
 * ([SaleProductFragment.STATE_LIVE]) lists its products; a replay lists all the replay's products.
 */
class SaleProductViewModel : ViewModel() {

    private val liveApi = LiveApi()

    private val mProductList = MediatorLiveData<List<SaleProduct?>?>()
    val productListLiveData: LiveData<List<SaleProduct?>?> = mProductList

    private val mProductCount = MediatorLiveData<Int?>()
    val productCountLiveData: LiveData<Int?> = mProductCount

    fun load(liveId: String, state: Int) {
        if (liveId.isEmpty()) return
        val userId = if (HostInjection.isInjected()) HostInjection.host().userId() else ""
        val source = if (state == SaleProductFragment.STATE_LIVE) liveApi.getLiveProductList(liveId, userId)
        else liveApi.getReplayAllProductList(liveId, userId)
        mProductList.addSource(source) {
            if (it !is Resource.Loading) mProductList.removeSource(source)
            if (it is Resource.Success) {
                val list = it.data?.productList ?: emptyList()
                mProductList.value = list
                mProductCount.value = list.size
            }
        }
    }
}
