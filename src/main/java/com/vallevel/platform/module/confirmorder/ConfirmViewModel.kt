/*
 * Drives the order confirmation page: it reads the order source from the launching Intent, loads
 * the address, order lines, logistics options and a platform coupon, recomputes prices, and
 * submits the order. initIntentData must run first, because the load and submit methods branch on
 * the flags it sets and read lateinit fields that only it assigns. Loading is one Rx chain of
 * composed transformers: the address request, the order-data request, the logistics request, local
 * logistics handling, per-warehouse logistics application, the coupon request and the price total.
 * Each step reads and changes the shared ConfirmInitData held in initConfirmDataLiveData. Later
 * address, logistics and coupon changes reach notifyPriceData through sources of
 * dataChangePriceMediatorLiveData, and load state, toasts and submit results go to the view
 * through LiveData.
 */
package com.vallevel.platform.module.confirmorder

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Parcelable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.bean.confirmorder.ConfirmBottomInfo
import com.vallevel.platform.bean.confirmorder.ConfirmCouponListData
import com.vallevel.platform.bean.confirmorder.ConfirmInitData
import com.vallevel.platform.bean.confirmorder.ConfirmLackInfo
import com.vallevel.platform.bean.confirmorder.ConfirmLogisticsData
import com.vallevel.platform.bean.confirmorder.ConfirmOrderTotalInfoBean
import com.vallevel.platform.bean.confirmorder.ConfirmOrderWarehouseBean
import com.vallevel.platform.bean.confirmorder.ConfirmSuccessCallBack
import com.vallevel.platform.bean.confirmorder.FreightType
import com.vallevel.platform.bean.confirmorder.LackType
import com.vallevel.platform.bean.confirmorder.OrderNotice
import com.vallevel.platform.bean.confirmorder.PostConfirmData
import com.vallevel.platform.bean.confirmorder.PostConfirmProductData
import com.vallevel.platform.bean.confirmorder.RequestWarehouseData
import com.vallevel.platform.bean.confirmorder.ResponseConfirmLogisticsData
import com.vallevel.platform.bean.confirmorder.StationedUserItemData
import com.vallevel.platform.bean.confirmorder.SubmitPreOrderProductBean
import com.vallevel.platform.bean.coupon.Coupon
import com.vallevel.platform.bean.coupon.ShopCoupon
import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.bean.main.my.preorder.PreTailSubmitBean
import com.vallevel.platform.bean.main.shoppingcart.ConfirmPreOrderBean
import com.vallevel.platform.module.base.MultipleStateResource
import com.vallevel.platform.module.confirmorder.contract.ConfirmOrderContract
import com.vallevel.platform.module.confirmorder.model.ConfirmOrderModelImpl
import com.vallevel.platform.module.sku.event.SkuCloseEvent
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.BaseException
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.utils.rx.event.DeleteSkuEvent
import com.vallevel.platform.v2.ui.BaseViewModel
import com.dorletec.repo.Resource

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Every Rx subscription started here is handed to addDisposable in doOnSubscribe, and each
 * LiveData written with value must be set on the main thread, as LiveData requires for setValue.
 */
class ConfirmViewModel(

) : BaseViewModel() {

    /**
     * The flags choose the order source with a fixed priority: buyout first, then tail, then
     * confirmOrderType. getConfirmDataList and submitOrderInfo check them in the same order, so
     * they only read the lateinit fields that initIntentData assigned for that branch.
     */
    private var isBuyoutFlag = false
    private var isCartFlag = false
    private var isTailFlag = false

    fun getTailType() : Boolean{
        return isTailFlag
    }

    fun isCartFlag() : Boolean{
        return isCartFlag
    }

    /**
     * Changing only the flag leaves deleteSkuIdsStr alone. That string is read from the Intent
     * only when the cart flag was already true in initIntentData, so turning the flag on later
     * makes a successful normal submit post DeleteSkuEvent with an empty string.
     */
    fun setCartFlag(isCartFlag: Boolean) {
        this.isCartFlag = isCartFlag
    }

    /**
     * Only the field that matches the branch taken in initIntentData is assigned. Reading any
     * other one throws UninitializedPropertyAccessException, so new code that reads them must
     * branch on the same flags.
     */
    private lateinit var initBuySaleId: String
    private lateinit var initOrderNumber: String
    private lateinit var initSkuList: String
    private lateinit var initOrderList: ArrayList<Parcelable>
    private lateinit var initConfirmPreOrderBean: ConfirmPreOrderBean


    /**
     * 1 selects the parcelable order list and the normal submit; 2 selects the pre-order bean and
     * the pre-order submit. The value is read from the Intent only when neither the buyout flag
     * nor the tail flag is set.
     */
    private var confirmOrderType = 1
    private var liveId = ""
    private var deleteSkuIdsStr = ""
    /**
     * Must be called before getConfirmDataList and submitOrderInfo. When both the buyout and the
     * tail extras are true, only the buyout sale id is read.
     */
    fun initIntentData(intent: Intent) {
        isBuyoutFlag = intent.getBooleanExtra("confirm_buyout_type", false)
        isTailFlag = intent.getBooleanExtra("confirm_is_tail", false)
        isCartFlag = intent.getBooleanExtra("confirm_cart_type", false)
        liveId = intent.getStringExtra(ConfirmOrderActivity.CONFIRM_LIVE_ID)
        if (isCartFlag) {
            deleteSkuIdsStr = intent.getStringExtra(ConfirmOrderActivity.CONFIRM_DELETE_SKU_IDS)
        }
        if (isBuyoutFlag) {
            initBuySaleId = intent.getStringExtra(ConfirmOrderActivity.CONFIRM_BUYOUT_ITEM_NUMBER)
        }else if(isTailFlag){
            initOrderNumber = intent.getStringExtra(ConfirmOrderActivity.CONFIRM_ORDER_NUMBER)
            initSkuList = intent.getStringExtra(ConfirmOrderActivity.CONFIRM_SKU_LIST)

        } else {
            // Any type other than 1 or 2 assigns neither initOrderList nor
            // initConfirmPreOrderBean.
            confirmOrderType = intent.getIntExtra("confirm_order_type", 1)
            when (confirmOrderType) {
                1 -> {
                    initOrderList = intent.getParcelableArrayListExtra(ConfirmOrderActivity.CONFIRM_ORDER_DATA)
                }
                2 -> {
                    // The extra stored under CONFIRM_ORDER_DATA is a ConfirmPreOrderBean for type
                    // 2; any other parcelable makes this cast throw.
                    initConfirmPreOrderBean = intent.getParcelableExtra<Parcelable>(ConfirmOrderActivity.CONFIRM_ORDER_DATA) as ConfirmPreOrderBean
                }
            }
        }
    }

    // 当前编辑中的驻场用户数据
    private var editStationedData: StationedUserItemData? = null

    /**
     * The edited stationed item is what the logistics steps relabel: they set its freight label
     * and default company names after each logistics response.
     */
    fun getEditStationedData() = editStationedData

    fun setEditStationedData(stationedUserItemData: StationedUserItemData?) {
        this.editStationedData = stationedUserItemData
    }

    // 缓存的缺货数据
    private var lackData: ConfirmLackInfo? = null

    fun getLackData() = lackData

    fun setLackData(lackData: ConfirmLackInfo?) {
        this.lackData = lackData
    }

    // 平台的驻场用户ID
    private var platformStationedUserId = 0L

    /**
     * No method in this class reassigns the id, so couponData lookups and postCouponData use key
     * 0.
     */
    fun getPlatformStationedUserId(): Long = platformStationedUserId

    /**
     * Holds the latest logistics response, keyed by warehouse id. transformerLogisticsLocalData
     * clears and refills it on every response, so readers always see only the most recent request.
     */
    private val warehouseLogisticsData: MutableMap<String, List<ConfirmLogisticsData>> = hashMapOf()

    fun getWarehouseLogistics(): Map<String, List<ConfirmLogisticsData>> {
        return warehouseLogisticsData
    }

    /**
     * 确认订单页面的加载状态
     */
    val multipleLoadStateLiveData: MutableLiveData<MultipleStateResource> = MutableLiveData()

    /**
     * *********************************************************** model ************************************************************
     */
    internal val confirmModel: ConfirmOrderContract.Model = ConfirmOrderModelImpl()

    /**
     * 地址数据的LiveData
     */
    val addressDefaultLiveData: MutableLiveData<AddressBean?> = MutableLiveData()

    /**
     * **************************************** 确认订单页面的初始化数据 start ********************************************
     */

    val initConfirmDataLiveData: MutableLiveData<ConfirmInitData> = MutableLiveData()

    // 处理物流选择和优惠券和收货地址 改变以后刷新的数据，统一使用这个，内部处理好各自的业务逻辑在调用
    val dataChangePriceMediatorLiveData: MediatorLiveData<Boolean> = MediatorLiveData()

    /**
     * Setting true here recomputes prices through the mediator source registered in init; false is
     * ignored.
     */
    private val dataChangeLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Lock held while the dataChangeLiveData source runs notifyPriceData.
     */
    private val synObj = Any()

    /**
     * Rebuilt by notifyPriceData each time the list holds a ConfirmOrderTotalInfoBean.
     */
    internal val confirmBottomTotalDataLiveData: MutableLiveData<ConfirmBottomInfo> = MutableLiveData()

    fun getBottomInfoLiveData(): LiveData<ConfirmBottomInfo> = confirmBottomTotalDataLiveData


    /**
     * Set with the submit response string and the remark of the last stationed item processed.
     */
    private val confirmPostSuccessLiveData: MutableLiveData<ConfirmSuccessCallBack> = MutableLiveData()

    fun getSubmitSuccessLiveData(): LiveData<ConfirmSuccessCallBack> {
        return confirmPostSuccessLiveData
    }

    /**
     * Detaches mediator sources before the ViewModel is discarded, so the LiveData no longer holds
     * the source callbacks.
     */
    override fun onCleared() {
        super.onCleared()
        dataChangePriceMediatorLiveData.removeSource(dataChangeLiveData)
        dataChangePriceMediatorLiveData.removeSource(initConfirmDataLiveData)
        dataChangePriceMediatorLiveData.removeSource(confirmAddressChangeLiveData)
    }

    /**
     * *************************************** 优惠券相关start *****************************
     */
    // 选择的平台优惠券
    val platformCouponLiveData: MutableLiveData<Coupon?> = MutableLiveData()

    /**
     * 获取的优惠券数据,key:Stationed用户的ID ,value:Coupon数据
     */
    val couponData: MutableMap<Long, Coupon> = hashMapOf()

    /**
     * When true, the next load requests coupons again. checkOrderCoupon sets it to false after a
     * successful response, and later loads then skip the coupon request unless isConfirmPost is
     * true.
     */
    var isReflashCouponData: Boolean = true

    /**
     * 订单的是否能用优惠券的数据集合
     */
    val couponDataMutableLiveData: MutableLiveData<ConfirmCouponListData> = MutableLiveData()

    /**
     * ********************************** 确认订单相关 start ******************************
     */
    // 选择地址之后的LiveData,一般给确认订单页面的地址使用下
    val confirmAddressChangeLiveData: MutableLiveData<AddressBean> = MutableLiveData()

    // 确认订单选择平台优惠券之后的Live数据
    val confirmPlatformCouponChangeLiveData: MutableLiveData<Coupon> = MutableLiveData()

    /**
     * 缓存的物流附加数据,key是仓库ID
     */
    private val cacheLogisticsData: MutableMap<String, ConfirmLogisticsData> = hashMapOf()

    /**
     * MediatorLiveData runs source callbacks only while the mediator has an active observer. The
     * view must observe dataChangePriceMediatorLiveData, or address, coupon and logistics changes
     * never trigger a price update.
     */
    init {
        // Runs notifyPriceData only for true values, under synObj.
        dataChangePriceMediatorLiveData.addSource(dataChangeLiveData) { t ->
            synchronized(synObj) {
                if (t) {
                    notifyPriceData()
                }
            }
        }

        // A picked address is copied into addressDefaultLiveData before logistics are requested,
        // because the logistics request reads the province, city and county ids from there.
        dataChangePriceMediatorLiveData.addSource(confirmAddressChangeLiveData) { t ->
            addressDefaultLiveData.value = t
            getNewLogisticsData()
        }

        // The coupon is stored as the platform coupon first, so that notifyPriceData reads the new
        // discount.
        dataChangePriceMediatorLiveData.addSource(confirmPlatformCouponChangeLiveData) { t ->
            platformCouponLiveData.value = t
            notifyPriceData()
        }
    }

    /** =============================================================== 缺货显示相关 start ============================================================  */

    val lackViewModel: MutableLiveData<ConfirmLackInfo> = MutableLiveData()

    /** ================================================================= 订单提醒 start ===========================================================  */

    val orderNoticeLiveData: MediatorLiveData<OrderNotice> = MediatorLiveData()

    /**
     * 获取订单提醒数据
     */
    fun getNoticeData() {
        // Each call adds a separate one-shot source, so overlapping calls each publish their own
        // result.
        val repository = AppDataRepository.get()
        val liveData = repository.requestObjectResult("/order/notice", ParamsUtil.getBaseMapParams(), OrderNotice::class.java)
        // Publishes only successful non-null data. A failure leaves the previous notice in place.
        orderNoticeLiveData.addSource(liveData) { resource ->
            if (resource is Resource.Success && resource.data != null) {
                orderNoticeLiveData.value = resource.data
            }
            // The source is removed on the first non-Loading result, success or failure, so a
            // repository LiveData that emits again later is ignored.
            if (resource !is Resource.Loading) {
                orderNoticeLiveData.removeSource(liveData)
            }
        }
    }

    /**
     * 处理物流选择信息，初始化一份到缓存中
     */
    private fun initWarehouseLogisticsData(warehouseInfo: ConfirmOrderWarehouseBean, itemLogistics: ConfirmLogisticsData, isFreightPayment: Boolean = false, notifyDataSetChanged: Boolean = false) {
        // Records the logistics entry as the latest for this warehouse id and copies its id, code,
        // name and money into the warehouse. The dfMoney and freightMoney values are converted to
        // BigDecimal here.
        cacheLogisticsData[warehouseInfo.warehouse_id.toString()] = itemLogistics
        warehouseInfo.logistics_company_id = itemLogistics.id
        warehouseInfo.logistics_company_code = itemLogistics.code
        warehouseInfo.df_money = BigDecimal(itemLogistics.dfMoney)
        warehouseInfo.logistics_company_name = itemLogistics.name
        warehouseInfo.logistics_money = BigDecimal(itemLogistics.freightMoney)
        // With freight payment the name gets the suffix 【到付】 and type 2, which notifyPriceData
        // leaves out of the express total and the submit methods send as freight money "0".
        // Otherwise the type is reset to 1, so any call without the flag clears an earlier type 2.
        if (isFreightPayment) {
            warehouseInfo.logistics_company_name = itemLogistics.name + "【到付】"
            warehouseInfo.freight_payment_type = 2
        } else {
            warehouseInfo.freight_payment_type = 1
        }
        // Only setWarehouseLogisticsData passes true. The pipeline steps pass false and rely on
        // transformerTotalPriceData to recompute prices at the end of the chain.
        if (notifyDataSetChanged) {
            dataChangeLiveData.value = true
        }
    }

    /**
     * Entry point for a logistics pick made by the user. It applies the pick to the warehouse and
     * triggers a price recount through dataChangeLiveData.
     */
    fun setWarehouseLogisticsData(warehouseInfo: ConfirmOrderWarehouseBean, itemLogistics: ConfirmLogisticsData, isFreightPayment: Boolean = false) {
        initWarehouseLogisticsData(warehouseInfo, itemLogistics, isFreightPayment, true)
    }

    /**
     * 构建请求物流数据的仓库参数列表
     */
    internal fun getLogisticsRequestData(): List<RequestWarehouseData> {
        // Builds one request entry per warehouse of every stationed item, in list order. Returns
        // an empty list when no initial data is loaded yet.
        val warehouseList: MutableList<RequestWarehouseData> = mutableListOf()
        initConfirmDataLiveData.value?.let {
            it.dataList.forEach { item ->
                if (item is StationedUserItemData) {
                    // Clears each stationed item's freight label before requesting.
                    // setupStationedFreightData rebuilds the label from the company names once
                    // notifyPriceData runs, and ASSIGN is dropped here too.
                    item.freightType = FreightType.NULL
                    item.warehouseList.forEach{warehouse ->
                        warehouseList.add(RequestWarehouseData(warehouse.warehouse_id.toString(), warehouse.order_sku_ids, warehouse.order_sku_counts)) }
                }
            }
        }
        return warehouseList
    }

    /**
     * 数据改变后需要重新计算价格
     */
    private fun notifyPriceData() {
        // Walks dataList in order and keeps running df and express totals. A
        // ConfirmOrderTotalInfoBean only sees the stationed items placed before it, so it must
        // come after all of them for the totals to be complete.
        val dataList = initConfirmDataLiveData.value?.dataList
        var dfPrice = BigDecimal.ZERO
        var expressPrice = BigDecimal.ZERO
        dataList?.forEach {
            if (it is StationedUserItemData) {
                var stationedDfPrice = BigDecimal.ZERO
                var stationedExpressPrice = BigDecimal.ZERO
                // Refreshes the item's freight label from its warehouses' current company names
                // before its money is summed.
                setupStationedFreightData(it)
                it.warehouseList.forEach { warehouse ->
                    if (warehouse.freight_payment_type != 2) {
                        // Warehouses with freight_payment_type 2 add nothing to express money, but
                        // their df_money is still counted. Example: warehouse A has logistics 10,
                        // df 2 and type 1; warehouse B has logistics 8, df 3 and type 2. The item
                        // gets freightMoney 10 and dfMoney 5.
                        expressPrice = expressPrice.add(warehouse.logistics_money)
                        stationedExpressPrice = stationedExpressPrice.add(warehouse.logistics_money)
                    }
                    dfPrice = dfPrice.add(warehouse.df_money)
                    stationedDfPrice = stationedDfPrice.add(warehouse.df_money)
                }
                it.dfMoney = stationedDfPrice
                it.freightMoney = stationedExpressPrice
            } else if (it is ConfirmOrderTotalInfoBean) {
                // The discount applies only when a coupon is set and isExists is true; otherwise
                // it is zero.
                val platformCoupon = platformCouponLiveData.value
                it.dfPrice = dfPrice
                it.expressPrice = expressPrice
                if (platformCoupon != null && platformCoupon.isExists) {
                    it.couponDiscountMoney = platformCoupon.orderDecreaseAmount
                } else {
                    it.couponDiscountMoney = BigDecimal.ZERO
                }

                // Example: products 100, df 5, express 10 and coupon 20 give 95. With a coupon of
                // 120 the sum is -5, which becomes 0.01.
                var totalPrice = it.totalProductPrice
                        .add(it.dfPrice)
                        .add(it.expressPrice)
                        .subtract(it.couponDiscountMoney)
                // 如果最终的金额不大于0，改成0.01
                if (totalPrice <= BigDecimal.ZERO) {
                    totalPrice = BigDecimal("0.01")
                }
                confirmBottomTotalDataLiveData.value = ConfirmBottomInfo(it.totalProductCount, it.totalProductLackCount, totalPrice, it.earnestMoney)

            } else if (it is ConfirmLackInfo) {
                // The usable coupon count falls back to the item's own value until
                // checkOrderCoupon has published data. isUseCoupon depends only on whether
                // couponData has an entry under platformStationedUserId.
                val couponPlatform = platformCouponLiveData.value
                it.canUseCouponCount = couponDataMutableLiveData.value?.can_coupon_count ?: it.canUseCouponCount
                it.isUseCoupon = couponData[platformStationedUserId] != null
                it.couponDiscouns = couponPlatform?.orderDecreaseAmount ?: BigDecimal.ZERO
            }
        }
        // Set on every run, even when dataList is null, so observers of the mediator are notified
        // after each recount.
        dataChangePriceMediatorLiveData.value = true
    }


    /**
     * ****************************************** lifecycle 观察优惠券和物流选择数据并请求接口刷新价格和相关数据 ***********************************
     */

    /**
     * 收货地址改变后重新获取物流数据并刷新价格
     */
    private fun getNewLogisticsData() {
        try {
            // Without loaded initial data the thrown exception is caught below and nothing is
            // requested, so a new address does nothing before the first load has published its
            // data.
            val initDataValue = initConfirmDataLiveData.value ?: throw Exception("return")
            // The same steps as the initial load, but with isInit false, so the current
            // initConfirmDataLiveData value is kept and changed in place. The coupon steps are
            // left out, so the selected coupon remains.
            Observable.just(initDataValue)
                    .compose(transformerLogisticsDataRequest(false))
                    .compose(transformerLogisticsLocalData())
                    .compose(transformerInitWarehouseLogisticsData())
                    .compose(transformerTotalPriceData())
                    .doOnSubscribe {
                        addDisposable(it)
                        multipleLoadStateLiveData.value = MultipleStateResource.Loading
                    }.subscribe(object : MySubscriber<Any>() {
                        override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                            // An error with code -2 only shows its message as a toast, and the
                            // page returns to its content state. Any other code puts the page into
                            // the error state.
                            if (responseThrowable.code == -2) {
                                updateToastMessage(responseThrowable.responseMessage)
                                multipleLoadStateLiveData.value = MultipleStateResource.Content
                            } else {
                                multipleLoadStateLiveData.value = MultipleStateResource.error(responseThrowable)
                            }
                        }

                        override fun _onNext(tObjet: Any) {
                            multipleLoadStateLiveData.value = MultipleStateResource.Content
                        }
                    })
        } catch (ignored: Exception) {
        }
    }

    /**
     * 根据仓库的物流公司名称设置货代类型和显示文字
     */

    fun setupStationedFreightData(item: StationedUserItemData) {
        // An ASSIGN label (the warehouses using the default company) is kept as it is.
        if (item.freightType == FreightType.ASSIGN) {
            return
        }
        // With exactly one warehouse, a missing company name resets the label to NULL, so the page
        // shows no company.
        if (item.warehouseList.size == 1) {
            if (item.warehouseList[0].logistics_company_name != null) {
                item.freightType = FreightType.SINGLE
                item.freightType.msg = item.warehouseList[0].logistics_company_name
            } else {
                item.freightType = FreightType.NULL
            }
        } else {
            // 多个仓库时收集不重复的物流公司名称
            val nameMap = LinkedHashMap<String, String>()
            // With several warehouses, null names are skipped and duplicates are kept once, in
            // first-seen order. Example: names A, B, A and null give MULTI with message "A,B". If
            // every name is null, the label is left as it was.
            item.warehouseList.forEach { warehouse ->
                if ((warehouse.logistics_company_name != null) && !nameMap.containsKey(warehouse.logistics_company_name)) {
                    nameMap[warehouse.logistics_company_name] = warehouse.logistics_company_name
                }
            }
            if (!nameMap.isEmpty()) {
                val builder: StringBuilder = java.lang.StringBuilder()
                nameMap.values.forEach { name ->
                    builder.append(name).append(",")
                }
                item.freightType = FreightType.MULTI
                // Drops the trailing comma. The map is not empty here, so the builder holds at
                // least one name and one comma.
                item.freightType.msg = builder.substring(0, builder.length - 1)
            }
        }
    }

    /**
     * **************************************** 获取物流预览数据 start *************************************
     */
    // 获取物流预览的初始根据校验的物流公司初始化
    private fun transformerInitWarehouseLogisticsData(): ObservableTransformer<Map<String, List<ConfirmLogisticsData>>, Boolean> {
        // For each warehouse id in the logistics response, this finds the entry whose code matches
        // the company already chosen for that warehouse and reapplies it. Names and money then
        // follow the new response for the same company.
        return ObservableTransformer { upstream ->
            upstream.flatMap { hashMap ->
                hashMap.forEach { logisticsMap ->
                    val logisticsData: List<ConfirmLogisticsData> = logisticsMap.value
                    // 仓库ID相同的以第一个
                    val warehouseId: String = logisticsMap.key
                    initConfirmDataLiveData.value?.let { lineData ->
                        lineData.dataList.forEach { lineItem ->
                            if (lineItem is StationedUserItemData) {
                                var findItem = lineItem.warehouseList.find { warehouseData ->
                                    warehouseData.warehouse_id.toString() == warehouseId
                                }
                                // If a stationed item lacks this warehouse, it is skipped and the
                                // remaining items are still searched for this id.
                                findItem = findItem ?: return@forEach
                                // A warehouse whose current company code is absent from the new
                                // list keeps its old values. A match is applied with freight
                                // payment off, so an earlier type 2 choice becomes type 1 and its
                                // name loses the suffix.
                                val findLabel = logisticsData.find {
                                    it.code == findItem.logistics_company_code
                                } ?: return@forEach
                                initWarehouseLogisticsData(findItem, findLabel)
                            }
                        }
                    }
                }
                // Emits a single true once all ids are processed, whatever matched.
                Observable.just(true)
            }
        }
    }

    // 接口请求物流数据
    private fun transformerLogisticsDataRequest(isInit: Boolean): ObservableTransformer<ConfirmInitData, ResponseConfirmLogisticsData> {
        // The initial load publishes the emitted data, and all later steps read
        // initConfirmDataLiveData. Without an address no request is made and an empty logistics
        // response is emitted.
        return ObservableTransformer { upstream ->
            upstream.flatMap { data ->
                if (isInit) {
                    initConfirmDataLiveData.value = data
                }
                // Relabels the edited stationed item from its current company names before the
                // request.
                if (editStationedData != null) {
                    setupStationedFreightData(editStationedData!!)
                }
                val address = addressDefaultLiveData.value
                        ?: return@flatMap Observable.just(ResponseConfirmLogisticsData(emptyList()))
                // 根据仓库数据和收货地址请求物流数据
                confirmModel.getLogisticsDataRequest(getLogisticsRequestData(), address.receiving_address_province_id, address.receiving_address_city_id, address.receiving_address_county_id)
            }
        }
    }

    // 本地处理物流的数据，包含获取物流公司的Map数据和处理本地数据等逻辑
    private fun transformerLogisticsLocalData(): ObservableTransformer<ResponseConfirmLogisticsData, Map<String, List<ConfirmLogisticsData>>> {
        // Turns the logistics response into the warehouse-id map, stores it in
        // warehouseLogisticsData and applies the default company to the edited stationed item. It
        // emits the map for transformerInitWarehouseLogisticsData.
        return ObservableTransformer { upstream ->
            upstream.flatMap {
                val warehouseData: MutableMap<String, List<ConfirmLogisticsData>> = it.warehouseData()
                warehouseLogisticsData.clear()
                warehouseLogisticsData.putAll(warehouseData)
                // When the response has no entry under DEFAULT_FREIGHT_KEY, the edited item is
                // left untouched and only the map is emitted.
                it.freightTypes()[it.DEFAULT_FREIGHT_KEY]?.let { types ->
                    platformStationedUserId.run {
                        // Without an edited item, or when its warehouse list is empty, this
                        // returns the stored copy early and skips the default-logistics step
                        // below.
                        if (editStationedData == null) {
                            return@flatMap Observable.just(warehouseLogisticsData)
                        } else {
                            val warehouseList = editStationedData!!.warehouseList
                            if (warehouseList.isEmpty()) {
                                return@flatMap Observable.just(warehouseLogisticsData)
                            }
                            val sb = StringBuilder()
                            // Each edited warehouse that has an entry marked isDefault in the
                            // response takes that entry's name, and its id is collected. Example:
                            // warehouses 3 and 7 match, so the label becomes ASSIGN with message
                            // "3,7". setupStationedFreightData then leaves this label alone.
                            warehouseList.forEach { warehouse ->
                                warehouseData[warehouse.warehouse_id.toString()]?.let { secondList ->
                                    val find = secondList.find { label ->
                                        label.isDefault
                                    }
                                    if (find != null) {
                                        warehouse.logistics_company_name = find.name
                                        if (sb.isEmpty()) {
                                            sb.append(warehouse.warehouse_id)
                                        } else {
                                            sb.append(",").append(warehouse.warehouse_id)
                                        }
                                    }
                                }
                            }
                            if (sb.isNotEmpty()) {
                                editStationedData!!.freightType = FreightType.ASSIGN
                                editStationedData!!.freightType.msg = sb.toString()
                            }
                        }
                    }
                    // 使用平台默认物流的仓库，统一设置默认物流
                    warehouseData.filter { warehouse ->
                        !warehouse.value.isNullOrEmpty()
                    }.forEach { (key, value) ->
                        if ((key == "0" || key == "1")) {
                            // For each entry of a non-empty list under key "0" or "1", every
                            // edited warehouse with use_platform_default_logistics gets the
                            // DEFAULT_FREIGHT_KEY entry applied. Several entries repeat the same
                            // assignment, which ends the same as a single pass.
                            value.forEach { logisticsData ->
                                editStationedData?.warehouseList?.forEach { warehouseData ->
                                    if (warehouseData.use_platform_default_logistics) {
                                        initWarehouseLogisticsData(warehouseData, types)
                                    }
                                }
                            }
                        }

                    }
                }
                Observable.just(warehouseData)
            }
        }
    }

    // 重新计算总价并返回初始化数据
    private fun transformerTotalPriceData(): ObservableTransformer<Any, ConfirmInitData> {
        // Recomputes all prices, then emits the shared initial data.
        return ObservableTransformer { upstream ->
            upstream.flatMap {
                notifyPriceData()

                // Requires initConfirmDataLiveData to be set. The initial load sets it in
                // transformerLogisticsDataRequest, and getNewLogisticsData returns early without
                // it.
                val initConfirmData = initConfirmDataLiveData.value!!
                Observable.just(initConfirmData)
            }
        }
    }
    // **************************************** 获取物流预览数据 end *************************************

    /** ============================================================ 优惠券 start ============================================  */

    /**
     * 优惠券数据获取
     * @param isConfirmPost true时无论是否需要刷新都重新请求优惠券
     */
    // **************************************************** 订单优惠券预览校验接口 start **********************************

    private fun transformerCouponDataRequest(isConfirmPost: Boolean): ObservableTransformer<Any, Coupon> {
        // Requests coupons only when the initial data has an order list and either the refresh
        // flag or isConfirmPost is true. In every other case an empty Coupon is emitted.
        return ObservableTransformer { upstream ->
            upstream.flatMap { _ ->
                initConfirmDataLiveData.value?.initOrderList?.let {
                    if (isReflashCouponData || isConfirmPost) {
                        // Picks the first coupon of the first shop in can_list. An empty list, or
                        // an item of another type, yields an empty Coupon.
                        return@flatMap confirmModel.getOrderCoupons(ArrayList<Parcelable>(it)).map { couponList ->
                            val shopCoupon = couponList.can_list.firstOrNull() as? ShopCoupon
                            shopCoupon?.coupon_list?.firstOrNull() as? Coupon ?: Coupon()
                        }
                    }
                }
                Observable.just(Coupon())
            }
        }
    }

    private fun transfomerInitCouponData(): ObservableTransformer<Coupon, Boolean> {
        // A coupon that does not exist leaves platformCouponLiveData unchanged, so an earlier
        // selection is kept when no coupon is found or the request was skipped.
        return ObservableTransformer { upstream ->
            upstream.flatMap { data ->
                if (!data.isExists) {
                    return@flatMap Observable.just(true)
                }
                platformCouponLiveData.value = data
                Observable.just(true)
            }
        }
    }

    /**
     * Requires loaded initial data and throws before subscribing otherwise. It fetches coupon
     * availability for the order list and publishes it for the coupon list and for the usable
     * count in notifyPriceData.
     */
    fun checkOrderCoupon(){
        Observable.just(initConfirmDataLiveData.value!!)
                .flatMap {
                    val paramsList = ArrayList<Parcelable>()
                    paramsList.addAll(it.initOrderList)
                    confirmModel.getOrderCoupons(paramsList)
                }
                .doOnSubscribe {
                    addDisposable(it)
                    updateLoadingState(true)
                }.subscribe(object :MySubscriber<ConfirmCouponListData>(){
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        LogUtils.e(responseThrowable)
                        updateLoadingState(false)
                    }

                    override fun _onNext(tObjet: ConfirmCouponListData) {
                        LogUtils.d(tObjet)
                        tObjet.run {
                            // Counts only the coupons of the first shop in each list. Example: a
                            // first can_list shop with 3 coupons gives can_coupon_count 3. An
                            // empty list gives 0.
                            can_coupon_count = if (can_list.isEmpty()) 0 else (can_list[0] as ShopCoupon).coupon_list.size
                            not_can_coupon_count = if (not_can_list.isEmpty()) 0 else (not_can_list[0] as ShopCoupon).coupon_list.size
                            couponDataMutableLiveData.value = this
                        }

                        // Cleared only on success. After a failure the next load requests coupons
                        // again.
                        isReflashCouponData = false
                        updateLoadingState(false)
                    }
        } )


    }

    /**
     * Replaces all stored coupon picks with the given map and posts the pick under
     * platformStationedUserId. A missing entry posts null, which clears the platform coupon and
     * sets the discount to zero through the change source in init.
     */
    fun postCouponData(money: BigDecimal, data: MutableMap<Long, Coupon>) {
        couponData.clear()
        couponData.putAll(data)
        confirmPlatformCouponChangeLiveData.postValue(couponData[platformStationedUserId])
    }


    /** =============================================== 获取订单确认页面初始数据start ================================================= */

    fun getConfirmDataList(isConfirmPost: Boolean, isInit: Boolean) {
        // 获取地址数据
        confirmModel.getAddressData().flatMap { data ->
            if (isInit) {
                // Only the initial load changes the default address. An address with id 0 is
                // published as null, which makes the logistics step emit an empty response and
                // makes submit fail until an address is picked.
                if (data.id != 0) {
                    addressDefaultLiveData.postValue(data)
                } else {
                    addressDefaultLiveData.postValue(null)
                }
            }

            // The order data request follows the same flag priority as submitOrderInfo.
            if (isBuyoutFlag) {
                confirmModel.getOrderBuyoutConfirmData(initBuySaleId)
            } else if (isTailFlag) {
                // A tail order with an empty SKU list loads the custom pre-order data by order
                // number instead of the tail info.
                if (initSkuList.isNotEmpty()) {
                    confirmModel.getTailOrderInfo(initOrderNumber, initSkuList)
                } else {
                    confirmModel.getPreOrderCustomConfirmData(initOrderNumber)
                }
            } else {
                // Type 1 asks for normal order data with mode 2 when confirming a submit and mode
                // 1 otherwise. Every other type loads pre-order data from the activity id and the
                // SKU ids and counts of the bean.
                if (confirmOrderType == 1) {
                    // 获取初始化的确认订单数据
                    if (isConfirmPost) confirmModel.getNormalOrderData(2, initOrderList) else confirmModel.getNormalOrderData(1, initOrderList)
                } else {
                    confirmModel.getPreOrderData(initConfirmPreOrderBean.activity_id.toString(), initConfirmPreOrderBean.order_sku_ids, initConfirmPreOrderBean.order_sku_counts)
                }
            }
        }
                .compose(transformerLogisticsDataRequest(isInit = true))
                .compose(transformerLogisticsLocalData())
                .compose(transformerInitWarehouseLogisticsData())
                .compose(transformerCouponDataRequest(isConfirmPost))
                .compose(transfomerInitCouponData())
                .compose(transformerTotalPriceData())
                .doOnSubscribe {
                    addDisposable(it)
                    multipleLoadStateLiveData.value = MultipleStateResource.Loading
                }
                .subscribe(object : MySubscriber<Any>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        // Same error handling as getNewLogisticsData: code -2 becomes a toast over
                        // the page content, and anything else becomes the error state.
                        if (responseThrowable.code == -2) {
                            updateToastMessage(responseThrowable.responseMessage)
                            multipleLoadStateLiveData.value = MultipleStateResource.Content
                        } else {
                            multipleLoadStateLiveData.value = MultipleStateResource.error(responseThrowable)
                        }
                    }

                    override fun _onNext(tObjet: Any) {

                        multipleLoadStateLiveData.value = MultipleStateResource.Content
                    }
                })
    }

    /**
     * ************************************* 提交订单 start ****************************************
     */
    /**
     * 提交常规订单
     */
    @SuppressLint("CheckResult")
    private fun submitNormalData() {
        // Serves both the buyout and the type 1 orders. It validates the address, flattens every
        // warehouse into one PostConfirmData entry and submits once.
        var backRemark = ""
        Observable.just(initConfirmDataLiveData)
                .flatMap {
                    val dataValue = addressDefaultLiveData.value
                            ?: throw BaseException("请完善收货地址信息")
                    // Example: province P, city C, county D and details X give "P,C,D,X".
                    val address = dataValue.province_name + "," + dataValue.city_name + "," + dataValue.county_name + "," + dataValue.receiving_address_details
                    // An address with is_exist 1 is rejected, and the user must edit it before
                    // submitting.
                    if (dataValue.is_exist == 1) throw BaseException("由于地址库升级,当前收货地址需重新编辑")
                    val list = mutableListOf<PostConfirmData>()
                    var lackTypeData = ""
                    it.value?.dataList?.forEach { item ->
                        if (item is StationedUserItemData) {
                            item.warehouseList.forEach { warehouse ->
                                val useList = mutableListOf<PostConfirmProductData>()
                                warehouse.product_list.forEach { pro ->
                                    useList.add(PostConfirmProductData(pro.sale_product_id, pro.product_sku_ids, pro.product_sku_counts, pro.product_sku_moneys))
                                }
                                // Every warehouse needs a chosen company code. The first one
                                // without a code aborts the submit, and its message reaches the
                                // toast in _onError.
                                warehouse.logistics_company_code ?: throw ExceptionHandle.handleException(BaseException("请完善配送方式"))


                                // Overwritten for each warehouse, so the success callback carries
                                // the remark of the last stationed item.
                                backRemark = item.remark
                                // 如果是到付的话就是0
                                val logistics_money = if (warehouse.freight_payment_type == 2) "0" else warehouse.logistics_money.toString()
                                list.add(PostConfirmData(warehouse.warehouse_id, warehouse.stationed_user_id, warehouse.logistics_company_code, logistics_money, warehouse.df_money.toString(), warehouse.freight_payment_type, item.remark, useList))
                            }
                        } else if (item is ConfirmLackInfo) {
                            // A shown lack notice needs a chosen lack type. Without one, the
                            // notice is published so the view can ask for a choice, and the submit
                            // is aborted.
                            if (item.isShowLack) {
                                if (item.lackType != LackType.NULL) {
                                    lackTypeData = item.lackType.msg
                                } else {
                                    lackViewModel.value = item
                                    throw ExceptionHandle.handleException(BaseException("存在商品缺货，请选择发货方式"))
                                }
                            }
                        }
                    }
                    val platformCoupon = platformCouponLiveData.value
                    // Coupon id 0 is sent when no platform coupon exists.
                    val couponId = if (platformCoupon == null || platformCoupon.isExists.not()) 0L else platformCoupon.id

                    confirmModel.submitNormalOrder(dataValue.receiving_name, dataValue.receiving_phone, dataValue.receiving_address_province_id, address, list, isCartFlag(), liveId, lackTypeData, couponId)
                }.doOnSubscribe {
                    addDisposable(it)
                    updateLoadingState(true)
                }.subscribe(object : MySubscriber<String>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        updateLoadingState(false)
                        updateToastMessage(responseThrowable.responseMessage)
                    }

                    override fun _onNext(tObjet: String) {
                        updateLoadingState(false)
                        // Only a successful submit posts SkuCloseEvent, and in cart mode it also
                        // posts DeleteSkuEvent with the SKU ids read from the Intent.
                        RxBus.getIntanceBus().post(SkuCloseEvent())
                        if (isCartFlag) {
                            RxBus.getIntanceBus().post(DeleteSkuEvent(deleteSkuIdsStr))
                        }
                        confirmPostSuccessLiveData.value = ConfirmSuccessCallBack(tObjet, backRemark)
                    }
                })
    }

    /**
     * 提交尾款订单
     */
    @SuppressLint("CheckResult")
    private fun submitTailOrder() {
        // Submits a tail order for initOrderNumber. The scalar fields are overwritten by each
        // warehouse in turn, so the company, money, remark and payment type of the last warehouse
        // are the ones sent.
        var backRemark = ""
        Observable.just(initConfirmDataLiveData).flatMap {
            val dataValue = addressDefaultLiveData.value
                    ?: throw BaseException("请完善收货地址信息")
            val address = dataValue.province_name + "," + dataValue.city_name + "," + dataValue.county_name + "," + dataValue.receiving_address_details
            if (dataValue.is_exist == 1) throw BaseException("由于地址库升级,当前收货地址需重新编辑")
            val list = mutableListOf<PreTailSubmitBean>()
            // Holds the keys already added, so each product, color and specs combination is
            // submitted once.
            val usl = HashMap<String, String>()
            var logistics_code = ""
            var product_money = "0"
            var product_freight_money ="0"
            var product_discount_money ="0"
            var remark = ""
            var product_freight_payment = 1
            it.value?.dataList?.forEach { item ->
                if (item is StationedUserItemData) {
                    item.warehouseList.forEach{ warehouse ->
                        warehouse.logistics_company_code ?: throw ExceptionHandle.handleException(BaseException("请完善配送方式"))
                        logistics_code = warehouse.logistics_company_code!!
                        product_money = warehouse.product_money.toString()
                        product_freight_money = warehouse.logistics_money.toString()
                        product_discount_money = warehouse.df_money.toString()
                        remark = item.remark
                        backRemark = item.remark
                        product_freight_payment = warehouse.freight_payment_type
                        warehouse.product_list.forEach { pro ->
                            pro.product_size_list.forEach { pro_size ->
                                val key = pro.sale_product_id.toString() + "," + pro_size.product_color + "," + pro_size.product_specs
                                // Example: product 12 with two sizes, both color red and specs M,
                                // gives key "12,red,M" once, so a single bean is added.
                                if (!usl.containsKey(key)){
                                    val tailSubmitBean = PreTailSubmitBean(pro.sale_product_id,pro_size.product_color,pro_size.product_specs)
                                    usl[key] = key
                                    list.add(tailSubmitBean)
                                }
                            }
                        }
                    }
                }
            }
            // Freight money is sent as "0" when the last warehouse uses freight payment type 2.
            val product_freight_money_final = if (product_freight_payment == 2) "0" else product_freight_money
            confirmModel.submitTailOrder(initOrderNumber,dataValue.receiving_name, dataValue.receiving_phone,
                    dataValue.receiving_address_province_id, address, logistics_code, product_money, product_freight_money_final, product_discount_money, remark, product_freight_payment,list)

        }.doOnSubscribe {
            addDisposable(it)
            updateLoadingState(true)
        }.subscribe(object : MySubscriber<String>() {
            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                updateLoadingState(false)
                updateToastMessage(responseThrowable.responseMessage)
            }

            override fun _onNext(tObjet: String) {
                updateLoadingState(false)
                // Unlike the other submits, a tail submit posts no Rx bus events on success.
                confirmPostSuccessLiveData.value = ConfirmSuccessCallBack(tObjet, backRemark)

            }

        })

    }

    /**
     *  提交预售订单
     */
    @SuppressLint("CheckResult")
    private fun submitPreFullData() {
        // Submits a type 2 pre-order. Every size of every product becomes one SKU and count entry,
        // and the company, money, remark and payment type come from the last warehouse processed.
        var backRemark = ""
        Observable.just(initConfirmDataLiveData)
                .flatMap {
                    val dataValue = addressDefaultLiveData.value
                            ?: throw BaseException("请完善收货地址信息")
                    val address = dataValue.province_name + "," + dataValue.city_name + "," + dataValue.county_name + "," + dataValue.receiving_address_details
                    if (dataValue.is_exist == 1) throw BaseException("由于地址库升级,当前收货地址需重新编辑")
                    val list = mutableListOf<SubmitPreOrderProductBean>()
                    var remark = ""
                    var itemId = ""
                    var price = ""
                    var logisticsMoney = ""
                    var dfMoney = ""
                    var payType = 1
                    it.value?.dataList?.forEach { item ->
                        if (item is StationedUserItemData) {

                            val warehouseList = item.warehouseList
                            warehouseList.forEach { warehouse ->
                                warehouse.logistics_company_code ?: throw ExceptionHandle.handleException(BaseException("请完善配送方式"))
                                // Sizes are not merged, so two sizes with the same SKU id appear
                                // as two entries.
                                warehouse.product_list.forEach { product ->
                                    product.product_size_list.forEach { pro_size ->
                                        val bean = SubmitPreOrderProductBean()
                                        bean.product_sku = pro_size.product_sku_id
                                        bean.count = pro_size.count
                                        list.add(bean)
                                    }
                                }
                                payType = warehouse.freight_payment_type
                                remark = item.remark
                                backRemark = item.remark
                                itemId = warehouse.logistics_company_code!!
                                price = warehouse.product_money.toString()
                                logisticsMoney = warehouse.logistics_money.toString()
                                dfMoney = warehouse.df_money.toString()
                            }
                        }
                    }

                    // Freight money becomes "0" when the last warehouse's payment type is 2.
                    val freightPayType = if (payType == 2) "0" else logisticsMoney
                    // The product money is passed in two argument positions, and the activity id
                    // comes from the pre-order bean, which only a type 2 Intent assigns.
                    confirmModel.submitPreOrder(dataValue.receiving_name, dataValue.receiving_phone, dataValue.receiving_address_province_id, address, remark, list, itemId, price,price, freightPayType, dfMoney, initConfirmPreOrderBean.activity_id.toString(), isCartFlag(), payType,liveId)
                }.doOnSubscribe {
                    addDisposable(it)
                    updateLoadingState(true)
                }.subscribe(object : MySubscriber<String>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        updateLoadingState(false)
                        updateToastMessage(responseThrowable.responseMessage)
                    }

                    override fun _onNext(tObjet: String) {
                        updateLoadingState(false)
                        // Cart mode changes only the request flag here. No DeleteSkuEvent is
                        // posted after a pre-order submit.
                        RxBus.getIntanceBus().post(SkuCloseEvent())
                        confirmPostSuccessLiveData.value = ConfirmSuccessCallBack(tObjet, backRemark)

                    }
                })

    }

    /**
     * 提交订单
     */
    fun submitOrderInfo() {
        // Uses the same priority as initIntentData: buyout orders go through the normal submit,
        // then tail orders. Only after that is confirmOrderType checked.
        if (isBuyoutFlag){
            submitNormalData()
            return
        } else if(isTailFlag){
            submitTailOrder()
            return
        }
        // A type other than 1 or 2 submits nothing and gives no feedback.
        when (confirmOrderType) {
            1 -> {
                // 提交常规订单
                submitNormalData()
            }
            2 -> {
                // 提交预售订单
                submitPreFullData()
            }
        }
    }
}
