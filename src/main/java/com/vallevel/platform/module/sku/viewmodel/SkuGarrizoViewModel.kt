/*
 * Holds the size-and-colour selection state for a product picker and exposes it through LiveData.
 * getSkuBaseInfo chains three requests (basic info, then colours, then the specs for the first
 * colour), selects the first colour and the first spec, and records the product flags later specs
 * requests need. getColorChange and getSpecsChange then mutate those loaded lists in place and
 * re-post them, and calculationSkuPrice totals whatever specs are currently selected. Per-colour
 * and per-spec counts are kept in maps that a full reload clears.
 */
package com.vallevel.platform.module.sku.viewmodel

import androidx.lifecycle.MutableLiveData

import com.vallevel.platform.api.ResultCallBack
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.module.sku.SkuFragmentContract
import com.vallevel.platform.module.sku.bean.CalculationSkuData
import com.vallevel.platform.module.sku.bean.SkuColorBean
import com.vallevel.platform.module.sku.bean.SkuGarrizoSpecsBean
import com.vallevel.platform.module.sku.bean.SkuProductBasicBean
import com.vallevel.platform.module.sku.model.SkuFragmentModelImpl
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.ui.BaseViewModel

import io.reactivex.Observable

import java.math.BigDecimal

class SkuGarrizoViewModel : BaseViewModel() {
    /**
     * Source of the chained colour and specs requests; getSkuBasicData uses a separate SkuResponse
     * instead.
     */
    private val skuFragmentModel: SkuFragmentContract.Model = SkuFragmentModelImpl()
    private var mSkuProductBasicBean: SkuProductBasicBean? = null

    /**
     * isCustom and saleProductId are stored by getSkuBaseInfo so that a later getColorChange can
     * repeat the specs request for the same product.
     */
    private var isCustom = 0
    private var saleProductId: String = ""
    var isOutCheckState = false
    var isOutVisible = false

    /**
     * Copied from the basic info's activity type and passed to every specs request, as is
     * orderQuantityType.
     */
    private var productActivityState = 0

    private var initColorId = ""
    private var initColorName = ""
    private var initSpecsId = ""

    private var productTotalCount = 0

    private var orderQuantityType = 0

    private var productTypeType = 1

    private var selectedColorId = ""
    var selectedColorName = ""
    private var selectedSpecsId = ""
    var selectedSpecsName = ""

    var selectSpecsBean: SkuGarrizoSpecsBean? = null

    val skuBasicInfo get() = mSkuProductBasicBean

    val loadDefaultSuccessLiveData = MutableLiveData<Boolean>()
    val loadDefaultProductBaseLiveData = MutableLiveData<SkuProductBasicBean>()
    val loadDefaultSkuColorLiveData = MutableLiveData<List<SkuColorBean>>()
    val loadDefaultSkuNewLiveData = MutableLiveData<List<SkuGarrizoSpecsBean>>()
    val calculationSkuDataLiveData = MutableLiveData<CalculationSkuData>()

    /**
     * Keyed by getWareHouseSkuKey ("colorId,specsId"), while cacheWarehouseColorCountMap below is
     * keyed by the colour id alone.
     */
    val cacheSpecsCountData: MutableMap<String, Int> = hashMapOf()
    val cacheSkuData: MutableMap<String, MutableList<SkuGarrizoSpecsBean>> = hashMapOf()

    /**
     * A colour with no saved count reads as 0, not null.
     */
    private fun getWareHouseColorCount(colorId: String): Int {
        return cacheWarehouseColorCountMap[getWareHouseColorKey(colorId)] ?: 0
    }

    /**
     * Stores the count under the currently selected colour and spec, so it must be called after
     * the selection it belongs to has been made.
     */
    fun saveSelectedSpecsCount(count: Int) {
        val key: String = getWareHouseSkuKey(selectedColorId, selectedSpecsId)
        cacheSpecsCountData[key] = count
    }

    fun saveSelectedColorCount(count: Int) {
        val key: String = getWareHouseColorKey(selectedColorId)
        cacheWarehouseColorCountMap[key] = count
    }

    /**
     * Returns the selected colour id alone, the same string getWareHouseColorKey produces.
     */
    fun getSelectedSpecsKey(): String {
        return "$selectedColorId"
    }

    val cacheWarehouseColorCountMap: MutableMap<String, Int> = hashMapOf()

    private fun getWareHouseColorKey(colorId: String): String {
        return colorId
    }

    /**
     * For example, colour "c1" and spec "s2" give "c1,s2"; an empty spec id gives "c1,".
     */
    private fun getWareHouseSkuKey(colorId: String, specsId: String): String {
        return "$colorId,$specsId"
    }

    /**
     * A mutable copy of the list is stored, so later changes to that list object are not reflected
     * in the cache.
     */
    private fun saveSkuCacheData(colorId: String, specsId: String, cacheData: List<SkuGarrizoSpecsBean>) {
        cacheSkuData[getWareHouseSkuKey(colorId, specsId)] =
            cacheData.toMutableList()
    }

    fun getSkuBaseInfo(saleProductId: String, isCustom: Int) {
        this.isCustom = isCustom
        this.saleProductId = saleProductId
        // Each flatMap runs only after the previous request emits, so colours are requested only
        // once the basic info has arrived and specs only once colours have arrived.
        skuFragmentModel.getSkuProductBasicInfo(saleProductId, isCustom)
            .flatMap {
                mSkuProductBasicBean = it
                loadDefaultProductBaseLiveData.value = it
                productActivityState = it.activity.activity_type
                productTypeType = it.product_type_type
                orderQuantityType = it.order_quantity_type
                skuFragmentModel.getSkuColorData(saleProductId, isCustom)
            }.flatMap {
                // Index 0 is read, so the colour list must be nonempty; the first colour becomes
                // both the initial and the selected colour.
                it[0].isSelected = true
                initColorId = it[0].color_id
                initColorName = it[0].product_color
                selectedColorId = initColorId
                selectedColorName = it[0].product_color

                loadDefaultSkuColorLiveData.value = it
                // The specs request needs the activity type and order quantity type captured in
                // the previous step.
                skuFragmentModel.getGarriZoSkuNewSkuData(
                    saleProductId,
                    initColorId,
                    initSpecsId,
                    initColorName,
                    productActivityState,
                    orderQuantityType
                )
            }.flatMap {
                saveSkuCacheData(initColorId, initSpecsId, it)
                // The first spec starts selected with a count of 1, which becomes the baseline for
                // calculationSkuPrice.
                it[0].isSelected = true
                it[0].local_count = 1
                selectedSpecsId = it[0].parent_id
                selectedSpecsName = it[0].product_group_member
                selectSpecsBean = it[0]
                ArrayList<SkuGarrizoSpecsBean>().addAll(it)

                loadDefaultSkuNewLiveData.value = it
                Observable.just(true)
            }.doOnSubscribe {
                updateLoadingState(true)
                loadDefaultSuccessLiveData.value = false
                cacheSpecsCountData.clear()
                cacheSkuData.clear()
                cacheWarehouseColorCountMap.clear()
            }.subscribe(object : MySubscriber<Any>() {
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    loadDefaultSuccessLiveData.value = false
                    updateMultipleError(responseThrowable.responseMessage)
                    updateLoadingState(false)
                }

                // Only the final Observable.just(true) reaches here, so success is reported only
                // after all three requests have finished.
                override fun _onNext(tObjet: Any) {
                    loadDefaultSuccessLiveData.value = true
                    updateLoadingState(false)
                }
            })
    }

    /**
     * The specs request below runs even if the colour is unchanged, so picking the same colour
     * again reloads its specs and resets the selection to the first spec.
     */
    fun getColorChange(colorId: String) {
        if (colorId != selectedColorId){
            selectedColorId = colorId
            loadDefaultSkuColorLiveData.value?.let {
                it.forEach { colorBean ->
                    colorBean.isSelected =
                        if (colorBean.color_id == selectedColorId){
                            selectedColorName = colorBean.product_color
                            true
                        }else    false
                }
            }
            // The items were changed in place, so the same list is set again to make observers
            // redraw.
            loadDefaultSkuColorLiveData.value = loadDefaultSkuColorLiveData.value
        }
        skuFragmentModel.getGarriZoSkuNewSkuData(
            saleProductId,
            selectedColorId,
            "",
            selectedColorName,
            productActivityState,
            orderQuantityType
        ).flatMap {
            //直接选中第一个size
            saveSkuCacheData(selectedColorId, "", it)
            // As in the initial load, index 0 is read, so the specs list must be nonempty.
            it[0].isSelected = true
            it[0].local_count = 1
            selectedSpecsId = it[0].parent_id
            selectedSpecsName = it[0].product_group_member
            selectSpecsBean = it[0]
            ArrayList<SkuGarrizoSpecsBean>().addAll(it)

            loadDefaultSkuNewLiveData.value = it
            Observable.just(true)
        }.doOnSubscribe {
            updateLoadingState(true)
        }.subscribe(object : MySubscriber<Any>() {
            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                updateMultipleError(responseThrowable.responseMessage)
                updateLoadingState(false)
            }

            override fun _onNext(tObjet: Any) {
                updateLoadingState(false)
            }
        })
    }

    /**
     * Does nothing when the spec is already selected, so the counts are kept in that case.
     */
    fun getSpecsChange(specsId :String){
        if (specsId != selectedSpecsId) {
            selectedSpecsId = specsId
            //设置分组列表选中
            loadDefaultSkuNewLiveData.value?.let {
                it.forEach { specsBean ->
                    specsBean.isSelected =
                        if (specsBean.parent_id == selectedSpecsId){
                            selectedSpecsName = specsBean.product_group_member
                            selectSpecsBean = specsBean
                            // Every spec, whether it is selected or not, has its count reset to 1
                            // when the selection changes.
                            specsBean.local_count = 1
                            true
                        }else {
                            specsBean.local_count = 1
                            false
                        }
                }
            }
            // The list was mutated in place, so it is set again to notify observers.
            loadDefaultSkuNewLiveData.value = loadDefaultSkuNewLiveData.value
        }
    }

    /**
     * Sums local_count and local_count × product_prize_sale over the selected specs. For example,
     * one selected spec priced 12.50 with a count of 3 gives count 3 and total "37.50".
     */
    fun calculationSkuPrice() { //计算数量和总价
        var product_count_sum = 0
        var product_prize_sum = BigDecimal(0)
        // If no specs have loaded yet, the result is a count of 0 and a total of "0".
        loadDefaultSkuNewLiveData.value?.let {
            it.forEach {  specsBean ->
                if (specsBean.isSelected){
                    product_count_sum += specsBean.local_count
                    product_prize_sum = product_prize_sum.add(
                        specsBean.product_prize_sale
                            .multiply(
                                BigDecimal(
                                    specsBean.local_count
                                )
                            )
                    )
                }
            }
        }
        // The total is passed as BigDecimal.toString, so it keeps the scale of the price, as in
        // "37.50".
        val calculationSkuData = CalculationSkuData(product_count_sum,product_prize_sum.toString())
        calculationSkuDataLiveData.value = calculationSkuData
    }

    /**
     * Null or empty ids start nothing; otherwise the basic-info request and the full chain with
     * isCustom 0 are both started without waiting for each other.
     */
    fun getSkuPreLoadData(saleProductId: String?){
        if (saleProductId.isNullOrEmpty()) return
        getSkuBasicData(saleProductId)
        getSkuBaseInfo(saleProductId, 0)
    }

    private val response = SkuResponse()

    val skuBasicProductLiveData = MutableLiveData<SkuProductBasicBean>()

    /**
     * Drives the multiple-state loading view: loading is set here and content is set on success.
     * Failure sets only the error message.
     */
    fun getSkuBasicData(sale_product_id: String) {
        updateMultipleStatus(MultipleLoadState.STATUS_LOADING)
        response.getSkuBasicProductInfo(sale_product_id, object : ResultCallBack<SkuProductBasicBean> {
            override fun onSuccess(result: SkuProductBasicBean) {
                skuBasicProductLiveData.value = result
                updateMultipleStatus(MultipleLoadState.STATUS_CONTENT)
            }

            override fun onFailure(responseThrowable: ExceptionHandle.ResponseThrowable) {
                updateMultipleError(responseThrowable.responseMessage)
            }
        })
    }
}
