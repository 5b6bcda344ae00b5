/*
 * Loads a product zone's tab menu and, for the chosen tab, its products page by page through
 * AppDataRepository, publishing each result in its own LiveData. setCarryParams has to run before
 * any request, because every request starts from carryParams and an unset value sends nothing
 * extra. getProductData records the tab's menu value and, on success, sets nextPage to 2;
 * getMoreProductData then reuses that menu value and nextPage. The menu and the first page drive
 * the screen-wide loading, empty, content and error state, while a failed further page only raises
 * loadMoreFailed.
 */
package com.vallevel.platform.module.main.home.v2.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.dorletec.repo.Resource
import com.google.gson.reflect.TypeToken
import com.vallevel.platform.bean.main.home.social.SocialProduceMenu
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.v2.ui.BaseViewModel

/**
 * Data of a product zone (新品首发 and the like, opened with the zone's carry params): its tab
 * menu, and for one tab its products a page at a time.
 */
class NewProductViewModel : BaseViewModel() {

    /** The zone's params as the link carried them (a JSON object); sent with every request. */
    var carryParams: Map<String, Any> = emptyMap()
        private set

    private val _menuLiveData = MediatorLiveData<List<SocialProduceMenu>>()
    val menuLiveData: LiveData<List<SocialProduceMenu>> = _menuLiveData

    private val _productLiveData = MediatorLiveData<List<HomeProductInfo>>()
    /** The tab's first page. */
    val productLiveData: LiveData<List<HomeProductInfo>> = _productLiveData

    private val _moreProductLiveData = MediatorLiveData<List<HomeProductInfo>>()
    /** A further page of the tab; empty when the list has ended. */
    val moreProductLiveData: LiveData<List<HomeProductInfo>> = _moreProductLiveData

    private val _loadMoreFailed = MutableLiveData<Boolean>()
    val loadMoreFailed: LiveData<Boolean> = _loadMoreFailed

    private var menuValue: String = ""
    /**
     * Page index for the next getMoreProductData call; it moves forward only after a page arrives.
     * For example, after the first page and two further pages it is 4, and a failed page leaves it
     * as it was, so a retry asks for the same page again.
     */
    private var nextPage = 1

    /** Reads the carry params (a JSON object; anything else counts as none). */
    fun setCarryParams(carryParamsStr: String?) {
        // Malformed JSON throws inside Gson and is caught, so carryParams falls back to an empty
        // map. A null string is parsed as empty input, which yields no map, so the elvis gives an
        // empty map there too. With a Map<String, Any> type, Gson returns numbers as Double, so a
        // carried 5 is sent back as 5.0.
        carryParams = try {
            val type = object : TypeToken<Map<String, Any>>() {}.type
            GsonUtil.getInstance().fromJson<Map<String, Any>>(carryParamsStr ?: "", type) ?: emptyMap()
        } catch (e: Exception) {
            emptyMap()
        }
    }

    fun getMenuData() {
        updateMultipleStatus(MultipleLoadState.STATUS_LOADING)
        val source = AppDataRepository.get().requestListResult(
            "/social_homepage/product_menu", carryParams, SocialProduceMenu::class.java
        )
        // The callback sees every state the source emits; states other than Success and Error fall
        // through to the empty branch. The source is removed on its first result so later
        // emissions are ignored and repeated calls do not pile sources up on the mediator.
        _menuLiveData.addSource(source) { resource ->
            when (resource) {
                is Resource.Success -> {
                    _menuLiveData.removeSource(source)
                    val menus = resource.data ?: emptyList()
                    _menuLiveData.value = menus
                    // An empty or null menu list puts the screen into its empty state instead of
                    // showing a bar with no tabs.
                    updateMultipleStatus(if (menus.isEmpty()) MultipleLoadState.STATUS_EMPTY else MultipleLoadState.STATUS_CONTENT)
                }
                is Resource.Error -> {
                    _menuLiveData.removeSource(source)
                    updateMultipleError(resource.reason.message)
                }
                else -> {
                }
            }
        }
    }

    /** The first page of the tab with this menu value. */
    fun getProductData(menuValue: String) {
        this.menuValue = menuValue
        updateMultipleStatus(MultipleLoadState.STATUS_LOADING)
        // The first page is always index 1, whatever nextPage holds from an earlier tab.
        requestProducts(1, _productLiveData) { list, error ->
            if (list != null) {
                // Page 1 has just arrived, so the next further page is 2.
                nextPage = 2
                updateMultipleStatus(if (list.isEmpty()) MultipleLoadState.STATUS_EMPTY else MultipleLoadState.STATUS_CONTENT)
            } else {
                updateMultipleError(error)
            }
        }
    }

    fun getMoreProductData() {
        // Leaves the screen-wide state alone, so a failure here shows no error page and only flags
        // loadMoreFailed.
        requestProducts(nextPage, _moreProductLiveData) { list, _ ->
            if (list != null) {
                nextPage++
            } else {
                // Only ever set to true here; LiveData delivers each setValue, so observers see
                // every failure, even when the previous value was also true.
                _loadMoreFailed.value = true
            }
        }
    }

    private fun requestProducts(
        page: Int,
        target: MediatorLiveData<List<HomeProductInfo>>,
        done: (List<HomeProductInfo>?, String?) -> Unit
    ) {
        // A copy, so the paging keys never end up in carryParams. Because they are written after
        // the copy, they replace carried keys with the same names: carry params {"index": 3} on
        // page 2 send index 2.
        val params = HashMap(carryParams)
        params["menu_value"] = menuValue
        params["index"] = page
        params["pageSize"] = PAGE_SIZE
        val source = AppDataRepository.get().requestListResult(
            "/social_homepage/activity", params, HomeProductInfo::class.java
        )
        // Same single-result pattern as the menu request. The list is posted to target before done
        // runs, so observers get the products before the status or page counter changes.
        target.addSource(source) { resource ->
            when (resource) {
                is Resource.Success -> {
                    target.removeSource(source)
                    // Null data counts as an empty list. A further page with no data therefore
                    // appears to observers as the end of the list, and nextPage still advances.
                    val list = resource.data ?: emptyList()
                    target.value = list
                    done(list, null)
                }
                is Resource.Error -> {
                    target.removeSource(source)
                    done(null, resource.reason.message)
                }
                else -> {
                }
            }
        }
    }

    companion object {
        /**
         * Sent as pageSize on every product request.
         */
        private const val PAGE_SIZE = 10
    }
}
