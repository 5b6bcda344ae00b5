/*
 * Fetches share details for a product, reports loading and errors through their own LiveData, and
 * sets the display prices before publishing the data. A second request registers a share, using
 * the id from the data already loaded. Each request is a repository LiveData added as a mediator
 * source and removed once it succeeds or fails, so any later emissions from it are ignored.
 */
package com.vallevel.share.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.share.model.ShareData
import com.vallevel.share.model.UserShareType
import com.dorletec.repo.Resource

class ShareViewModel : ViewModel() {

    var saleProductId = ""
    /**
     * Read when the response arrives, not when the request starts; it decides which price becomes
     * showPrice.
     */
    var shareType = UserShareType.Wholesale
    private val loadingMutableLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = loadingMutableLiveData
    val errorMutableLiveData = MutableLiveData<String>()

    private fun updateLoadingState(load: Boolean) {
        loadingMutableLiveData.value = load
    }

    private val liveData = MediatorLiveData<ShareData>()
    val shareDataLiveData: LiveData<ShareData> = liveData
    fun getData() {
        val get = AppDataRepository.get()
            .requestObjectResult("/product_share/detail", mapOf("sale_product_id" to saleProductId), ShareData::class.java)
        liveData.addSource(get) {
            when (it) {
                is Resource.Loading -> {
                    updateLoadingState(true)
                }
                is Resource.Success -> {
                    updateLoadingState(false)
                    it.data?.productInfo?.let {
                        // Null prices become empty strings here. showPrice takes the sale price
                        // for Wholesale and the retail price otherwise, and keeps its old value
                        // when that price is null.
                        it.showSalePrice = it.sale_price ?: ""
                        it.showRetailPrice = it.retail_price ?: ""
                        if (shareType == UserShareType.Wholesale) {
                            it.sale_price?.let { salePrice -> it.showPrice = salePrice }
                        } else {
                            it.retail_price?.let { retailPrices -> it.showPrice = retailPrices }
                        }
                    }
                    liveData.value = it.data
                    liveData.removeSource(get)
                }
                is Resource.Error -> {
                    updateLoadingState(false)
                    errorMutableLiveData.value = it.reason.toString()
                    liveData.removeSource(get)
                }
            }
        }
    }

    val addLiveData = MediatorLiveData<String>()
    fun addShareData() {
        val get = AppDataRepository.get()
            .requestObjectResult("/product_share/add_detail", mapOf("product_share_id" to (liveData.value?.shareId ?: "")), String::class.java)
        addLiveData.addSource(get) {
            when (it) {
                is Resource.Loading -> {
                }
                is Resource.Success -> {
                    addLiveData.value = it.data
                    addLiveData.removeSource(get)
                }
                is Resource.Error -> {
                    // A failure publishes nothing, so observers of addLiveData see only successes.
                    addLiveData.removeSource(get)
                }
            }
        }
    }
}
