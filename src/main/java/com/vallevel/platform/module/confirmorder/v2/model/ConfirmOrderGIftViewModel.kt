/*
 * Loads a paged list of gift products and publishes first pages and later pages on separate
 * LiveData streams. getProductData resets paging to page 1, calls clean() and then registers its
 * subscription. It posts the result to listLiveData. getProductMoreData requests the page held in
 * index and posts to listMoreLiveData. index advances only after a page arrives, so it names the
 * next page to request. Both calls share one lazily created response object, so they send the same
 * token.
 */
package com.vallevel.platform.module.confirmorder.v2.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.vallevel.platform.bean.confirmorder.ConfrimOrderProductGiftBean
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.ui.BaseViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ConfirmOrderGIftViewModel : BaseViewModel() {
    private val _listLiveData = MutableLiveData<List<ConfrimOrderProductGiftBean>>()
    val listLiveData: LiveData<List<ConfrimOrderProductGiftBean>> = _listLiveData

    /**
     * Receives only pages after the first, which lets the screen append them instead of replacing
     * the list.
     */
    private val _listMoreLiveData = MutableLiveData<List<ConfrimOrderProductGiftBean>>()
    val listMoreLiveData: LiveData<List<ConfrimOrderProductGiftBean>> = _listMoreLiveData

    /**
     * Set only by a failed load-more. First-page errors go through updateMultipleError instead.
     */
    private val _dataErrorLiveData = MutableLiveData<Boolean>()
    val dataErrorLiveData: LiveData<Boolean> = _dataErrorLiveData

    // page to request next
    private var index = 1

    /**
     * Created on first use and kept for the ViewModel's life, so every page request reuses its
     * token.
     */
    private val response by lazy { ConfrimOrderProductGiftPageResponse() }

    fun getProductData() {
        // Resetting here makes a refresh always start again from the first page, whatever was
        // loaded before.
        index = 1
        response.getProductGiftData(index)
                .doOnSubscribe(object : Consumer<Disposable> {
                    override fun accept(t: Disposable) {
                        // clean() runs before addDisposable, so the new subscription is registered
                        // after the call.
                        clean()
                        addDisposable(t)
                    }
                }).subscribe(object : MySubscriber<List<ConfrimOrderProductGiftBean>>() {
                    override fun _onNext(tObjet: List<ConfrimOrderProductGiftBean>) {
                        // Example: a refresh fetches page 1, and index becomes 2, so the next
                        // getProductMoreData asks for page 2.
                        index++
                        _listLiveData.postValue(tObjet)
                        updateMultipleStatus(MultipleLoadState.STATUS_CONTENT)
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        updateMultipleError(responseThrowable.responseMessage)
                    }

                })

    }

    fun getProductMoreData() {
        // Uses the current index without resetting it. Call getProductData first so that index has
        // already moved past page 1.
        response.getProductGiftData(index)
                .doOnSubscribe(object : Consumer<Disposable> {
                    override fun accept(t: Disposable) {
                        addDisposable(t)
                    }
                }).subscribe(object : MySubscriber<List<ConfrimOrderProductGiftBean>>() {
                    override fun _onNext(tObjet: List<ConfrimOrderProductGiftBean>) {
                        index++
                        _listMoreLiveData.postValue(tObjet)
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        // A failed page leaves index unchanged, so the next load-more call
                        // requests the same page again.
                        _dataErrorLiveData.postValue(false)
                    }
                })
    }

}
