package com.vallevel.platform.module.main.home.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vallevel.platform.bean.main.home.HotSearchBean
import com.vallevel.platform.bean.main.home.SearchEntryInfo
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.UUID

/**
 * The product search page's data: the hot words (/product/words_list) and the suggestions for the
 * text being typed (/search/entry). The page adds its own subscriptions to [disposable]; all end
 * with the view model.
 */
class SearchViewModel : ViewModel() {

    val disposable = CompositeDisposable()

    private val logToken = UUID.randomUUID().toString()

    private val _hotDataLiveData = MutableLiveData<List<HotSearchBean>>()
    val hotDataLiveData: LiveData<List<HotSearchBean>> = _hotDataLiveData

    private val _searchEntryLiveData = MutableLiveData<List<SearchEntryInfo>>()
    val searchEntryLiveData: LiveData<List<SearchEntryInfo>> = _searchEntryLiveData

    /** The suggestion request in flight: a newer text replaces it, so an older answer never lands last. */
    private var entryRequest: Disposable? = null

    /** A failure keeps the hot words shown (the cached ones). */
    fun getHotSearchData() {
        RetrofitUtil.getDefault()
            .get_words_list(ParamsUtil.getMapRequest(mutableMapOf(), logToken))
            .compose(RxResultCompat.handleBaseListResult(HotSearchBean::class.java))
            .compose(RxSchedulerHepler.io_main())
            .doOnSubscribe { disposable.add(it) }
            .subscribe(object : MySubscriber<List<HotSearchBean>>() {
                override fun _onNext(tObjet: List<HotSearchBean>) {
                    _hotDataLiveData.value = tObjet
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                }
            })
    }

    /** Blank text has no suggestions; a failure shows none. */
    fun searchEntry(keyword: String) {
        entryRequest?.dispose()
        if (keyword.isBlank()) {
            _searchEntryLiveData.value = emptyList()
            return
        }
        RetrofitUtil.getDefault()
            .searchEntry(ParamsUtil.getMapRequest(mutableMapOf<String, Any>("keyword" to keyword), logToken))
            .compose(RxResultCompat.handleBaseListResult(SearchEntryInfo::class.java))
            .compose(RxSchedulerHepler.io_main())
            .doOnSubscribe {
                entryRequest = it
                disposable.add(it)
            }
            .subscribe(object : MySubscriber<List<SearchEntryInfo>>() {
                override fun _onNext(tObjet: List<SearchEntryInfo>) {
                    _searchEntryLiveData.value = tObjet
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    _searchEntryLiveData.value = emptyList()
                }
            })
    }

    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }
}
