/*
 * Implements the SKU model's network calls for product basics, colours, warehouses, specs, SKUs,
 * ladder prices, product codes, group confirmation, the two cart adds, arrival reminders and the
 * purchase check. Each method builds a parameter map, passes it through getParams to an endpoint
 * on RetrofitUtil.getDefault(), and unwraps the reply with an RxResultCompat transformer. Some
 * replies are then reshaped by mapper objects or per-item steps, and RxSchedulerHepler.io_main()
 * is composed last in every chain. Most methods reuse the paramsMap inherited from BaseModel and
 * clear it first; getGroupConfirm and skuProductPurchaseCheck build maps of their own instead.
 */
package com.vallevel.platform.module.sku.model

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.bean.confirmorder.ConfirmGroupInfoBean
import com.vallevel.platform.bean.purchase.AddCommonBean
import com.vallevel.platform.bean.purchase.BackLogBean
import com.vallevel.platform.bean.purchase.LadderPriceBean
import com.vallevel.platform.bean.purchase.SkuWareHouseBean
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.module.sku.SkuFragmentContract
import com.vallevel.platform.module.sku.bean.CheckSkuBean
import com.vallevel.platform.module.sku.bean.SkuCodeBean
import com.vallevel.platform.module.sku.bean.SkuColorBean
import com.vallevel.platform.module.sku.bean.SkuGarrizoSpecsBean
import com.vallevel.platform.module.sku.bean.SkuNewBean
import com.vallevel.platform.module.sku.bean.SkuProductBasicBean
import com.vallevel.platform.module.sku.bean.SkuSpecsBean
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler

import io.reactivex.Observable

class SkuFragmentModelImpl : BaseModel(), SkuFragmentContract.Model {
    /**
     * Clears the shared paramsMap before filling it, so keys left by an earlier call, such as
     * live_id or color_id, are not sent with this request; the flag arrives as is_coustom but is
     * sent under the key "is_custom".
     */
    override fun getSkuProductBasicInfo(sale_product_id: String, is_coustom: Int): Observable<SkuProductBasicBean> {
        paramsMap.clear()
        paramsMap["sale_product_id"] = sale_product_id
        paramsMap["is_custom"] = is_coustom
        return RetrofitUtil.getDefault().getSkuProductBasicInfo(getParams(paramsMap))
            .compose(RxResultCompat.handleBaseResult(SkuProductBasicBean::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    /**
     * Unlike most methods here, this one passes a new read-only map to getParams, so it neither
     * reads nor changes paramsMap; all five values are sent as given, including empty strings.
     */
    override fun getGroupConfirm(
        activity_id: String,
        order_skus: String,
        order_counts: String,
        product_money: String,
        live_id: String
    ): Observable<ConfirmGroupInfoBean> {
        return RetrofitUtil.getDefault().getGroupConfirm(
            getParams(
                mapOf(
                    "activity_id" to activity_id,
                    "order_skus" to order_skus,
                    "order_counts" to order_counts,
                    "product_money" to product_money,
                    "live_id" to live_id
                )
            )
        )
            .compose(RxResultCompat.handleBaseResult(ConfirmGroupInfoBean::class.java))
            .compose(RxSchedulerHepler.io_main())

    }

    /**
     * The SKU list goes into the map as one "skus" value, and the reply is unwrapped as a plain
     * String.
     */
    override fun addProductToNormalCart(dataList: List<AddCommonBean>, live_id: String): Observable<String> {
        return RetrofitUtil.getDefault().addCommonGoods(getParams(paramsMap.also {
            it.clear()
            it["skus"] = dataList
            // An empty live_id leaves the key out entirely. For example, live_id "" sends only
            // skus, while "123" sends skus and live_id "123".
            if (live_id.isNotEmpty()) {
                it["live_id"] = live_id
            }
        })).compose(RxResultCompat.handleResult<String>()).compose(RxSchedulerHepler.io_main())
    }

    override fun getSkuLadderPriceData(
        sale_product_id: String,
        product_specs: List<String>
    ): Observable<Map<String, List<LadderPriceBean>>> {
        // run makes paramsMap the receiver, so clear and put act on the shared map and the
        // pipeline on the last line becomes the return value.
        return paramsMap.run {
            clear()
            put("sale_product_id", sale_product_id)
            put("product_specs", product_specs)
            // The reply is unwrapped as a String, and SkuLadderPriceFlatMapper then turns it into
            // the map of ladder-price lists that callers receive.
            RetrofitUtil.getDefault().getSkuProductNewLadderPrice(getParams(this))
                .compose(RxResultCompat.handleResult<String>())
                .flatMap(SkuLadderPriceFlatMapper)
                .compose(RxSchedulerHepler.io_main())
        }
    }

    override fun getSkuSpecsData(
        sale_product_id: String,
        is_custom: Int,
        warehouse_id: String,
        color_id: String
    ): Observable<List<SkuSpecsBean>> {
        return paramsMap.run {
            clear()
            put("sale_product_id", sale_product_id)
            put("is_custom", is_custom)
            put("warehouse_id", warehouse_id)
            put("color_id", color_id)

            // After the list is unwrapped, SkuSpecsFlatMapper is given the same warehouse_id and
            // color_id that were sent, so its output can be tied to the request that produced it.
            RetrofitUtil.getDefault().getSkuProductSpace(getParams(this))
                .compose(RxResultCompat.handleBaseListResult(SkuSpecsBean::class.java))
                .flatMap(SkuSpecsFlatMapper(warehouse_id, color_id))
                .compose(RxSchedulerHepler.io_main())

        }
    }

    override fun getSkuNewSkuData(
        sale_product_id: String,
        is_custom: Int,
        warehouse_id: String,
        color_id: String,
        specs_id: String,
        color_name: String,
        productActivityState: Int,
        order_quantity_type: Int
    ): Observable<List<SkuNewBean>> {
        return paramsMap.run {
            clear()
            put("sale_product_id", sale_product_id)
            put("is_custom", is_custom)
            put("warehouse_id", warehouse_id)
            put("color_id", color_id)
            put("specs_id", specs_id)
            // concatMap handles items one at a time in the order they arrive, so the final list
            // keeps the server's order; toList emits only once the upstream completes, and an
            // error anywhere leaves no list.
            RetrofitUtil.getDefault().getSkuProductNewSku(getParams(this))
                .compose(RxResultCompat.handleBaseListResult(SkuNewBean::class.java))
                .concatMap(SkuNewSkuConcatMapper)
                .map(
                    SkuNewSkuMapper(
                        sale_product_id,
                        warehouse_id,
                        color_id,
                        color_name,
                        is_custom,
                        productActivityState,
                        order_quantity_type
                    )
                )
                // collect the single items back into one list
                .toList().toObservable()
                .compose(RxSchedulerHepler.io_main())
        }

    }

    /**
     * Calls the same endpoint as getSkuNewSkuData but sends no warehouse_id or is_custom, and
     * parses the rows as SkuGarrizoSpecsBean.
     */
    override fun getGarriZoSkuNewSkuData(
        sale_product_id: String,
        color_id: String,
        specs_id: String,
        color_name: String,
        productActivityState: Int,
        order_quantity_type: Int
    ): Observable<List<SkuGarrizoSpecsBean>> {

        return paramsMap.run {
            clear()
            put("sale_product_id", sale_product_id)
            put("color_id", color_id)
            put("specs_id", specs_id)

            RetrofitUtil.getDefault().getSkuProductNewSku(getParams(this))
                .compose(RxResultCompat.handleBaseListResult(SkuGarrizoSpecsBean::class.java))
                .concatMap {
                    // Emits each bean of the list in turn; an empty reply list ends up as an empty
                    // list after toList.
                    Observable.fromIterable(it)
                }
                .map {
                    // Changes each bean in place, stamping the request's product id and colour
                    // onto it; product_color comes from color_name, which is not part of the
                    // request.
                    it.also {
                        it.sale_product_id = sale_product_id
                        it.color_id = color_id
                        it.product_color = color_name
                    }
                }
                // collect the single items back into one list
                .toList().toObservable()
                .compose(RxSchedulerHepler.io_main())
        }

    }

    /**
     * Returns the colour list as unwrapped, with no further reshaping.
     */
    override fun getSkuColorData(sale_product_id: String, is_custom: Int): Observable<List<SkuColorBean>> {
        return paramsMap.run {
            clear()
            put("sale_product_id", sale_product_id)
            put("is_custom", is_custom)
            RetrofitUtil.getDefault().getSkuProductNewColor(getParams(this))
                .compose(RxResultCompat.handleBaseListResult(SkuColorBean::class.java))
                .compose(RxSchedulerHepler.io_main())
        }
    }

    /**
     * warehouse_id is stored as a Long, unlike the String warehouse ids used by the spec and SKU
     * queries.
     */
    override fun setArrivalReminding(
        sale_product_id: String,
        warehouse_id: Long,
        product_color: String,
        product_specs: String
    ): Observable<String> {
        return paramsMap.run {
            clear()
            put("sale_product_id", sale_product_id)
            put("warehouse_id", warehouse_id)
            put("product_color", product_color)
            put("product_specs", product_specs)
            RetrofitUtil.getDefault().postArrivalRemindingState(getParams(this))
                .compose(RxResultCompat.handleResult<String>())
                .compose(RxSchedulerHepler.io_main())
        }
    }

    /**
     * Same two parameters as getSkuColorData, sent to the warehouse endpoint.
     */
    override fun getSkuWarehouseData(
        sale_product_id: String,
        is_custom: Int
    ): Observable<List<SkuWareHouseBean>> {
        return paramsMap.run {
            clear()
            put("sale_product_id", sale_product_id)
            put("is_custom", is_custom)
            RetrofitUtil.getDefault().getSkuProductWarehouse(getParams(this))
                .compose(RxResultCompat.handleBaseListResult(SkuWareHouseBean::class.java))
                .compose(RxSchedulerHepler.io_main())
        }
    }

    override fun addProductToPreCart(
        activity_id: String,
        backLogList: List<BackLogBean>,
        liveId: String
    ): Observable<String> {

        // Mirrors addProductToNormalCart, but the list goes under "backLogList" together with
        // activity_id.
        return RetrofitUtil.getDefault()
            .addReservationGoods(getParams(paramsMap.also {
                it.clear()
                it["activity_id"] = activity_id
                it["backLogList"] = backLogList
                // An empty liveId leaves out "live_id", exactly as in addProductToNormalCart.
                if (liveId.isNotEmpty()) {
                    it["live_id"] = liveId
                }
            })).compose(RxResultCompat.handleResult<String>()).compose(RxSchedulerHepler.io_main())
    }

    /**
     * Like the ladder-price call, the reply is unwrapped as a String and turned into a keyed map
     * by ProductWithCodeFlatMapper.
     */
    override fun getProductWithCode(sale_product_id: String): Observable<Map<String, List<SkuCodeBean>>> {
        paramsMap.clear()
        paramsMap["sale_product_id"] = sale_product_id
        return RetrofitUtil.getDefault().getProductWithCode(getParams(paramsMap))
            .compose(RxResultCompat.handleResult<String>())
            .flatMap(ProductWithCodeFlatMapper)
            .compose(RxSchedulerHepler.io_main())

    }

    override fun skuProductPurchaseCheck(
        saleProductId: String,
        cacheData: Map<String, List<SkuNewBean>>,
        is_custom: Int
    ): Observable<Any> {
        // The check request is sent with its own map, built when the stream is subscribed, so
        // changes to the shared map do not affect it.
        return Observable
            .just(cacheData)
            .flatMap {
                // only the skus with a chosen count are checked
                val sizeList = ArrayList<CheckSkuBean>()
                // Flattens every group of cacheData. For example, {"red": [a count 2, b count 0],
                // "blue": [c count 1]} gives size_list [(a.id, 2), (c.id, 1)]; an empty cacheData
                // still sends the check with an empty size_list.
                for (list in it.values) {
                    for (item in list) {
                        if (item.local_count > 0) {
                            sizeList.add(CheckSkuBean(item.id, item.local_count))
                        }
                    }
                }
                // This is built inside flatMap, so the list reflects cacheData as it is at
                // subscription time, not when this method is called.
                val checkParams = mapOf<String, Any>(
                    "sale_product_id" to saleProductId,
                    "is_custom" to is_custom,
                    "size_list" to sizeList
                )
                // Logs the name of the thread that builds and sends the check.
                LogUtils.d("skuProductPurchaseCheck ${Thread.currentThread().name}")
                // The reply is unwrapped as a String, yet the method is declared to return
                // Observable<Any>.
                RetrofitUtil.getDefault()
                    .skuProductCheck(getParams(checkParams))
                    .compose(RxResultCompat.handleBaseResult(String::class.java))
            }
            .compose(RxSchedulerHepler.io_main())
    }


}
