/*
 * Fetches /news/list pages of PAGE_SIZE items and publishes them through separate LiveData for the
 * first page and for further pages. Both paths share request, which feeds one repository result
 * into a target MediatorLiveData and then calls back with the list or the error message. nextPage
 * is the only state shared between getData and getMoreData.
 */
package com.vallevel.platform.module.main.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.dorletec.repo.Resource
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.v2.ui.BaseViewModel

/**
 * The news center's articles, a page at a time: [getData] loads the first page (the page state
 * follows it), [getMoreData] the next one.
 */
class NewsCenterViewModel : BaseViewModel() {

    private val _newsLiveData = MediatorLiveData<List<NewsItem>>()
    /** The first page, after a load or a refresh. */
    val newsLiveData: LiveData<List<NewsItem>> = _newsLiveData

    private val _moreNewsLiveData = MediatorLiveData<List<NewsItem>>()
    /** A further page; empty when the list has ended. */
    val moreNewsLiveData: LiveData<List<NewsItem>> = _moreNewsLiveData

    private val _loadMoreFailed = MutableLiveData<Boolean>()
    /** True when a further page failed to load. */
    val loadMoreFailed: LiveData<Boolean> = _loadMoreFailed

    /**
     * The page the next getMoreData asks for. It is set to 2 after a first page arrives and raised
     * by one after each further page, so a first page plus two more asks for pages 1, 2 and 3 and
     * leaves 4.
     */
    private var nextPage = 1

    fun getData(isRefresh: Boolean) {
        // A refresh leaves the page state alone so the list stays on screen; the first load and
        // retries show the loading page.
        if (!isRefresh) {
            updateMultipleStatus(MultipleLoadState.STATUS_LOADING)
        }
        request(1, _newsLiveData) { list, error ->
            if (list != null) {
                nextPage = 2
                updateMultipleStatus(if (list.isEmpty()) MultipleLoadState.STATUS_EMPTY else MultipleLoadState.STATUS_CONTENT)
            } else {
                // Passes the failure's message to updateMultipleError, and nextPage keeps its old
                // value.
                updateMultipleError(error)
            }
        }
    }

    fun getMoreData() {
        request(nextPage, _moreNewsLiveData) { list, _ ->
            if (list != null) {
                nextPage++
            } else {
                // Set to true every time; LiveData notifies observers on each assignment even when
                // the value is unchanged.
                _loadMoreFailed.value = true
            }
        }
    }

    private fun request(page: Int, target: MediatorLiveData<List<NewsItem>>, done: (List<NewsItem>?, String?) -> Unit) {
        val source = AppDataRepository.get().requestListResult(
            "/news/list",
            mapOf<String, Any>("index" to page, "pageSize" to PAGE_SIZE),
            NewsItem::class.java
        )
        // Each call adds its own source and removes it once it reports success or error, so one
        // request delivers at most once. Other resource states are not forwarded.
        target.addSource(source) { resource ->
            when (resource) {
                is Resource.Success -> {
                    target.removeSource(source)
                    // A success without data counts as an empty page, so the first load shows the
                    // empty state and a further load ends the list.
                    val list = resource.data ?: emptyList()
                    target.value = list
                    done(list, null)
                }
                is Resource.Error -> {
                    target.removeSource(source)
                    // On error the target is not set, so its observers hear nothing and only done
                    // learns of the failure.
                    done(null, resource.reason.message)
                }
                else -> {
                }
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
