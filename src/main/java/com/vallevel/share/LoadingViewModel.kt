/*
 * Loads share info for one sale product from /product_share/info through AppDataRepository.
 * Results are published on liveData, and failure reasons as text on errorLiveData. Each
 * getShareData call attaches the repository's LiveData to the mediator until the first Success or
 * Error arrives.
 */
package com.vallevel.share

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.share.model.ShareInfo
import com.dorletec.repo.Resource

class LoadingViewModel: ViewModel() {
    /**
     * Only this class writes the mediator, and observers read it through liveData.
     */
    private val dataLiveData = MediatorLiveData<ShareInfo>()
    val liveData:LiveData<ShareInfo> = dataLiveData
    val errorLiveData = MutableLiveData<String>()

    fun getShareData(id: String) {
        val params = mapOf("sale_product_id" to id)
        val repo = AppDataRepository.get().requestObjectResult("/product_share/info",
                params, ShareInfo::class.java)
        dataLiveData.addSource(repo, object : Observer<Resource<ShareInfo>> {
            override fun onChanged(resource: Resource<ShareInfo>) {
                if (resource is Resource.Success) {
                    // The source is removed on the first Success or Error, so later emissions are
                    // ignored. Any other Resource type leaves it attached.
                    dataLiveData.removeSource(repo)
                    dataLiveData.value = resource.data
                } else if (resource is Resource.Error) {
                    dataLiveData.removeSource(repo)
                    errorLiveData.value = resource.reason.toString()
                }
            }
        })
    }
}
