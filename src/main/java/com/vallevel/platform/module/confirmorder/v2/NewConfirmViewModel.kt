/*
 * Holds the state of an order-confirmation screen: the receiving address, the per-shop order data
 * in NewConfirmBean.shopList, the chosen logistics and coupons, and the bottom totals. Loading
 * starts with initIntentData. getConfirmDataList then chains the address request, the order
 * request and the logistics and coupon transformers, and edits to gifts, SKU counts, logistics or
 * address rerun that chain through getNewLogisticsData. Totals are recomputed in
 * transformerTotalPriceData, which the init block wires to dataChangeLiveData and to the
 * platform-coupon change LiveData through dataChangePriceMediatorLiveData. submitOrderInfo turns
 * the same in-memory beans into NewPostConfirmData lists and, on success, posts close and
 * cart-deletion events before publishing the result.
 */
package com.vallevel.platform.module.confirmorder.v2

import android.content.Intent
import android.os.Parcelable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.bean.confirmorder.ConfirmCouponListData
import com.vallevel.platform.bean.confirmorder.ConfirmLackInfo
import com.vallevel.platform.bean.confirmorder.ConfirmLogisticsData
import com.vallevel.platform.bean.confirmorder.ConfirmOrderBean
import com.vallevel.platform.bean.confirmorder.ConfirmShopBean
import com.vallevel.platform.bean.confirmorder.ConfirmSuccessCallBack
import com.vallevel.platform.bean.confirmorder.FreightType
import com.vallevel.platform.bean.confirmorder.NewConfirmBean
import com.vallevel.platform.bean.confirmorder.NewConfirmBottomInfo
import com.vallevel.platform.bean.confirmorder.NewConfirmOrderProductBean
import com.vallevel.platform.bean.confirmorder.NewPostConfirmData
import com.vallevel.platform.bean.confirmorder.OrderProductService
import com.vallevel.platform.bean.coupon.Coupon
import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.bean.main.shoppingcart.BuyoutConfirmProductListBean
import com.vallevel.platform.module.base.MultipleStateResource
import com.vallevel.platform.module.confirmorder.v2.contract.NewConfirmOrderContract
import com.vallevel.platform.module.confirmorder.v2.model.NewConfirmOrderModelImpl
import com.vallevel.platform.module.sku.event.SkuCloseEvent
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.MoneyUtils
import com.vallevel.platform.utils.http.BaseException
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.utils.rx.event.DeleteSkuEvent
import com.vallevel.platform.v2.ui.BaseViewModel

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus

class NewConfirmViewModel : BaseViewModel() {
    /**
     * Key under which the platform-wide coupon is stored in couponData; postCouponData and
     * transformerTotalPriceData both look it up with this id. It starts at 0 and has a private
     * setter.
     */
    var platformStationedUserId: Long = 0L
        private set


    /**
     * True when the order comes from the shopping cart; it is sent with the submit request and,
     * after a successful submit, decides whether a DeleteSkuEvent is posted.
     */
    var isCartFlag = false
    private var confirmOrderType: Int = 1 // 1:普通下单
    private var liveId: String = ""
    /**
     * Read only when isCartFlag is true, and passed unchanged inside DeleteSkuEvent after a
     * successful submit.
     */
    private var deleteSkuIdsStr = "" // 购物车结算 参数
    /**
     * lateinit: assigned only in initIntentData when confirm_order_type is 1 and read by
     * getConfirmDataList, so reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var initOrderList: ArrayList<Parcelable> // 需要提交的订单信息


    // 已经更改过sku框数量的仓库
    var editStationedData: ConfirmShopBean? = null

    /**
     * Page state for the loading, content and error views. Writes go through value, which LiveData
     * allows only from the main thread.
     */
    val multipleLoadStateLiveData = MutableLiveData<MultipleStateResource>()

    // 收货地址
    val addressDefaultLiveData = MutableLiveData<AddressBean>()

    // 初始化数据
    val initConfirmDataLiveData = MutableLiveData<NewConfirmBean>()
    /**
     * Set to true at the end of each price recalculation in transformerTotalPriceData; it is also
     * the mediator holding the three sources registered in init.
     */
    val dataChangePriceMediatorLiveData = MediatorLiveData<Boolean>()

    // 底部价格和数量变动
    val bottomInfoLiveData: LiveData<NewConfirmBottomInfo>
        get() = confirmBottomTotalDataLiveData

    // 提交订单成功后
    val submitSuccessLiveData: LiveData<ConfirmSuccessCallBack>
        get() = confirmPostSuccessLiveData

    // 仓库对应的物流
    internal val warehouseLogisticsData: MutableMap<String, MutableList<ConfirmLogisticsData>> = HashMap()

    /**
     * Model
     */
    internal val confirmModel: NewConfirmOrderContract.Model = NewConfirmOrderModelImpl()


    /**
     * Must run before getConfirmDataList. The SKU id string is read only for cart orders and the
     * order list only for type 1, so any other type leaves initOrderList unassigned. It also marks
     * confirmLackInfo so the coupon section is shown.
     */
    fun initIntentData(intent: Intent) {
        isCartFlag = intent.getBooleanExtra("confirm_cart_type", false)
        liveId = intent.getStringExtra("confirm_live_id")
        if (isCartFlag)
            deleteSkuIdsStr = intent.getStringExtra("confirm_delete_sku_ids")
        confirmOrderType = intent.getIntExtra("confirm_order_type", 1)
        if (confirmOrderType == 1) {
            initOrderList = intent.getParcelableArrayListExtra<Parcelable>("confirm_order_list_data")
        }
        confirmLackInfo.isShowCoupon = true
    }

    /**
     * Detaches the mediator from its sources when the ViewModel is destroyed, after
     * BaseViewModel's own cleanup has run.
     */
    override fun onCleared() {
        super.onCleared()
        dataChangePriceMediatorLiveData.removeSource(dataChangeLiveData)
        dataChangePriceMediatorLiveData.removeSource(initConfirmDataLiveData)
        dataChangePriceMediatorLiveData.removeSource(confirmAddressChangeLiveData)
    }

    /**
     * Runs in a fixed order: address first, then the order data for initOrderList, then the
     * logistics and coupon stages. The order is forced by the types each compose consumes:
     * NewConfirmBean to Boolean, then Any to Coupon, then Coupon to Boolean. isInit decides
     * whether the address result is published, and isConfirmPost is passed only to the coupon
     * stage.
     */
    fun getConfirmDataList(isConfirmPost: Boolean, isInit: Boolean) {
        confirmModel.getAddressData()
            .flatMap {
                if (isInit) {
                    // An address id of 0 is taken as no saved address, so null is posted;
                    // submitNormalData later rejects a null address. postValue hands the value to
                    // the main thread, so the write works from whatever thread runs the flatMap.
                    if (it.id != 0) {
                        addressDefaultLiveData.postValue(it)
                    } else {
                        addressDefaultLiveData.postValue(null)
                    }
                }
                //调用获取订单信息接口
                confirmModel.getNormalOrderData(1, initOrderList)
            }
            .compose(transformerLogisticsDataRequest(true))
            .compose(transformerCouponDataRequest(isConfirmPost))
            .compose(transfomerInitCouponData())
            .doOnSubscribe {
                addDisposable(it)
                // The loading state is set on subscription, before the address request starts.
                multipleLoadStateLiveData.value = MultipleStateResource.Loading
            }
            .subscribe(object : MySubscriber<Any>() {
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    // Code -2 is handled as a soft failure: the message is shown as a toast and
                    // the page stays on its content view instead of switching to the error view.
                    if (responseThrowable.code == -2) {
                        updateToastMessage(responseThrowable.responseMessage)
                        multipleLoadStateLiveData.value = MultipleStateResource.Content
                    } else {
                        multipleLoadStateLiveData.value = MultipleStateResource.error(responseThrowable)
                    }
                }

                override fun _onNext(tObjet: Any) {
                    // Any emission ends the loading state; the emitted value itself is not read.
                    multipleLoadStateLiveData.value = MultipleStateResource.Content
                }
            })
    }

    /**
     * 删除赠品
     */
    fun deleteProduct(productId: String) {
        // Searches each shop's gift_list for the sale_product_id. The first match is removed, and
        // the function returns at once, so the forEach never continues over the list it just
        // changed. When nothing matches, the data is left untouched and no request is made.
        initConfirmDataLiveData.value?.shopList?.forEach { merchantBean ->
            merchantBean.gift_list.forEach { product ->
                if (product.sale_product_id == productId) {
                    // 删除此赠品
                    merchantBean.gift_list.remove(product)
                    // 重新请求确认订单数据
                    getNewLogisticsData()
                    return
                }
            }
        }
    }

    /**
     * 删除sku
     */
    fun deleteProductSku(skuId: String) {
        // Only gift SKUs are searched. If the matching SKU is its gift's only one, the whole gift
        // is removed rather than leaving a product with an empty skuList. For example, a gift with
        // one SKU disappears, while a gift with three SKUs keeps two.
        initConfirmDataLiveData.value?.shopList?.forEach { merchantBean ->
            // 判断赠品
            merchantBean.gift_list.forEach { product ->
                product.apply {
                    this.skuList.forEach { sku ->
                        if (sku.product_sku_id == skuId) {
                            // 删除sku
                            if (this.skuList.size == 1) {
                                merchantBean.gift_list.remove(this)
                            } else {
                                this.skuList.remove(sku)
                            }
                            // 重新请求确认订单数据
                            getNewLogisticsData()
                            // Returning here ends both nested loops and the function, so iteration
                            // never resumes over the list that was just changed.
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新商品的数量
     */
    fun updateSkuCount(skuId: String, count: Int) {
        // Changes, in place, the count of the first gift SKU with this id, and does no range check
        // on count. It then reruns the logistics and coupon chain on the edited bean.
        initConfirmDataLiveData.value?.shopList?.forEach { merchantBean ->
            merchantBean.gift_list.forEach { product ->
                product.apply {
                    this.skuList.forEach { sku ->
                        if (sku.product_sku_id == skuId) {
                            sku.count = count
                            // 重新请求确认订单数据
                            getNewLogisticsData()
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新物流信息
     */
    fun getNewLogisticsData() {
        // Only exceptions thrown while the chain is being built reach this catch. With no loaded
        // order, the !! throws a NullPointerException that the empty catch swallows, so the call
        // does nothing. Request failures go to _onError instead.
        try {
            val confirmOrderReuestBean = initConfirmDataLiveData.value!!
            // Reuses the current NewConfirmBean instead of fetching the order again, so local
            // edits to gifts and counts are what the logistics and coupon stages see. Unlike
            // getConfirmDataList, it sets no Loading state and passes false for both flags.
            Observable.just(confirmOrderReuestBean)
                .compose(transformerLogisticsDataRequest(false))
                .compose(transformerCouponDataRequest(false))
                .compose(transfomerInitCouponData())
                .doOnSubscribe { disposable ->
                    addDisposable(disposable)
                }
                .subscribe(object : MySubscriber<Any>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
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
        } catch (e: Exception) {

        }
    }

    /**
     * 计算商品的总重量
     * 计算商品总价格，并且更新底部金额提示
     * 运费、代发服务费、技术服务费、价格金额
     * 计算物品运费
     * 计算商品数量，总重量，总价格，代发费和技术服务费，优惠券金额
     */
    internal fun transformerTotalPriceData(isRefresh: Boolean) {
        // Reads the current order and sums per shop and overall. It writes the per-shop results
        // and the payInfo fields back into the beans, then publishes the bottom totals and the
        // coupon summary.
        val confirmData = initConfirmDataLiveData.value
        // Money uses BigDecimal, so sums stay exact decimals; each running value is reassigned
        // because add returns a new BigDecimal.
        var freightMoney = BigDecimal.ZERO
        var dfMoney = BigDecimal.ZERO
        var technicalServeMoney = BigDecimal.ZERO
        var productTotalMoney = BigDecimal.ZERO
        var couponTotalMoney = BigDecimal.ZERO
        var productServiceMoneyTotal = BigDecimal.ZERO
        var productCountTotal = 0
        var productWeightTotal = 0

        // A missing order or shop list skips the loop, leaving every total at zero and the payable
        // amount at the 0.01 floor below.
        confirmData?.shopList?.let {
            it.forEach { bean ->
                var productMoney = BigDecimal.ZERO
                // Runs first, so each shop's freightType reflects its current
                // logistics_company_name before the totals are read.
                setupStationedFreightData(bean)
                // 物流费处理
                if (bean.freight_payment_type != 2) {
                    freightMoney = freightMoney.add(bean.logistics_money)
                }
                // 代发费
                dfMoney = dfMoney.add(bean.dfMoney)
                // 技术费
                technicalServeMoney = technicalServeMoney.add(bean.techServiceMoney)
                // 该仓库的数量，总重量，价格
                var productCount = 0
                var productWeight = 0
                // 其他商品处理
                for (productData in bean.product_list) {
                    for (productSkuListBean in productData.skuList) {
                        // 商品总数，商品总重量，商品总价格
                        productCountTotal += productSkuListBean.count
                        productWeightTotal += (productSkuListBean.product_weight * productSkuListBean.count)
                        // 该仓库获取数量，总重量，价格
                        productCount += productSkuListBean.count
                        productWeight += (productSkuListBean.product_weight * productSkuListBean.count)
                        productMoney = productMoney.add(
                                BigDecimal(productSkuListBean.count).multiply(productSkuListBean.page_product_prize_sale))

                    }
                }
                // 赠品处理
                for (productData in bean.gift_list) {
                    // Gifts are added to quantity, weight and money with their own
                    // page_product_prize_sale, in exactly the same way as main products.
                    for (productSkuListBean in productData.skuList) {
                        // 商品总数，商品总重量，商品总价格
                        productCountTotal += productSkuListBean.count
                        productWeightTotal += (productSkuListBean.product_weight * productSkuListBean.count)
                        // 该仓库获取数量，总重量，价格
                        productCount += productSkuListBean.count
                        productWeight += (productSkuListBean.product_weight * productSkuListBean.count)
                        productMoney = productMoney.add(
                                BigDecimal(productSkuListBean.count).multiply(productSkuListBean.page_product_prize_sale))

                    }
                }
                // 更新上下文统计值
                bean.productMoney = productMoney
                // These per-shop results are stored on the bean and replace the values from any
                // earlier run.
                bean.setCount(productCount)
                // 更新重量
                bean.productWeight = productWeight
                // 统计品牌总价格
                productTotalMoney = productTotalMoney.add(productMoney)

                // 处理其他费用
                var productServiceMoney = BigDecimal.ZERO
                // Only services with a selectBean are counted. Type 1 services are priced as a
                // rate of this shop's product money, for example 24.80 × 0.05 = 1.2400. That fee
                // is written back to selectBean, so submitNormalData sends the same value.
                // Services of other types keep their stored service_fee.
                if (!bean.order_product_service.isNullOrEmpty()) {
                    bean.order_product_service?.forEach {
                        if (it.selectBean != null) {
                            if (it.service_type == 1) {
                                it.selectBean.service_fee = productMoney.multiply(
                                        it.selectBean.service_fee_rate)
                            }
                            productServiceMoney = productServiceMoney.add(
                                    it.selectBean.service_fee)
                        }
                    }
                }


                // 该仓库的其他费用总额
                bean.productServiceMoney = productServiceMoney
                // 每个品牌总账数据
                productServiceMoneyTotal = productServiceMoneyTotal.add(productServiceMoney)
            }
        }
        // Writes the totals into payInfo, and the ?. calls skip the writes when the order or
        // payInfo is null. productServiceMoneyTotal is only stored here and does not enter
        // payTotalMoney below.
        confirmData?.payInfo?.productServiceAmountMoney = productServiceMoneyTotal
        confirmData?.payInfo?.productMoney = productTotalMoney
        confirmData?.payInfo?.freightMoney = freightMoney
        confirmData?.payInfo?.dfMoney = dfMoney
        confirmData?.payInfo?.techServiceMoney = technicalServeMoney
        val newValue = platformCouponLiveData.value
        // The platform coupon discount counts only when the selected coupon reports isExists;
        // otherwise the discount is recorded as zero.
        if (newValue?.isExists == true) {
            confirmData?.payInfo?.couponDiscountMoney = newValue.orderDecreaseAmount
            couponTotalMoney = newValue.orderDecreaseAmount
        } else {
            confirmData?.payInfo?.couponDiscountMoney = BigDecimal.ZERO
        }
        // Payable is freight + products + df + tech service − coupon, for example 10 + 24.80 + 3 +
        // 2 − 5 = 34.80. With a 50 discount the result is −10.20, which is ≤ 0 and is replaced by
        // 0.01, so the payable amount never drops below 0.01.
        var payTotalMoney = freightMoney.add(productTotalMoney).add(dfMoney).add(technicalServeMoney).subtract(couponTotalMoney)
        if (payTotalMoney <= BigDecimal.ZERO)
            payTotalMoney = BigDecimal("0.01")
        // Set through value, so this method must run on the main thread; the mediator callbacks in
        // init that call it run there.
        confirmBottomTotalDataLiveData.value = NewConfirmBottomInfo(productCountTotal, productWeightTotal, payTotalMoney)
        // 更新可优惠的数据
        val newCouponData = couponDataMutableLiveData.value
        // Keeps the previous canUseCouponCount while no coupon list has loaded. isUseCoupon is
        // true only when couponData holds a non-null entry for platformStationedUserId.
        confirmLackInfo.canUseCouponCount = newCouponData?.can_coupon_count ?: confirmLackInfo.canUseCouponCount
        confirmLackInfo.isUseCoupon = (couponData[platformStationedUserId] != null)
        confirmLackInfo.couponDiscouns = newValue?.orderDecreaseAmount ?: BigDecimal.ZERO
        // Notifies observers of dataChangePriceMediatorLiveData that the totals were refreshed.
        dataChangePriceMediatorLiveData.value = true
    }

    /**
     * 设置仓库的物流配送方式
     */
    private fun setupStationedFreightData(item: ConfirmShopBean) {
        // A shop with FreightType.ADDRESS keeps it. Any other shop becomes SINGLE, with the chosen
        // company name as msg, or NULL when no company name is set.
        if (item.freightType != FreightType.ADDRESS) {
            if (item.logistics_company_name != null) {
                item.freightType = FreightType.SINGLE
                item.freightType.msg = item.logistics_company_name
            } else {
                item.freightType = FreightType.NULL
            }
        }
    }

    /**
     * 设置每个仓库的物流信息
     */
    fun setWarehouseLogisticsData(warehouseInfo: ConfirmShopBean, itemLogistics: ConfirmLogisticsData, isFreightPayment: Boolean = false) {
        // Entry point for a user's logistics choice. It behaves like initWarehouseLogisticsData
        // with notifyDataSetChanged forced to true, so prices are recalculated.
        initWarehouseLogisticsData(warehouseInfo, itemLogistics, isFreightPayment, true)
    }

    /**
     * 设置每个仓库的物流信息
     */
    internal fun initWarehouseLogisticsData(
            warehouseInfo: ConfirmShopBean,
            itemLogistics: ConfirmLogisticsData,
            isFreightPayment: Boolean = false,
            notifyDataSetChanged: Boolean = false
    ) {
        // 缓存该仓库的物流选择值
        cacheLogisticsData.put(warehouseInfo.stationed_user_id.toString(), itemLogistics)
        // Copies the chosen option into the shop bean, converting its amounts to BigDecimal. These
        // are the fields that transformerTotalPriceData sums and submitNormalData sends.
        warehouseInfo.logistics_company_id = itemLogistics.id
        warehouseInfo.logistics_company_code = itemLogistics.code
        warehouseInfo.dfMoney = BigDecimal(itemLogistics.dfMoney)
        warehouseInfo.techServiceMoney = BigDecimal(itemLogistics.techServiceMoney)
        warehouseInfo.logistics_company_name = itemLogistics.name
        warehouseInfo.logistics_money = BigDecimal(itemLogistics.freightMoney)
        // A pay-on-arrival choice appends 【到付】 to the name and sets freight_payment_type to 2,
        // which excludes its freight from the payable total. Any other choice resets the type to
        // 1, so switching back restores the freight.
        if (isFreightPayment) {
            warehouseInfo.logistics_company_name = itemLogistics.name + "【到付】"
            warehouseInfo.freight_payment_type = 2
        } else {
            warehouseInfo.freight_payment_type = 1
        }
        // 通知重新计算价格
        if (notifyDataSetChanged) dataChangeLiveData.value = true
    }

    /**
     * 提交订单
     */
    fun submitOrderInfo() {
        submitNormalData()
    }

    /**
     * Validation failures thrown inside flatMap end in _onError and are shown as toasts: a missing
     * address, an address that needs re-editing, or a shop without a logistics code. The stream
     * starts from the LiveData object itself, and its value is read only when flatMap runs.
     */
    private fun submitNormalData() {
        // Overwritten for each shop, so with several shops it ends up holding the remark of the
        // last one.
        var backRemark = ""
        Observable.just(initConfirmDataLiveData).flatMap {
            val addressBean = addressDefaultLiveData.value
                ?: throw BaseException("请完善收货地址信息")

            // Joins the four parts with commas, as province,city,county,detail, and is sent as the
            // street argument.
            val street = addressBean.province_name + "," + addressBean.city_name + "," +
                    addressBean.county_name + "," + addressBean.receiving_address_details

            // is_exist 1 marks an address that must be edited before use, so submission stops
            // here.
            if (addressBean.is_exist == 1) {
                throw BaseException("由于地址库升级,当前收货地址需重新编辑")
            }

            val paramItemList = mutableListOf<NewPostConfirmData>()
            val confirmData = it.value
            confirmData?.shopList?.forEach { warehouseData ->
                if (warehouseData is ConfirmShopBean) {
                    val mPostProduct = mutableListOf<BuyoutConfirmProductListBean>()
                    warehouseData.apply {
                        // Each product becomes one BuyoutConfirmProductListBean whose three fields
                        // are parallel comma-joined lists in skuList order. For SKUs (11, 2, 9.90)
                        // and (12, 1, 5.00) they are ids 11,12, counts 2,1 and moneys 9.90,5.00.
                        // setLogisticsRequest and setRequestParams build the same encoding.
                        product_list.forEach { base_product_data: NewConfirmOrderProductBean ->
                            val product = BuyoutConfirmProductListBean()
                            product.apply {
                                sale_product_id = base_product_data.sale_product_id.toString()
                                base_product_data.skuList.forEach {
                                    if (base_product_data.skuList.indexOf(it) == 0) {
                                        product_sku_ids = it.product_sku_id.toString()
                                        product_sku_counts = it.count.toString()
                                        product_sku_moneys = it.page_product_prize_sale.toString()
                                    } else {
                                        product_sku_ids = "$product_sku_ids,${it.product_sku_id}"
                                        product_sku_counts = "$product_sku_counts,${it.count}"
                                        product_sku_moneys = "$product_sku_moneys,${it.page_product_prize_sale}"
                                    }
                                }
                            }
                            mPostProduct.add(product)
                        }
                        // 赠品
                        gift_list.forEach { base_product_data: NewConfirmOrderProductBean ->
                            val product = BuyoutConfirmProductListBean()
                            // Gifts go into the same mPostProduct list as the main products, with
                            // identical encoding.
                            product.apply {
                                sale_product_id = base_product_data.sale_product_id.toString()
                                base_product_data.skuList.forEach {
                                    if (base_product_data.skuList.indexOf(it) == 0) {
                                        product_sku_ids = it.product_sku_id.toString()
                                        product_sku_counts = it.count.toString()
                                        product_sku_moneys = it.page_product_prize_sale.toString()
                                    } else {
                                        product_sku_ids = "$product_sku_ids,${it.product_sku_id}"
                                        product_sku_counts = "$product_sku_counts,${it.count}"
                                        product_sku_moneys = "$product_sku_moneys,${it.page_product_prize_sale}"
                                    }
                                }
                            }
                            mPostProduct.add(product)
                        }


                        // 处理增值服务
                        var mOrderProductService: MutableList<OrderProductService> = mutableListOf()
                        // Only services with a selectBean are submitted. The fee is formatted with
                        // MoneyUtils.formatt, and an invoice is attached only when one was
                        // selected.
                        warehouseData.order_product_service?.forEach { orderProductServiceBean ->
                            orderProductServiceBean.selectBean?.let { selectBean ->
                                val service = OrderProductService()
                                service.service_id = selectBean.service_id.toString()
                                service.service_name = selectBean.service_name
                                service.service_fee = MoneyUtils.formatt(selectBean.service_fee)
                                if (selectBean.selectInvoiceBean != null) {
                                    service.invoice_info = selectBean.selectInvoiceBean
                                }
                                mOrderProductService.add(service)
                            }
                        }


                        // Every shop needs a logistics company code. The first shop without one
                        // aborts the whole submission before any request is sent.
                        if (warehouseData.logistics_company_code == null) {
                            throw ExceptionHandle.handleException(BaseException("请完善配送方式"))
                        }
                        // 记录备注，提交成功后回传
                        backRemark = warehouseData.remark
                        // One NewPostConfirmData per shop carries its id, fee strings, payment
                        // type, logistics code and money, remark, products and services.
                        paramItemList.add(
                                NewPostConfirmData(
                                        warehouseData.stationed_user_id,
                                        warehouseData.dfMoney.toString(),
                                        warehouseData.techServiceMoney.toString(),
                                        warehouseData.freight_payment_type,
                                        warehouseData.logistics_company_code,
                                        warehouseData.logistics_money.toString(),
                                        warehouseData.remark,
                                        mPostProduct,
                                        mOrderProductService
                                )
                        )
                    }
                }
            }

            val newValue = platformCouponLiveData.value
            // The platform coupon id is sent only when the selected coupon reports isExists;
            // otherwise 0 is sent.
            val couponId = if (newValue?.isExists == true) newValue.id else 0L
            confirmModel.submitNormalOrder(
                    addressBean.receiving_address_province_id.toString(),
                    addressBean.receiving_address_city_id.toString(),
                    addressBean.receiving_address_county_id.toString(),
                    addressBean.receiving_name,
                    street,
                    addressBean.receiving_phone,
                    isCartFlag,
                    couponId,
                    paramItemList
            )
        }.doOnSubscribe {
            addDisposable(it)
            // Shows the loading indicator, which both callbacks below clear.
            updateLoadingState(true)
        }.subscribe(object : MySubscriber<String>() {
            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                updateLoadingState(false)
                updateToastMessage(responseThrowable.responseMessage)
            }

            override fun _onNext(tObjet: String) {
                updateLoadingState(false)

                // After success, a SkuCloseEvent goes out on RxBus, and cart orders also post a
                // DeleteSkuEvent with the ids from the intent on EventBus. The result, paired with
                // backRemark, is published last.
                RxBus.getIntanceBus().post(SkuCloseEvent())
                if (isCartFlag) EventBus.getDefault().post(DeleteSkuEvent(deleteSkuIdsStr))

                confirmPostSuccessLiveData.value = ConfirmSuccessCallBack(tObjet, backRemark)
            }
        })
    }


    /******************************************************物流数据处理开始*********************************************************/

    private val synObj=Any()
    /**
     * Last logistics option chosen for each shop, keyed by stationed_user_id as a string; filled
     * by initWarehouseLogisticsData.
     */
    internal val cacheLogisticsData: MutableMap<String, ConfirmLogisticsData> = HashMap()
    /**
     * Bottom totals written by transformerTotalPriceData; bottomInfoLiveData returns this same
     * object typed as LiveData.
     */
    val confirmBottomTotalDataLiveData = MutableLiveData<NewConfirmBottomInfo>()
    /**
     * Setting true triggers a price recalculation through the mediator source in init, while false
     * is ignored.
     */
    internal val dataChangeLiveData = MutableLiveData<Boolean>()
    /**
     * Backs submitSuccessLiveData.
     */
    private val confirmPostSuccessLiveData = MutableLiveData<ConfirmSuccessCallBack>()
    var itemsProcessed = 0

    /**
     * LogisticsDataRequestTransformer receives this ViewModel and the init flag, and turns a
     * NewConfirmBean stream into a Boolean stream.
     */
    private fun transformerLogisticsDataRequest(isInit: Boolean): ObservableTransformer<NewConfirmBean, Boolean> = LogisticsDataRequestTransformer(this, isInit)

    /**
     * Requests logistics options for one shop, sending its products and gifts encoded as in
     * submitNormalData plus the receiving address ids. warehouseLogisticsData is cleared before
     * the request, so options from earlier calls are dropped.
     */
    fun setLogisticsRequest(shopBean: ConfirmShopBean, isInit: Boolean) {
        val confirmOrderReuestBean = ConfirmOrderBean()

        val mPostProduct = mutableListOf<BuyoutConfirmProductListBean>()
        shopBean.product_list.forEach { base_product_data: NewConfirmOrderProductBean ->
            val product = BuyoutConfirmProductListBean()
            product.apply {
                sale_product_id = base_product_data.sale_product_id.toString()
                base_product_data.skuList.forEach {
                    if (base_product_data.skuList.indexOf(it) == 0) {
                        product_sku_ids = it.product_sku_id.toString()
                        product_sku_counts = it.count.toString()
                        product_sku_moneys = it.page_product_prize_sale.toString()
                    } else {
                        product_sku_ids = "$product_sku_ids,${it.product_sku_id}"
                        product_sku_counts = "$product_sku_counts,${it.count}"
                        product_sku_moneys = "$product_sku_moneys,${it.page_product_prize_sale}"
                    }
                }
            }
            mPostProduct.add(product)
        }

        // 赠品开始
        shopBean.gift_list.forEach { base_product_data: NewConfirmOrderProductBean ->
            val product = BuyoutConfirmProductListBean()
            product.apply {
                sale_product_id = base_product_data.sale_product_id.toString()
                base_product_data.skuList.forEach {
                    if (base_product_data.skuList.indexOf(it) == 0) {
                        product_sku_ids = it.product_sku_id.toString()
                        product_sku_counts = it.count.toString()
                        product_sku_moneys = it.page_product_prize_sale.toString()
                    } else {
                        product_sku_ids = "$product_sku_ids,${it.product_sku_id}"
                        product_sku_counts = "$product_sku_counts,${it.count}"
                        product_sku_moneys = "$product_sku_moneys,${it.page_product_prize_sale}"
                    }
                }
            }
            mPostProduct.add(product)
        }
        confirmOrderReuestBean.product_list = mPostProduct
        //赠品结束
        confirmOrderReuestBean?.stationed_user_id = shopBean.stationed_user_id.toString()
        // The ids come from province_id, cite_id and county_id, which are empty strings until they
        // are set.
        confirmOrderReuestBean?.province_id = province_id
        confirmOrderReuestBean?.city_id = cite_id
        confirmOrderReuestBean?.county_id = county_id
        warehouseLogisticsData.clear()
        // The response list goes through the local-data transformer keyed by this shop's id, then
        // through the default-selection transformer with isInit.
        confirmModel.getOrderBatchLogistics(confirmOrderReuestBean)
                .compose(transformerLogisticsLocalData(confirmOrderReuestBean.stationed_user_id.toString()))
                .compose(transformerInitWarehouseLogisticsData(isInit))
                .doOnSubscribe { disposable: Disposable -> this@NewConfirmViewModel.addDisposable(disposable) }
                .subscribe(object : MySubscriber<Any>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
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
     * 获取仓库对应的物流
     */
    fun getWarehouseLogistics(): Map<String, List<ConfirmLogisticsData>> = warehouseLogisticsData

    /**
     * 物流缓存处理
     */
    private fun transformerLogisticsLocalData(stationed_user_id: String): ObservableTransformer<List<ConfirmLogisticsData>, MutableMap<String, MutableList<ConfirmLogisticsData>>> = LogisticsLocalDataTransformer(this, stationed_user_id)

    /**
     * 初始化物流默认选择项
     */
    private fun transformerInitWarehouseLogisticsData(isInit: Boolean): ObservableTransformer<Map<String, MutableList<ConfirmLogisticsData>>, Boolean> = InitWarehouseLogisticsTransformer(this, isInit)

    /******************************************************物流数据处理结束*********************************************************/

    /******************************************************优惠券数据处理开始*********************************************************/

    // 选中的优惠券数据
    val couponData: MutableMap<Long, Coupon?> = HashMap()
    // 优惠券使用情况
    val confirmLackInfo = ConfirmLackInfo()

    // 是否需要刷新优惠券数据
    var isReflashCouponData = true
    // 全部优惠券
    val couponDataMutableLiveData = MutableLiveData<ConfirmCouponListData>()
    // 平台优惠券变更通知
    val confirmPlatformCouponChangeLiveData = MutableLiveData<Coupon>()
    // 选中的平台优惠券
    val platformCouponLiveData = MutableLiveData<Coupon>()
    /**
     * CouponDataRequestTransformer receives this ViewModel and isConfirmPost and maps any upstream
     * value to a Coupon stream; InitCouponDataTransformer then maps that stream to Boolean.
     */
    private fun transformerCouponDataRequest(isConfirmPost: Boolean): ObservableTransformer<Any, Coupon> = CouponDataRequestTransformer(this, isConfirmPost)

    private fun transfomerInitCouponData(): ObservableTransformer<Coupon, Boolean> = InitCouponDataTransformer(this)

    /**
     * 查询优惠券
     */
    fun checkOrderCoupon() {
        // Nothing to query before the order has loaded (RxJava 2's just() rejects null).
        val confirmData = initConfirmDataLiveData.value ?: return
        // Builds one ConfirmOrderBean per shop with setRequestParams and queries coupons for the
        // whole order under the current user's user_name.
        Observable.just(confirmData)
                .flatMap { confirmOrderReuestBean ->
                    val confirmOrderRequestList = ArrayList<ConfirmOrderBean>()
                    confirmOrderReuestBean.shopList?.apply {
                        forEach { warehouse ->
                            confirmOrderRequestList.add(setRequestParams(warehouse))
                        }
                    }
                    confirmModel.getOrderCoupons(CommonUtil.getInstance().userInfo.user_name, confirmOrderRequestList)

                }.doOnSubscribe {
                    addDisposable(it)
                    updateLoadingState(true)
                }.subscribe(object : MySubscriber<ConfirmCouponListData>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        // A failure only logs and clears the loading indicator, so
                        // couponDataMutableLiveData keeps its previous value.
                        LogUtils.e(responseThrowable)
                        updateLoadingState(false)
                    }

                    override fun _onNext(tObjet: ConfirmCouponListData) {
                        LogUtils.d(tObjet)
                        // Both counts come from the first group only: 0 when the list is empty,
                        // otherwise that group's coupon_list size. Clearing isReflashCouponData
                        // then marks the list as loaded.
                        tObjet.can_coupon_count = if (tObjet.can_list.isEmpty()) 0 else tObjet.can_list[0].coupon_list.size
                        tObjet.not_can_coupon_count = if (tObjet.not_can_list.isEmpty()) 0 else tObjet.not_can_list[0].coupon_list.size
                        couponDataMutableLiveData.value = tObjet
                        isReflashCouponData = false
                        updateLoadingState(false)
                    }
                })
    }

    /**
     * Replaces the whole selection map rather than merging, then posts the entry for
     * platformStationedUserId, which is null when absent. The mediator source in init copies that
     * entry to platformCouponLiveData and recalculates totals. postValue lets callers invoke this
     * from any thread.
     */
    fun postCouponData(money: BigDecimal, data: Map<Long, Coupon?>) {
        couponData.clear()
        couponData.putAll(data)
        // 重新计算优惠券金额
        confirmPlatformCouponChangeLiveData.postValue(couponData[platformStationedUserId])
    }

    /**
     * Uses the same product and gift encoding as setLogisticsRequest but adds no address ids;
     * checkOrderCoupon calls it once per shop.
     */
    fun setRequestParams(shopBean: ConfirmShopBean): ConfirmOrderBean {
        val confirmOrderReuestBean = ConfirmOrderBean()
        val mPostProduct = mutableListOf<BuyoutConfirmProductListBean>()
        shopBean.product_list.forEach { base_product_data: NewConfirmOrderProductBean ->
            val product = BuyoutConfirmProductListBean()
            product.apply {
                sale_product_id = base_product_data.sale_product_id.toString()
                base_product_data.skuList.forEach {
                    if (base_product_data.skuList.indexOf(it) == 0) {
                        product_sku_ids = it.product_sku_id.toString()
                        product_sku_counts = it.count.toString()
                        product_sku_moneys = it.page_product_prize_sale.toString()
                    } else {
                        product_sku_ids = "$product_sku_ids,${it.product_sku_id}"
                        product_sku_counts = "$product_sku_counts,${it.count}"
                        product_sku_moneys = "$product_sku_moneys,${it.page_product_prize_sale}"
                    }
                }
            }
            mPostProduct.add(product)
        }

        // 赠品开始
        shopBean.gift_list.forEach { base_product_data: NewConfirmOrderProductBean ->
            val product = BuyoutConfirmProductListBean()
            product.apply {
                sale_product_id = base_product_data.sale_product_id.toString()
                base_product_data.skuList.forEach {
                    if (base_product_data.skuList.indexOf(it) == 0) {
                        product_sku_ids = it.product_sku_id.toString()
                        product_sku_counts = it.count.toString()
                        product_sku_moneys = it.page_product_prize_sale.toString()
                    } else {
                        product_sku_ids = "$product_sku_ids,${it.product_sku_id}"
                        product_sku_counts = "$product_sku_counts,${it.count}"
                        product_sku_moneys = "$product_sku_moneys,${it.page_product_prize_sale}"
                    }
                }
            }
            mPostProduct.add(product)
        }
        confirmOrderReuestBean.product_list = mPostProduct
        //赠品结束
        confirmOrderReuestBean?.stationed_user_id = shopBean.stationed_user_id.toString()
        return confirmOrderReuestBean
    }

    /******************************************************优惠券数据处理结束*********************************************************/

    // 收货地址的省市区id
    var province_id = ""
    var cite_id = ""
    var county_id = ""
    /**
     * Setting an address here replaces the shown address and reruns the logistics and coupon
     * chain, through the mediator source in init.
     */
    val confirmAddressChangeLiveData = MutableLiveData<AddressBean>()

    /**
     * Placed after all property declarations because Kotlin runs initializers in text order, so
     * every LiveData added as a source already exists. MediatorLiveData observes its sources only
     * while it has an active observer, so these callbacks fire only while something observes
     * dataChangePriceMediatorLiveData.
     */
    init {
        dataChangePriceMediatorLiveData.addSource(dataChangeLiveData){
            // Recalculations from this source run one at a time under synObj.
            synchronized(synObj){
                if(it) {
                    transformerTotalPriceData(true)
                }
            }
        }
        // 更新收货地址卡片
        dataChangePriceMediatorLiveData.addSource(confirmAddressChangeLiveData) {
            addressDefaultLiveData.value = it
            // 重新请求物流数据
            getNewLogisticsData()
        }
        // 更新优惠券卡片
        dataChangePriceMediatorLiveData.addSource(confirmPlatformCouponChangeLiveData) {
            // The posted coupon, which may be null, becomes the selected platform coupon, and
            // totals are recomputed with its discount.
            platformCouponLiveData.value = it
            transformerTotalPriceData(true)
        }
    }
}
