/*
 * Builds and refreshes the home page's rows. The constructor first posts the rows kept in Hawk.
 * getNewHomeData then fetches the page, renumbers its components into rows, posts them, and
 * remembers the waterfall module in tabModule. It then fetches each load_type "1" module
 * separately and posts the result to updateSourceLiveData and to a LiveData for that module's
 * type. Product pages for the waterfall tabs need tabModule to be set first. updateAdapterData
 * writes the rows now shown back to Hawk for the next start.
 */
package com.vallevel.platform.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.apkfuns.logutils.LogUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.orhanobut.hawk.Hawk
import com.vallevel.components.model.PageComponent
import com.vallevel.platform.home.data.bean.HomeADList
import com.vallevel.platform.home.data.bean.HomeBanner
import com.vallevel.platform.home.data.bean.HomeIconInfo
import com.vallevel.platform.home.data.bean.HomeIconRecommend
import com.vallevel.platform.home.data.bean.HomeItemType
import com.vallevel.platform.home.data.bean.HomeModule
import com.vallevel.platform.home.data.bean.HomeModuleType
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.home.data.bean.HomeSeparator
import com.vallevel.platform.home.data.bean.HomeTabInfo
import com.vallevel.platform.home.data.bean.HomeViewInfo
import com.vallevel.platform.home.data.bean.HomeWebViewInfo
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import com.vallevel.platform.v2.ui.BaseAppViewModel
import com.dorletec.encode.json.JsonUtil
import java.util.UUID

/**
 * The home list's view model: the page's modules (/platform_decorate/control/all_data, shown from
 * the last copy kept in Hawk until they arrive), the modules loaded on their own afterwards
 * (load_type "1": /platform_decorate/control/data) and the pages of the waterfall tabs
 * (/platform_decorate/control/page_data).
 */
class HomeRecyclerViewModel(application: Application) : BaseAppViewModel(application) {

    companion object {
        /**
         * The Hawk entry holds a JSON array of PageComponent. insertTkHomeData writes it and
         * readCache reads it.
         */
        private const val CACHE_KEY = "com.vallevel.platform.home.tk_home_data"
        /** The page is loaded again when it was last loaded more than half an hour ago. */
        private const val AUTO_REFRESH_MS = 30 * 60 * 1000L
        /**
         * Each product page asks for this many items (page_size).
         */
        private const val PAGE_SIZE = 10
    }

    /** A page of one waterfall tab's products. */
    class HomeProductPage(val index: Int, val list: MutableList<HomeProductInfo>)

    /**
     * A random id per view-model instance, sent with every request it makes.
     */
    val logToken = UUID.randomUUID().toString()

    /**
     * Set only in the constructor, and only when the cache holds rows, so on a first run observers
     * get nothing from it.
     */
    val cacheData = MutableLiveData<List<HomeItemType>>()
    val dataLiveData = MutableLiveData<List<HomeItemType>>()
    val adapterLiveData = MutableLiveData<List<HomeItemType>>()
    val tabLayoutLiveData = MutableLiveData<HomeViewInfo>()
    /**
     * The first page of a tab goes to resultListBack and later pages go to resultMoreListBack.
     * Each carries the tab index it belongs to.
     */
    val resultListBack = MutableLiveData<HomeProductPage>()
    val resultMoreListBack = MutableLiveData<HomeProductPage>()
    /**
     * Receives every separately loaded module. The four LiveData below also receive only the
     * module types named in loadModule.
     */
    val updateSourceLiveData = MutableLiveData<HomeViewInfo>()
    val updateLiveLiveData = MutableLiveData<HomeViewInfo>()
    val updateChannelLiveData = MutableLiveData<HomeViewInfo>()
    val updatePictureLiveData = MutableLiveData<HomeViewInfo>()
    val updateProductLiveData = MutableLiveData<HomeViewInfo>()

    /**
     * Stays 0 until the first successful page load, so autoRefreshIfNeeded does nothing before
     * then.
     */
    private var lastLoadTs = 0L
    /** The waterfall module of the page shown, whose tabs the product pages are asked for. */
    private var tabModule: HomeViewInfo? = null

    init {
        val cached = readCache()
        if (cached.isNotEmpty()) {
            cacheData.value = cached
        }
    }

    fun getNewHomeData() {
        RetrofitUtil.getDefault()
                .getHomeControl(ParamsUtil.getMapRequest(emptyMap(), logToken))
                .compose(RxResultCompat.handleBaseResult(JsonObject::class.java))
                .compose(RxSchedulerHepler.io_main())
                .doOnSubscribe { addDisposable(it) }
                .subscribe(object : MySubscriber<JsonObject>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        LogUtils.e(responseThrowable)
                    }

                    override fun _onNext(tObjet: JsonObject) {
                        // The time is stamped only on success. After a failed load the old time
                        // stands, and a later autoRefreshIfNeeded call retries.
                        lastLoadTs = System.currentTimeMillis()
                        // A missing "list" passes null to decodeArray. A null result gives an
                        // empty page.
                        val components = JsonUtil.decodeArray(tObjet.get("list")?.toString(), PageComponent::class.java)?.toList() ?: emptyList()
                        val items = toHomeItems(components)
                        // Replaced on every load. When the page has no waterfall module this
                        // becomes null, and product requests then stop silently.
                        tabModule = items.firstOrNull { it.itemType == HomeModuleType.WATERFALL_FOLLOW }
                        dataLiveData.value = items
                        tabModule?.let { tabLayoutLiveData.value = it }
                        // These fetches start after dataLiveData has been posted, so their updates
                        // find the rows already in place.
                        items.filter { it.loadType == "1" }.forEach { loadModule(it) }
                    }
                })
    }

    /** Loads the page again when the last load is more than half an hour old. */
    fun autoRefreshIfNeeded() {
        // With a load at time t, a call at t+31 minutes gives 1,860,000 ms > 1,800,000 and
        // reloads; a call at t+29 minutes does nothing.
        if (lastLoadTs > 0 && System.currentTimeMillis() - lastLoadTs > AUTO_REFRESH_MS) {
            getNewHomeData()
        }
    }

    /** The adapter shows these rows now: keep them for the next start. */
    fun updateAdapterData(list: List<HomeItemType>) {
        // The cache is written before the rows are posted.
        insertTkHomeData(list)
        adapterLiveData.value = list
    }

    fun insertTkHomeData(list: List<HomeItemType>) {
        // Rows are kept with loadType "0" and their list position as sort. On the next start
        // readCache rebuilds them in the same order.
        val components = list.filterIsInstance<HomeViewInfo>().map {
            PageComponent(loadType = "0", controlId = it.controlId, sort = it.control_sort, code = it.code, data = it.data)
        }
        // Overwrites the whole cached page each time.
        Hawk.put(CACHE_KEY, JsonUtil.encode(components))
    }

    /** The first page of the tab at [indexPosition]. */
    fun getNewHomeProduct(indexPosition: Int) {
        requestProducts(indexPosition, 1, false)
    }

    /** Page [pageIndex] of the tab at [indexPosition], added to what it shows. */
    fun getHomePageProductIndex(indexPosition: Int, pageIndex: Int) {
        requestProducts(indexPosition, pageIndex, true)
    }

    private fun requestProducts(indexPosition: Int, pageIndex: Int, more: Boolean) {
        // Without a waterfall module no request is made and no page is posted.
        val module = tabModule ?: return
        val map = mapOf<String, Any>(
                "page_control_id" to module.controlId,
                "select_index" to indexPosition,
                "page_index" to pageIndex,
                "page_size" to PAGE_SIZE
        )
        RetrofitUtil.getDefault()
                .getHomeProductData(ParamsUtil.getMapRequest(map, logToken))
                .compose(RxResultCompat.handleBaseResult(PageComponent::class.java))
                .compose(RxSchedulerHepler.io_main())
                .doOnSubscribe { addDisposable(it) }
                .subscribe(object : MySubscriber<PageComponent>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        LogUtils.e(responseThrowable)
                        // An empty page ends the tab's paging instead of leaving it waiting.
                        val page = HomeProductPage(indexPosition, mutableListOf())
                        // The empty page goes to the same LiveData a success would use, chosen by
                        // the more flag.
                        if (more) resultMoreListBack.value = page else resultListBack.value = page
                    }

                    override fun _onNext(tObjet: PageComponent) {
                        val data = tObjet.data
                        // Products are read only when data is a JSON object with a "list" key.
                        // Anything else yields an empty page.
                        val list = if (data != null && data.isJsonObject && data.asJsonObject.has("list")) {
                            JsonUtil.decodeArray(data.asJsonObject.get("list").toString(), HomeProductInfo::class.java)?.toMutableList()
                        } else null
                        val page = HomeProductPage(indexPosition, list ?: mutableListOf())
                        if (more) resultMoreListBack.value = page else resultListBack.value = page
                    }
                })
    }

    /** A module whose data comes on its own (load_type "1"): load it and hand it to its row. */
    private fun loadModule(item: HomeViewInfo) {
        // The row's control_sort is its place in the list, not on the page: the id alone names it.
        val map = mapOf<String, Any>("page_control_id" to item.controlId)
        RetrofitUtil.getDefault()
                .getHomeControlDetail(ParamsUtil.getMapRequest(map, logToken))
                .compose(RxResultCompat.handleBaseResult(PageComponent::class.java))
                .compose(RxSchedulerHepler.io_main())
                .doOnSubscribe { addDisposable(it) }
                .subscribe(object : MySubscriber<PageComponent>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        LogUtils.e(responseThrowable)
                    }

                    override fun _onNext(tObjet: PageComponent) {
                        // The reply's sort is replaced by the row's control_sort, so the update
                        // lands on that row's position. An unknown code gives null and nothing is
                        // posted.
                        val info = toHomeItem(tObjet.copy(loadType = "0", sort = item.control_sort)) ?: return
                        updateSourceLiveData.value = info
                        // LIVE, CHANNEL, PICTURE and PRODUCT get their own LiveData as well. Other
                        // types are posted only to updateSourceLiveData.
                        when (info.itemType) {
                            HomeModuleType.LIVE -> updateLiveLiveData.value = info
                            HomeModuleType.CHANNEL -> updateChannelLiveData.value = info
                            HomeModuleType.PICTURE -> updatePictureLiveData.value = info
                            HomeModuleType.PRODUCT -> updateProductLiveData.value = info
                            else -> {
                            }
                        }
                    }
                })
    }

    private fun readCache(): List<HomeViewInfo> {
        // Any exception while reading or decoding, such as malformed JSON, is logged and leaves
        // the cache empty.
        return try {
            val json: String? = Hawk.get(CACHE_KEY)
            toHomeItems(JsonUtil.decodeArray(json, PageComponent::class.java)?.toList() ?: emptyList())
        } catch (e: Exception) {
            LogUtils.e(e)
            emptyList()
        }
    }

    /**
     * The rows of the list: the modules the app knows, in page order; a row's control_sort is its
     * position in the list.
     */
    private fun toHomeItems(components: List<PageComponent>): List<HomeViewInfo> {
        val items = mutableListOf<HomeViewInfo>()
        // Components are ordered by the server's sort and then renumbered from the rows added so
        // far, so skipped components leave no gaps. Example: sorts 2, 5 and 9, with 5 an unknown
        // code, become rows 0 and 1.
        components.sortedBy { it.sort }.forEach { component ->
            toHomeItem(component.copy(sort = items.size))?.let { items.add(it) }
        }
        return items
    }

    private fun toHomeItem(component: PageComponent): HomeViewInfo? {
        // A code matching no HomeModule value drops the component.
        val module = HomeModule.values().firstOrNull { it.value == component.code } ?: return null
        // Each HomeModule constant needs a HomeModuleType constant of the same name; otherwise
        // valueOf throws IllegalArgumentException.
        val type = HomeModuleType.valueOf(module.name)
        val data: JsonElement? = component.data
        // Types not listed here keep localData null and are bound from the raw data.
        val localData: Any? = when (type) {
            HomeModuleType.BANNER -> JsonUtil.decode(data, HomeBanner::class.java)
            HomeModuleType.CELL_ICON -> JsonUtil.decode(data, HomeIconInfo::class.java)
            HomeModuleType.ROLL_ICON -> JsonUtil.decode(data, HomeIconRecommend::class.java)
            HomeModuleType.IMAGE_AD -> JsonUtil.decode(data, HomeADList::class.java)
            HomeModuleType.SEPARATOR -> JsonUtil.decode(data, HomeSeparator::class.java)
            HomeModuleType.WEBVIEW -> JsonUtil.decode(data, HomeWebViewInfo::class.java)
            HomeModuleType.WATERFALL_FOLLOW -> JsonUtil.decode(data, HomeTabInfo::class.java)?.apply {
                // Each tab's index is its position in tabs, and that index is sent as select_index
                // when its products are requested.
                list.forEachIndexed { index, tab -> tab.indexPosition = index }
            }
            else -> null
        }
        return HomeViewInfo(type, component.sort, component.code, component.controlId, component.loadType, localData, data)
    }
}
