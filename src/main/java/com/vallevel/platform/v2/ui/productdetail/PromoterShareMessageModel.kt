/*
 * Requests promoter share info each time getShareData is called and exposes the outcome through
 * two LiveData: the bean on success and the reason text on error. Loading emissions are ignored
 * and keep the source attached, while Success or Error detaches it.
 */
package com.vallevel.platform.v2.ui.productdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vallevel.platform.bean.product.PromoterShareMessageBean
import com.vallevel.platform.repository.AppDataRepository
import com.dorletec.repo.Resource

class PromoterShareMessageModel : ViewModel() {
    private val dataLiveData = MediatorLiveData<PromoterShareMessageBean>()
    val liveData: LiveData<PromoterShareMessageBean> = dataLiveData

    val errorLiveData = MutableLiveData<String>()

    fun getShareData() {
        val resultLiveData = AppDataRepository.get().requestObjectResult(
            "/promoter/share/info", emptyMap(), PromoterShareMessageBean::class.java
        )
        dataLiveData.addSource(resultLiveData) { res ->
            if (res is Resource.Success) {
                dataLiveData.removeSource(resultLiveData)
                // Posts nothing when a success carries no data.
                res.data?.let { dataLiveData.value = it }
            } else if (res is Resource.Error) {
                dataLiveData.removeSource(resultLiveData)
                // The text is res.reason.toString(), not the reason's message.
                errorLiveData.value = res.reason.toString()
            } else if (res is Resource.Loading) {
            }
        }
    }


}
