/*
 * Loads products similar to one sale product and splits each successful response into a product
 * list and a product info stream. getProductData requests the data and attaches the resulting
 * LiveData to a private mediator. Every Resource it emits goes to loadingStateLiveData, but only
 * Success data reaches the mediator. The two public fields are maps of the mediator, so they emit
 * only after a Success. Factory builds the view model by reflection with the given id.
 */
package com.vallevel.imagesearch.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.vallevel.imagesearch.model.ProductItem
import com.vallevel.imagesearch.model.SimilarDataResult
import com.vallevel.imagesearch.model.SimilarProductInfo
import com.vallevel.platform.repository.AppDataRepository
import com.dorletec.repo.Resource

class SimilarProductViewModel(val saleProductId: String) : ProductSortViewModel() {
    /**
     * Holds only successful results and is never exposed directly; productListLiveData and
     * productInfoLiveData derive from it.
     */
    private val mSimilarDataResultLiveData = MediatorLiveData<SimilarDataResult>()

    val loadingStateLiveData: MutableLiveData<Resource<SimilarDataResult>> = MutableLiveData()
    val productListLiveData: LiveData<List<ProductItem>?> =
        Transformations.map(mSimilarDataResultLiveData) { input -> input.dataList }
    val productInfoLiveData: LiveData<SimilarProductInfo?> =
        Transformations.map(mSimilarDataResultLiveData) { input -> input.produceInfo }

    fun getProductData(): Unit {
        val repo = AppDataRepository.get().requestObjectResult<SimilarDataResult>(
            "/product/similar",
            mapOf("sale_product_id" to saleProductId),
            SimilarDataResult::class.java
        )
        // Each call creates a new request LiveData and registers it as a source, so a refresh is
        // done by calling this method again.
        mSimilarDataResultLiveData.addSource(
            repo,
            Observer<Resource<SimilarDataResult>> {
                // Every state, including Loading and failures, is mirrored here, so the UI can
                // show progress and errors that never reach the mapped fields.
                loadingStateLiveData.value = it
                // Detaching on the first non-Loading resource stops the mediator from following
                // the request after it finishes, whether it succeeded or not.
                if (it !is Resource.Loading) {
                    mSimilarDataResultLiveData.removeSource(repo)
                }
                if (it is Resource.Success) {
                    mSimilarDataResultLiveData.value = it.data
                }
            })
    }

    class Factory(val saleProductId: String) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Looks up a public constructor taking exactly one String; a view model class without
            // one makes getConstructor throw.
            return modelClass.getConstructor(String::class.java)
                .newInstance(saleProductId);
        }
    }
}
