/*
 * Holds the state of a mall page as LiveData streams and fills them through ShopPageResponse and
 * AppDataRepository. The caller sets mallId, sortType and searchKey, calls getProductData for the
 * first page, then calls getProductMoreData for later pages; both share the index counter.
 * getMallInfo and getCommendProductData fill the header data, and toggleCollect flips the mall's
 * collected state. Every Rx subscription is handed to addDisposable as it subscribes. Results are
 * posted with postValue, except in toggleCollect, which sets values directly.
 */
package com.vallevel.platform.module.main.shop

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.platform.bean.ShopCommendProductBean
import com.vallevel.platform.bean.main.shop.ShopInfo
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.ui.BaseViewModel
import com.dorletec.repo.Resource

class ShopPageViewModel : BaseViewModel() {

    private val _skeletonLiveData = MutableLiveData<Boolean?>()
    val skeletonLiveData: LiveData<Boolean?> = _skeletonLiveData

    private val _listLiveData = MutableLiveData<List<HomeProductInfo>?>()
    val listLiveData: LiveData<List<HomeProductInfo>?> = _listLiveData

    private val _commendProductListLiveData = MutableLiveData<List<ShopCommendProductBean>?>()
    val commendProductListLiveData: LiveData<List<ShopCommendProductBean>?> = _commendProductListLiveData

    private val _listMoreLiveData = MutableLiveData<List<HomeProductInfo>?>()
    val listMoreLiveData: LiveData<List<HomeProductInfo>?> = _listMoreLiveData

    private val _dataErrorLiveData = MutableLiveData<Boolean>()
    val dataErrorLiveData: LiveData<Boolean> = _dataErrorLiveData

    /**
     * Sent as-is with every product request. mallId stays at -1 unless the caller assigns it
     * before loading.
     */
    var sortType = 1
    var mallId: Long = -1L
    var searchKey = ""

    // next page to request; reset to 1 on a fresh load
    private var index = 1

    /**
     * Created on first use, so one ShopPageResponse, and therefore one token, serves every request
     * made by this ViewModel.
     */
    private val response by lazy { ShopPageResponse() }


    private val _shopInfoLiveData = MutableLiveData<ShopInfo>()
    val shopInfoLiveData: LiveData<ShopInfo> = _shopInfoLiveData

    /**
     * A MediatorLiveData, so toggleCollect can attach each request's result LiveData as a source
     * and remove it once the request has finished.
     */
    private val _dataInvalidLiveData = MediatorLiveData<ShopInfo>()
    val invalidLiveData: LiveData<ShopInfo> = _dataInvalidLiveData

    private val _toastMessageLiveData = MutableLiveData<LiveDataOnceDeliver<String>>()
    val toastAlertMessageLiveData: LiveData<LiveDataOnceDeliver<String>> = _toastMessageLiveData

    /**
     * postValue lets this be called from whichever thread runs the Rx callbacks.
     */
    private fun updateSkeleton(isShow: Boolean) {
        _skeletonLiveData.postValue(isShow)
    }

    fun getCommendProductData(){
        response.getCommendProductData(mallId)
                .doOnSubscribe { addDisposable(it) }
                .subscribe(object :MySubscriber<List<ShopCommendProductBean>>(){

                    // Failures feed the page-wide error state, the same as the first product page
                    // and the mall info.
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        updateMultipleError(responseThrowable.responseMessage)
                    }

                    override fun _onNext(tObjet: List<ShopCommendProductBean>) {
                        _commendProductListLiveData.postValue(tObjet)
                    }
                })

    }

    fun getProductData() {
        // Resets paging before the request, so a refresh always asks for page 1 whatever was
        // loaded before.
        index = 1
        response.getProductData(mallId, index, sortType, searchKey)
                .doOnSubscribe {
                    // clean() runs before addDisposable(it), so the new subscription is registered
                    // after the clean-up.
                    clean()
                    addDisposable(it)
                    updateSkeleton(true)

                }
                .subscribe(object : MySubscriber<List<HomeProductInfo>>() {

                    override fun _onNext(tObjet: List<HomeProductInfo>) {
                        updateSkeleton(false)
                        // After page 1 succeeds, index becomes 2, so the next getProductMoreData
                        // asks for page 2.
                        index++
                        _listLiveData.postValue(tObjet)
                        updateMultipleStatus(MultipleLoadState.STATUS_CONTENT)
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        updateSkeleton(false)
                        updateMultipleError(responseThrowable.responseMessage)
                    }

                })

    }

    /**
     * Does not reset index. It requests whatever page the previous successes left it at.
     */
    fun getProductMoreData() {
        response.getProductData(mallId, index, sortType, searchKey)
                .doOnSubscribe {
                    addDisposable(it)
                }
                .subscribe(object : MySubscriber<List<HomeProductInfo>>() {

                    override fun _onNext(tObjet: List<HomeProductInfo>) {
                        // Advances only on success, so a failed page is asked for again with the
                        // same index. For example, if page 3 fails, the next call requests 3
                        // again.
                        index++
                        _listMoreLiveData.postValue(tObjet)
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        // A load-more failure only posts false here. It does not touch the
                        // skeleton or the page-wide error state.
                        _dataErrorLiveData.postValue(false)
                    }

                })

    }

    fun getMallInfo() {
        // run returns the Observable built by doOnSubscribe, so subscribe attaches to the stream
        // that registers the disposable.
        response.getMallInfo(mallId).run {
            doOnSubscribe {
                addDisposable(it)
            }
        }.subscribe(object : MySubscriber<ShopInfo>() {
            override fun _onNext(tObjet: ShopInfo) {
                _shopInfoLiveData.postValue(tObjet)
            }

            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                updateMultipleError(responseThrowable.responseMessage)
            }

        })
    }

    fun toggleCollect(shopInfo: ShopInfo) {
        val param = mapOf("stationed_user_id" to shopInfo.stationedUserId, "mall_id" to shopInfo.mallId)
        // An isShopCollect of 1 picks the remove path and its toast; any other value picks
        // collect.
        val path = if (shopInfo.isShopCollect == 1) "shopping_mall/collect/remove" else "shopping_mall/collect"
        val toast = if (shopInfo.isShopCollect == 1) "取消收藏店铺成功" else "收藏成功"
        AppDataRepository
                .get()
                .requestObjectResult(path, param, Any::class.java)
                .run {
                    _dataInvalidLiveData.addSource(this) { resource ->
                        when (resource) {
                            is Resource.Success -> {
                                // Flips the local flag: 0 becomes 1, and any other value becomes
                                // 0. The same shopInfo object is changed and then emitted.
                                shopInfo.isShopCollect = if (shopInfo.isShopCollect == 0) 1 else 0
                                _dataInvalidLiveData.value = shopInfo
                                // Detaching on the terminal result stops further emissions from
                                // this request. States other than Success and Error are ignored.
                                _dataInvalidLiveData.removeSource(this)
                                _toastMessageLiveData.value = LiveDataOnceDeliver(toast)
                            }
                            is Resource.Error -> {
                                // On failure the flag is left unchanged, and the error's message
                                // is shown as a one-time toast.
                                _toastMessageLiveData.value = LiveDataOnceDeliver(resource.reason.message)
                                _dataInvalidLiveData.removeSource(this)
                            }
                            else -> { }
                        }
                    }
                }
    }

}
