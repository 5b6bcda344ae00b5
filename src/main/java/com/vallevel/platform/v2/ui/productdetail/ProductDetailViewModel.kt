/*
 * Holds the product detail screen's state and routes each repository request through a
 * MediatorLiveData source. The info, expand, shop recommendation and collect requests write their
 * results into private fields, then post the current time to _dataInvalidLiveData, so observers
 * re-read productInfo instead of receiving the data itself. Package sizes, share authority and
 * similar products publish their own LiveData instead. A loaded ext starts the shop recommendation
 * request, whose list is written onto the current ext. Sources detach once a non-Loading result
 * arrives, except the collect toggle, which detaches only on Success or Error.
 */
package com.vallevel.platform.v2.ui.productdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.platform.bean.main.shop.ShopCommendProductListInfo
import com.vallevel.platform.bean.purchase.WithCodeGroupBean
import com.vallevel.platform.bean.purchase.WithCodeSizeBean
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.CommonUtil
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.Resource

class ProductDetailViewModel : ViewModel() {

    /**
     * Info and ext load through separate requests; the productInfo getter joins them.
     */
    private var _productInfo: ProductInfo? = null
    private var _productExt: ProductInfo.ProductDetailExt? = null
    var purchaseRole: String? = null

    /**
     * Only mode 1 keeps a selected color image index; any other mode resets it to -1.
     */
    private var _bannerViewMode = 0

    /**
     * 数据的刷新职责由这里的[_dataInvalidLiveData]来做。在调用该接口的某个地方，我们监听这个唯一的只负责“数据更新通知”的数据。
     */
    private val _dataInvalidLiveData = MediatorLiveData<Long>()
    val invalidLiveData: LiveData<Long> = _dataInvalidLiveData

    private val _loadingStateLiveData = MediatorLiveData<Resource<*>>()
    val loadingStateLiveData: LiveData<Resource<*>> = _loadingStateLiveData

    private val _toastMessageLiveData = MutableLiveData<LiveDataOnceDeliver<String>>()
    val toastMessageLiveData: LiveData<LiveDataOnceDeliver<String>> = _toastMessageLiveData

    /**
     * -1 means no color image is selected.
     */
    private val _selectedColorImageIndex = MutableLiveData(-1)
    val selectedColorImageIndex: LiveData<Int> = _selectedColorImageIndex

    private val _packageInfo = MediatorLiveData<List<WithCodeGroupBean>>()
    val packageInfoLiveData: LiveData<List<WithCodeGroupBean>> = _packageInfo

    private val _shareState = MediatorLiveData<LiveDataOnceDeliver<ProductInfo.ShareState>>()
    val shareStateLiveData: LiveData<LiveDataOnceDeliver<ProductInfo.ShareState>> = _shareState

    /**
     *  Cached product info, keyed by "saleProductId-customType".
     * */
    private val mProductInfoCache = HashMap<String, ProductInfo>()

    /**
     * The latest ext is attached on every read, so the join holds whichever response arrives
     * first; the getter returns null until info has loaded, and it assigns the ext even when that
     * is null.
     */
    val productInfo:ProductInfo?
    get() {
        _productInfo?.ext = this._productExt
        return _productInfo
    }

    fun updateSelectedColorImageIndexAndViewMode(index: Int, mode: Int) {
        _bannerViewMode = mode
        // For example, (3, 1) posts 3 and (3, 0) posts -1.
        _selectedColorImageIndex.value = if (mode == 1) index else -1
    }

    fun getBannerViewMode() = _bannerViewMode

    fun refresh(number: String) {
        // customType is fixed at 0 here; the info and ext requests run side by side and either may
        // finish first.
        queryProductInfo(number, 0)
        queryProductExtInfo(number)
    }

    fun getCache(productId: String, customType: Int) : ProductInfo? {
        // The key format matches queryProductInfo, so ("42", 0) reads the entry "42-0".
        val key = "$productId-$customType"
        return mProductInfoCache[key]
    }

    // Served from the cache when present; otherwise requested and cached.
    fun queryProductInfo(sale_product_id: String?, customType: Int) {
        if (sale_product_id == null) return
        val key = "$sale_product_id-$customType"
        val cacheInfo = mProductInfoCache[key]
        // A cache hit swaps the current info and notifies, with no request and no loading-state
        // update.
        if (cacheInfo != null) {
            this._productInfo = cacheInfo
            _dataInvalidLiveData.value = System.currentTimeMillis()
            return
        }
        val params = mapOf(
            "user_id" to CommonUtil.getInstance().userID,
            "sale_product_id" to sale_product_id,
            "custom_type" to customType
        )
        val resultLiveData =
            AppDataRepository.get().requestObjectResult("product/detail/info", params, ProductInfo::class.java)
        // The source stays attached through Loading so that later emissions still arrive; info is
        // cached only when res.data is non-null, so a failed result is never cached.
        _dataInvalidLiveData.addSource(resultLiveData) { res ->
            res.data?.let {
                _productInfo = it
                mProductInfoCache[key] = it
                _dataInvalidLiveData.value = System.currentTimeMillis()
            }
            // Every emission, Loading included, is forwarded to the loading state.
            _loadingStateLiveData.value = res
            // Detaching after the first terminal result stops repeated calls from leaving old
            // sources on the mediator.
            if (res !is Resource.Loading) {
                _dataInvalidLiveData.removeSource(resultLiveData)
            }
        }
    }


    fun queryProductExtInfo(number: String) {
        val params = mapOf(
            "user_id" to CommonUtil.getInstance().userID,
            "sale_product_id" to number,
        )
        val resultLiveData =
            AppDataRepository.get()
                .requestObjectResult("product/detail/expand", params, ProductInfo.ProductDetailExt::class.java)
        // Unlike the info request, the ext result does not touch the loading state and is not
        // cached.
        _dataInvalidLiveData.addSource(resultLiveData) { res ->
            res.data?.let {
                _productExt = it
                _dataInvalidLiveData.value = System.currentTimeMillis();
                // Each ext that arrives starts a shop recommendation request using its shop id (a
                // product without a shop has none).
                _productExt?.shopInfo?.let { shop -> getShopCommendProductData(shop.id.toString()) }
            }
            if (res !is Resource.Loading) {
                _dataInvalidLiveData.removeSource(resultLiveData)
            }
        }
    }

    fun getShopCommendProductData(mallId: String) {
        val params: MutableMap<String, String> =
            mutableMapOf(
                "mall_id" to mallId,
            )
        val resultLiveData =
            AppDataRepository.get()
                .requestObjectResult(
                    "/shopping_mall/recommend/product", params,
                    ShopCommendProductListInfo::class.java
                )
        _dataInvalidLiveData.addSource(resultLiveData) { res ->
            res.data?.let {
                // The list goes onto whichever ext is current when it arrives; if _productExt is
                // null, the list is dropped.
                _productExt?.shopRecommendProducts = it.list
                _dataInvalidLiveData.value = System.currentTimeMillis();
            }
            if (res !is Resource.Loading) {
                _dataInvalidLiveData.removeSource(resultLiveData)
            }
        }
    }

    fun toggleCollect() {
        // Nothing happens until info has loaded.
        _productInfo?.let {
            val params = mapOf("sale_product_id" to it.saleProductId)
            val path: String
            val successMessage: String
            // hasCollect 1 means collected, so removal is requested; any other value requests an
            // add.
            if (it.hasCollect == 1) {
                path = "product_detail/remove_collect"
                successMessage = "取消收藏成功"

            } else {
                path = "product_detail/add_collect"
                successMessage = "收藏成功"
            }
            val resultLiveData = AppDataRepository.get().requestObjectResult(path, params, Any::class.java)
            // Loading emissions are ignored, and the source stays attached until Success or Error.
            _dataInvalidLiveData.addSource(resultLiveData) { res ->
                if (res is Resource.Success) {
                    // The flip is applied to the info object captured when the request started,
                    // and only after success: 1 becomes 0, 0 becomes 1.
                    it.hasCollect = if (it.hasCollect == 0) 1 else 0;
                    _dataInvalidLiveData.value = System.currentTimeMillis();
                    _dataInvalidLiveData.removeSource(resultLiveData)
                    _toastMessageLiveData.value = LiveDataOnceDeliver(successMessage)
                } else if (res is Resource.Error) {
                    // The error toast shows the message of res.reason.
                    _toastMessageLiveData.value = LiveDataOnceDeliver(res.reason.message)
                    _dataInvalidLiveData.removeSource(resultLiveData)
                }
            }
        }
    }


    fun queryPackageInfo(number: String) {
        val params = mapOf("sale_product_id" to number)
        val resultLiveData =
            AppDataRepository.get().requestObjectResult("product_detail/with_code_detail", params, JsonObject::class.java)
        // The source detaches before parsing, but the parsed list from this same emission is still
        // posted.
        _packageInfo.addSource(resultLiveData) { res ->
            if (res !is Resource.Loading) {
                _packageInfo.removeSource(resultLiveData)
            }
            res.data?.let {
                // Each key of the response is a color code that maps to an array of size objects,
                // and each key becomes one group; {"A":[s1,s2],"B":[]} gives two groups holding 2
                // and 0 sizes.
                val lst = ArrayList<WithCodeGroupBean>(it.keySet().size)
                it.keySet().forEach { colorCode ->
                    val sizeBeans: MutableList<WithCodeSizeBean> = mutableListOf()
                    val jsonArray = it.getAsJsonArray(colorCode)
                    for (i in 0 until jsonArray.size()) {
                        val obj = jsonArray[i]
                        // Elements for which decode returns null are skipped.
                        JsonUtil.decode(obj, WithCodeSizeBean::class.java)?.also { item ->
                            sizeBeans.add(item)
                        }
                    }
                    val group = WithCodeGroupBean().apply {
                        sizeBeanList = sizeBeans
                        group = colorCode
                    }
                    lst.add(group)
                }
                _packageInfo.value = lst
            }
        }
    }

    // Fire-and-forget; the result is ignored.
    fun addFootMark(number: String) {
        val params = mapOf("sale_product_id" to number)
        val resultLiveData = AppDataRepository.get().requestObjectResult("user_info/product_track/add", params, Any::class.java)
        // The callback never sets a value, so nothing is posted to the loading state; the source
        // is only attached until a non-Loading result arrives.
        _loadingStateLiveData.addSource(resultLiveData) { res ->
            if (res !is Resource.Loading) {
                _loadingStateLiveData.removeSource(resultLiveData)
            }
        }
    }

    fun checkShareState() {
        // Reads through the productInfo getter; an empty id is sent when no info has loaded.
        val pid = productInfo?.saleProductId ?: ""
        val params = mapOf(
            "sale_product_id" to pid,
            "user_id" to CommonUtil.getInstance().userID
        )
        val resultLiveData = AppDataRepository.get().requestObjectResult("product_share/authority", params,
            ProductInfo.ShareState::class.java)
        _shareState.addSource(resultLiveData) { res ->
            if (res !is Resource.Loading) {
                _shareState.removeSource(resultLiveData)
            }
            // Errors post nothing, so observers only see successful share states, whose data may
            // still be null.
            if (res is Resource.Success) {
                _shareState.value = LiveDataOnceDeliver(res.data)
            }
        }
    }

    private val _similarLiveData = MediatorLiveData<SimilarResult>()

    /**
     * A null list maps to an empty list, and null items are dropped.
     */
    private val similarLiveData: LiveData<List<SimilarProductItem>> =
        Transformations.map(_similarLiveData) {
            it.list?.filterNotNull() ?: emptyList()
        }

    fun getSimilarLiveData() = similarLiveData

    fun getProductSimilarInfo() {
        val params = mapOf("sale_product_id" to (productInfo?.saleProductId ?: ""))

        val resultLiveData =
            AppDataRepository.get().requestObjectResult("product/similar", params, SimilarResult::class.java)
        _similarLiveData.addSource(resultLiveData) { res ->
            if (res !is Resource.Loading) {
                _similarLiveData.removeSource(resultLiveData)
            }
            if (res is Resource.Success) {
                // Null items are removed before sorting, and the sorted list is wrapped back into
                // a SimilarResult.
                val similarList = ArrayList<SimilarProductItem>()
                res.data?.list?.let { similarList.addAll(it.filterNotNull()) }
                similarList.sortWith(DEFAULT_COMPARATOR)
                _similarLiveData.value = SimilarResult(ArrayList<SimilarProductItem?>(similarList))
            }
        }
    }

    companion object {
        // Higher defIndex first; ties ordered by ascending numeric id.
        private val DEFAULT_COMPARATOR: Comparator<SimilarProductItem> = Comparator { o1, o2 ->
            val count =
                (o2?.sortInfo?.defIndex ?: 0.0) - (o1?.sortInfo?.defIndex ?: 0.0)
            // For defIndex 2.0 against 5.0, count is 3.0 and the result is 1, so the 5.0 item
            // sorts first; with equal defIndex, ids "7" and "12" compare as 7 against 12. A
            // missing defIndex counts as 0.0 and a missing id as 0.
            when {
                count > 0 -> 1
                count < 0 -> -1
                else ->
                    (o1?.id?.toLong() ?: 0L).compareTo(o2?.id?.toLong() ?: 0L)
            }
        }
    }

    /**
     * Sets info and ext directly and notifies, bypassing the repository and the cache.
     */
    fun testDataSet(info:ProductInfo, ext:ProductInfo.ProductDetailExt) {

        this._productInfo = info
        this._productExt = ext

        _dataInvalidLiveData.value = System.currentTimeMillis()

    }

}
