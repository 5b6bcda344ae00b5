/*
 * Keeps the cart badge count. updateCartCount sets "0" at once when nobody is logged in; otherwise
 * it requests user_cart/count and copies a successful value into the mediator.
 */
package com.vallevel.platform.v2.ui.productdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.dorletec.repo.Resource
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.CommonUtil

/**
 * The number of pieces in the user's carts (/user_cart/count), for the product page's cart badge.
 * Nobody signed in: "0".
 */
class CommonViewModel : androidx.lifecycle.ViewModel() {
    private val _cartCountLiveData = MediatorLiveData<String?>()
    val cartCountLiveData: LiveData<String?> = _cartCountLiveData

    fun updateCartCount() {
        if (!CommonUtil.getInstance().isLogin) {
            _cartCountLiveData.value = "0"
            return
        }
        val result = AppDataRepository.get().requestObjectResult("user_cart/count", emptyMap<String, Any>(), String::class.java)
        _cartCountLiveData.addSource(result) { res ->
            if (res is Resource.Success) {
                _cartCountLiveData.value = res.data
            }
            // The source is dropped after Success or Error. An error leaves the last count, and
            // each call adds a new one-shot source.
            if (res !is Resource.Loading) {
                _cartCountLiveData.removeSource(result)
            }
        }
    }
}
