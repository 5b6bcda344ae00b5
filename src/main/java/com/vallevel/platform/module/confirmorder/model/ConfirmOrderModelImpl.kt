/*
 * Builds the requests behind an order-confirmation screen and turns their replies into screen
 * data. It covers three order submits, an address lookup, five loaders for confirmation data, a
 * logistics batch lookup and two coupon lookups, each returning an RxJava Observable from the
 * default Retrofit service. Most methods fill the inherited paramsMap, and every one that uses it
 * clears or replaces it before adding keys. The five confirmation loaders share one private
 * transformer that walks the warehouse list once, grouping warehouses by stationed user, summing
 * money and counts, joining SKU ids and counts into comma strings and gathering per-SKU error
 * messages. It then emits a ConfirmInitData holding the display list and one ConfirmOrderBean per
 * warehouse, and its two flags decide earnest-money mode and whether a coupon row is shown.
 */
package com.vallevel.platform.module.confirmorder.model

import android.os.Parcelable

import com.apkfuns.logutils.LogUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.bean.confirmorder.ConfirmCouponListData
import com.vallevel.platform.bean.confirmorder.ConfirmInitData
import com.vallevel.platform.bean.confirmorder.ConfirmLackInfo
import com.vallevel.platform.bean.confirmorder.ConfirmOrderBean
import com.vallevel.platform.bean.confirmorder.ConfirmOrderProductBean
import com.vallevel.platform.bean.confirmorder.ConfirmOrderSkuBean
import com.vallevel.platform.bean.confirmorder.ConfirmOrderTotalInfoBean
import com.vallevel.platform.bean.confirmorder.ConfirmOrderWarehouseBean
import com.vallevel.platform.bean.confirmorder.PostConfirmData
import com.vallevel.platform.bean.confirmorder.RequestWarehouseData
import com.vallevel.platform.bean.confirmorder.RequestConfirmLogisticsData
import com.vallevel.platform.bean.confirmorder.ResponseConfirmLogisticsData
import com.vallevel.platform.bean.confirmorder.StationedUserItemData
import com.vallevel.platform.bean.confirmorder.SubmitPreOrderProductBean
import com.vallevel.platform.bean.coupon.Coupon
import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.bean.main.shoppingcart.BuyoutConfirmProductListBean
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.module.confirmorder.contract.ConfirmOrderContract
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.utils.http.HttpResult
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import java.math.BigDecimal

/**
 * Note : 确认订单Model
 */
class ConfirmOrderModelImpl : BaseModel(),
    ConfirmOrderContract.Model {

    /**
     * Sends a pre-order from fixed keys in the shared paramsMap. The caller's isCart flag is
     * turned into order_position, and every other argument is put in unchanged, the product list
     * as a list object rather than a string.
     */
    override fun submitPreOrder(
        receiving_name: String,
        receiving_phone: String,
        user_province_id: Int,
        receiving_address: String,
        order_remark: String,
        product_list: List<SubmitPreOrderProductBean>,
        logistics_company_code: String,
        product_money: String,
        product_money_original: String,
        logistics_money: String,
        df_money: String,
        activity_id: String,
        isCart: Boolean,
        freight_payment_type: Int,
        live_id: String
    ): Observable<String> {
        // Clearing first keeps keys left by whatever request last used the shared map, such as
        // order_list or coupon_id, out of this body.
        paramsMap.clear()
        paramsMap["receiving_name"] = receiving_name
        paramsMap["receiving_phone"] = receiving_phone
        paramsMap["user_province_id"] = user_province_id
        paramsMap["receiving_address"] = receiving_address
        paramsMap["order_remark"] = order_remark
        paramsMap["product_list"] = product_list
        paramsMap["logistics_company_code"] = logistics_company_code
        paramsMap["product_money"] = product_money
        paramsMap["product_money_original"] = product_money_original
        paramsMap["logistics_money"] = logistics_money
        paramsMap["df_money"] = df_money
        paramsMap["activity_id"] = activity_id
        paramsMap["freight_payment_type"] = freight_payment_type
        //order_position 是一个int 【1 代表“立即购买” ,2代表“购物车” 】
        paramsMap["order_position"] = if (isCart) 2 else 1
        paramsMap["live_id"] = live_id

        // The reply goes through handleBaseResult with String as the type, so subscribers receive
        // a String; the scheduler transformer is composed last.
        return RetrofitUtil.getDefault()
            .submitBookingPreOrder(getParams(paramsMap))
            .compose(RxResultCompat.handleBaseResult(String::class.java))
            .compose(RxSchedulerHepler.io_main())

    }

    /**
     * Loads tail-payment confirmation data for an existing order. hasEarnest is true, so the
     * summary row is marked as earnest-money mode; canUseCoupon is false, so the lack row appears
     * only when stock is short.
     */
    override fun getTailOrderInfo(
        order_number: String,
        sku_list: String
    ): Observable<ConfirmInitData> {
        // A local immutable map is used instead of paramsMap, so this call neither reads nor
        // clears the shared map.
        val map = mapOf(
            Pair("order_number", order_number),
            Pair("sku_list", sku_list)
        )
        return RetrofitUtil.getDefault().getConfirmPreOrderTailListDetail(getParams(map))
            .compose(RxResultCompat.handleHttpResultList(ConfirmOrderWarehouseBean::class.java))
            .compose(transformerHttpConfirmOrderList(true, false))
            .compose(RxSchedulerHepler.io_main())
    }

    /**
     * Unlike the other submits, this replaces paramsMap with a new HashMap instead of clearing it.
     * The request gets the same fresh set of keys, but afterwards the field points to this new
     * map.
     */
    override fun submitTailOrder(
        pre_order_number: String,
        receiving_name: String,
        receiving_phone: String,
        user_province_id: Int,
        receiving_address: String,
        logistics_company_code: String,
        product_money: String,
        logistics_money: String,
        df_money: String,
        order_remark: String,
        freight_payment_type: Int,
        product_list: List<*>
    ): Observable<String> {
        paramsMap = hashMapOf(
            Pair("pre_order_number", pre_order_number),
            Pair("receiving_name", receiving_name),
            Pair("receiving_phone", receiving_phone),
            Pair("user_province_id", user_province_id),
            Pair("receiving_address", receiving_address),
            Pair("logistics_company_code", logistics_company_code),
            Pair("product_money", product_money),
            Pair("logistics_money", logistics_money),
            Pair("df_money", df_money),
            Pair("order_remark", order_remark),
            Pair("freight_payment_type", freight_payment_type),
            Pair("product_list", product_list)
        )
        return RetrofitUtil.getDefault().submitTailOrder(getParams(paramsMap))
            .compose(RxResultCompat.handleBaseResult(String::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    /**
     * Submits an ordinary order. order_position uses the same 1/2 mapping as submitPreOrder,
     * coupon_id is always sent, and delivery_mode is sent only when present.
     */
    override fun submitNormalOrder(
        receiving_name: String,
        receiving_phone: String,
        user_province_id: Int,
        receiving_address: String,
        order_list: List<PostConfirmData>,
        isCart: Boolean,
        live_id: String,
        delivery_mode: String,
        coupon_id: Long
    ): Observable<String> {
        paramsMap.clear()
        paramsMap["receiving_name"] = receiving_name
        paramsMap["receiving_phone"] = receiving_phone
        paramsMap["user_province_id"] = user_province_id
        paramsMap["receiving_address"] = receiving_address
        paramsMap["order_list"] = order_list

        paramsMap["order_position"] = if (isCart) 2 else 1
        paramsMap["live_id"] = live_id
        paramsMap["coupon_id"] = coupon_id
        // An empty delivery_mode leaves the key out of the body entirely rather than sending an
        // empty string.
        if (delivery_mode.isNotEmpty()) {
            paramsMap["delivery_mode"] = delivery_mode
        }

        return RetrofitUtil.getDefault().submitNormalOrder(getParams(paramsMap))
            .compose(RxResultCompat.handleBaseResult(String::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    /**
     * getParams is called with no map here, so this request does not touch paramsMap.
     */
    override fun getAddressData(): Observable<AddressBean> {
        return RetrofitUtil.getDefault().getDefaultAddress(getParams())
            .compose(RxResultCompat.handleBaseResult(AddressBean::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    /**
     * Loads pre-order confirmation data; the SKU ids and counts arrive already joined as strings.
     * Both transformer flags are false, so there is no earnest mode and no coupon row.
     */
    override fun getPreOrderData(
        activity_id: String,
        order_sku_ids: String,
        order_sku_counts: String
    ): Observable<ConfirmInitData> {
        paramsMap.clear()
        paramsMap["activity_id"] = activity_id
        paramsMap["order_sku_ids"] = order_sku_ids
        paramsMap["order_sku_counts"] = order_sku_counts
        return RetrofitUtil.getDefault().getReserveOrderData(getParams(paramsMap))
            .compose(RxResultCompat.handleHttpResultList(ConfirmOrderWarehouseBean::class.java))
            .compose(transformerHttpConfirmOrderList(false, false))
            .compose(RxSchedulerHepler.io_main())
    }

    /**
     * confirm_type and the Parcelable order list are sent as-is, and the map is logged as JSON
     * first. Both this and the buyout loader pass (false, true) to the transformer, so the coupon
     * row always appears.
     */
    override fun getNormalOrderData(
        confirm_type: Int,
        order_list: ArrayList<Parcelable>
    ): Observable<ConfirmInitData> {
        paramsMap.clear()
        paramsMap["confirm_type"] = confirm_type
        paramsMap["order_list"] = order_list
        // Serializes the whole shared map with Gson for debug logging, so the logged text shows
        // exactly the keys of this request at this moment.
        LogUtils.d(GsonUtil.getInstance().toJson(paramsMap))

        return RetrofitUtil.getDefault().getConfirmOrderData(getParams(paramsMap))
            .compose(RxResultCompat.handleHttpResultList(ConfirmOrderWarehouseBean::class.java))
            .compose(transformerHttpConfirmOrderList(false, true))
            .compose(RxSchedulerHepler.io_main())
    }

    /**
     * Buyout confirmation needs only sale_product_id. It shares the normal flow's transformer
     * flags, so a coupon row is added.
     */
    override fun getOrderBuyoutConfirmData(sale_product_id: String): Observable<ConfirmInitData> {
        paramsMap.clear()
        paramsMap["sale_product_id"] = sale_product_id
        return RetrofitUtil.getDefault().getAllBuyoutProduct(getParams(paramsMap))
            .compose(RxResultCompat.handleHttpResultList(ConfirmOrderWarehouseBean::class.java))
            .compose(transformerHttpConfirmOrderList(false, true))
            .compose(RxSchedulerHepler.io_main())
    }

    /**
     * 定制尾款确认订单
     */
    override fun getPreOrderCustomConfirmData(order_number: String): Observable<ConfirmInitData> {
        // Uses the same transformer flags as getTailOrderInfo, with only the order number as a
        // key.
        val map = mapOf(
            Pair("order_number", order_number)
        )
        return RetrofitUtil.getDefault().getPreOrderCustomTail(getParams(map))
            .compose(RxResultCompat.handleHttpResultList(ConfirmOrderWarehouseBean::class.java))
            .compose(transformerHttpConfirmOrderList(true, false))
            .compose(RxSchedulerHepler.io_main())
    }

    /**
     * 批量获取订单物流信息
     */
    override fun getOrderBatchLogistics(requestData: RequestConfirmLogisticsData): Observable<ResponseConfirmLogisticsData> {
        // The body is built by ParamsUtil.getRequestBody from the request object and getLogToken
        // rather than from getParams, so this request does not touch paramsMap.
        return RetrofitUtil.getDefault()
            .postOrderBatchLogistics(ParamsUtil.getRequestBody(requestData, getLogToken()))
            .compose(RxResultCompat.handleBaseResult(ResponseConfirmLogisticsData::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    /**
     * 按收货地址批量获取各仓库的物流信息
     */
    override fun getLogisticsDataRequest(
        freight_list: List<RequestWarehouseData>,
        province_id: Int,
        city_id: Int,
        county_id: Int
    ): Observable<ResponseConfirmLogisticsData> {
        // The current user id from CommonUtil and the three region ids are turned into strings
        // here, e.g. province 11 becomes "11". The request is then delegated to
        // getOrderBatchLogistics.
        val requestData = RequestConfirmLogisticsData(
            CommonUtil.getInstance().userID.toString(),
            province_id.toString(),
            city_id.toString(),
            county_id.toString(),
            freight_list
        )
        return getOrderBatchLogistics(requestData)
    }

    /**
     * Uses the same keys as getNormalOrderData but a different endpoint. handleHttpResult keeps
     * the HttpResult wrapper so that transformerHttpConfirmCoupon can replace a missing coupon.
     */
    override fun getRecommendCoupon(
        confirm_type: Int,
        order_list: ArrayList<Parcelable>
    ): Observable<Coupon> {
        paramsMap.clear()
        paramsMap["confirm_type"] = confirm_type
        paramsMap["order_list"] = order_list
        LogUtils.d(GsonUtil.getInstance().toJson(paramsMap))
        return RetrofitUtil.getDefault().getConfirmOrderCoupon(getParams(paramsMap))
            .compose(RxResultCompat.handleHttpResult(Coupon::class.java))
            .compose(transformerHttpConfirmCoupon())
            .compose(RxSchedulerHepler.io_main())
    }

    /**
     * Only the order list is sent; confirm_type is not included, unlike the recommended-coupon
     * request.
     */
    override fun getOrderCoupons(order_list: ArrayList<Parcelable>): Observable<ConfirmCouponListData> {
        paramsMap.clear()
        paramsMap["order_list"] = order_list
        LogUtils.d(GsonUtil.getInstance().toJson(paramsMap))
        return RetrofitUtil.getDefault().getOrderCoupons(getParams(paramsMap))
            .compose(RxResultCompat.handleBaseResult(ConfirmCouponListData::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    /**
     * A null obj is mapped to a new empty Coupon because RxJava 2 does not allow map to emit null.
     * Subscribers therefore always get a Coupon and must check its fields to tell that none was
     * recommended.
     */
    private fun transformerHttpConfirmCoupon(): ObservableTransformer<HttpResult<Coupon>, Coupon> {
        return ObservableTransformer { upstream ->
            upstream.map { httpResult -> httpResult.obj ?: Coupon() }
        }
    }

    /**
     * 把订单列表按照库房分类的数据转化为确认订单页面需要显示的数据
     */
    private fun transformerHttpConfirmOrderList(
        hasEarnest: Boolean,//是否定金模式
        canUseCoupon: Boolean
    ): ObservableTransformer<HttpResult<List<ConfirmOrderWarehouseBean>>, ConfirmInitData> {
        // Runs once per emitted HttpResult. Every accumulator below is created inside map, so each
        // reply starts from zero.
        return ObservableTransformer {
            it.map { upstream: HttpResult<List<ConfirmOrderWarehouseBean>> ->
                //转换工厂合并后的数据列表
                val stationedUserItemList: MutableList<MultiItemEntity> = mutableListOf()
                //入驻商id和保存的对象做map
                val stationedIdItems = linkedMapOf<String, StationedUserItemData>()
                // Holds one ConfirmOrderBean per warehouse, in reply order, and is returned
                // alongside the display list.
                val confirmOrders: MutableList<ConfirmOrderBean> = mutableListOf()
                val totalInfo = ConfirmOrderTotalInfoBean().apply {
                    hasEarnestMoney = hasEarnest
                }
                // BigDecimal sums keep money exact while adding, e.g. 0.10 plus 0.20 stays exactly
                // 0.30.
                var totalPrice = java.math.BigDecimal.ZERO
                var expressPrice = java.math.BigDecimal.ZERO
                var df_money = java.math.BigDecimal.ZERO
                var earnest_money = java.math.BigDecimal.ZERO
                var platform_subsidy = java.math.BigDecimal.ZERO
                //缺货数量
                var lackCount = 0
                //是否存在缺货商品
                var enough = 0
                //商品数量
                var productCount = 0
                // Each warehouse is attached to its stationed user's group, its products are
                // merged and priced, and its totals are added to the order-wide sums.
                upstream.obj.forEach { item: ConfirmOrderWarehouseBean ->
                    val stationedUserId = item.stationed_user_id.toString()
                    // The first time a stationed_user_id is seen, a group is created and appended
                    // to the display list; later warehouses reuse it. E.g. warehouses A (user 7),
                    // B (user 9) and C (user 7) give two groups in order 7, 9, with 7 holding A
                    // and C. The !! holds because the key was just checked or inserted.
                    val stationItem =
                        if (stationedIdItems.containsKey(stationedUserId)) stationedIdItems[stationedUserId] else {
                            StationedUserItemData(
                                stationed_user_id = item.stationed_user_id,
                                stationed_company_name = item.stationed_company_name
                            ).apply {
                                stationedUserItemList.add(this)
                                stationedIdItems[stationedUserId] = this
                            }
                        }!!
                    stationItem.warehouseList.add(item)
                    // Group money and count grow from the server's per-warehouse product_money and
                    // product_count, not from the SKU prices computed below.
                    stationItem.productMoney = stationItem.productMoney.add(item.product_money)
                    stationItem.productCount += item.product_count
                    val sku_id_sb = StringBuilder()
                    val sku_count_sb = StringBuilder()
                    // The bean is added to confirmOrders before it is filled. Because the fields
                    // are set on the same object afterwards, the list still ends up holding the
                    // completed bean.
                    val confirmOrderWarehouse = ConfirmOrderBean()
                    confirmOrders.add(confirmOrderWarehouse)
                    confirmOrderWarehouse.warehouse_id = item.warehouse_id
                    confirmOrderWarehouse.stationed_user_id = item.stationed_user_id.toString()
                    confirmOrderWarehouse.product_list = arrayListOf()
                    // showProductData, keyed by itemNumber, keeps one summary per group. A
                    // repeated itemNumber only adds its count, e.g. 2 then 3 becomes 5, while
                    // image and name stay from the first occurrence.
                    item.product_list.forEach { confirmDialogPackageBean: ConfirmOrderProductBean ->
                        val confirmDialogPackageBeanItemNumber =
                            confirmDialogPackageBean.itemNumber
                        if (stationItem.showProductData.containsKey(confirmDialogPackageBeanItemNumber)) {
                            stationItem.showProductData[confirmDialogPackageBeanItemNumber]!!.run {
                                product_count = product_count + confirmDialogPackageBean.product_count
                            }
                        } else {
                            // A new bean is made instead of reusing the server one, so later count
                            // additions do not change the product held in the warehouse list.
                            val presentDialogPackageItem = ConfirmOrderProductBean().apply {
                                product_img_url = confirmDialogPackageBean.product_img_url
                                product_count = confirmDialogPackageBean.product_count
                                itemNumber = confirmDialogPackageBean.itemNumber
                                product_name = confirmDialogPackageBean.product_name
                            }
                            stationItem.showProductData[confirmDialogPackageBeanItemNumber] =
                                presentDialogPackageItem
                        }
                        // Per-product money is recomputed here from each SKU's count times its
                        // sale price.
                        var product_money_bigdecimal = java.math.BigDecimal.ZERO

                        //验证结果
                        val valid_sku_ids = StringBuilder()
                        val valid_sku_counts = StringBuilder()
                        val valid_sku_prices = StringBuilder()
                        var error_message = ""

                        // Each SKU adds count × sale price, e.g. 2 × 10.50 plus 3 × 4.00 gives
                        // 33.00. It also becomes a sub-item of its product and appends "id," and
                        // "count," to both the warehouse and the product builders.
                        confirmDialogPackageBean.product_size_list.forEach { confirmProductPackageSize: ConfirmOrderSkuBean ->
                            product_money_bigdecimal = product_money_bigdecimal.add(
                                BigDecimal(
                                    confirmProductPackageSize.count
                                ).multiply(
                                    confirmProductPackageSize.product_prize_sale
                                )
                            )
                            confirmDialogPackageBean.addSubItem(confirmProductPackageSize)
                            sku_id_sb.append("${confirmProductPackageSize.product_sku_id},")
                            sku_count_sb.append("${confirmProductPackageSize.count},")
                            valid_sku_ids.append("${confirmProductPackageSize.product_sku_id},")
                            valid_sku_counts.append("${confirmProductPackageSize.count},")
                            valid_sku_prices.append("${confirmProductPackageSize.product_prize_sale},")
                            val count = confirmProductPackageSize.count
                            val max_count = confirmProductPackageSize.product_total_count
                            // The checks run in order and the first match wins: invalid flag, then
                            // count above product_total_count while not marked out of stock, then
                            // a page price that differs from the server price by compareTo, so
                            // 10.0 and 10.00 count as equal. Only a SKU that passes all three with
                            // is_outstock 1 sets enough, and error_message is reassigned for every
                            // SKU.
                            error_message = if (confirmProductPackageSize.valid_flag == 0) {
                                "\u90e8\u5206\u5546\u54c1\u5df2\u5931\u6548"
                            } else if (count > max_count && confirmProductPackageSize.is_outstock == 0) {
                                "\u90e8\u5206\u5546\u54c1\u5e93\u5b58\u4e0d\u8db3"
                            } else if (confirmProductPackageSize.page_product_prize_sale.compareTo(
                                    confirmProductPackageSize.product_prize_sale
                                ) != 0
                            ) {
                                //页面传过来的销售价和后台返回的销售价不一致
                                "\u90e8\u5206\u5546\u54c1\u4ef7\u683c\u5f02\u5e38"
                            } else {
                                if (confirmProductPackageSize.is_outstock == 1) {
                                    enough = 1
                                }
                                ""
                            }
                            //合并不重复的错误信息，以、分隔
                            if (error_message.isNotEmpty() && !stationItem.errorMessage.contains(
                                    error_message
                                )
                            ) {
                                stationItem.errorMessage = if (stationItem.errorMessage.isNotEmpty()) {
                                    "${stationItem.errorMessage}\u3001$error_message"
                                } else {
                                    error_message
                                }
                            }
                        }
                        confirmDialogPackageBean.productMoney = product_money_bigdecimal
                        // Drops the trailing comma, e.g. "11,12," becomes "11,12"; the same trim
                        // follows for counts and prices.
                        confirmDialogPackageBean.product_sku_ids = valid_sku_ids.substring(0, valid_sku_ids.length - 1).toString()
                        confirmDialogPackageBean.product_sku_counts =
                            valid_sku_counts.substring(0, valid_sku_counts.length - 1).toString()
                        confirmDialogPackageBean.product_sku_moneys =
                            valid_sku_prices.substring(0, valid_sku_prices.length - 1).toString()
                        // Each product also becomes a BuyoutConfirmProductListBean in this
                        // warehouse's order, carrying sale_product_id and the three joined strings
                        // just built.
                        confirmOrderWarehouse.product_list.add(
                            BuyoutConfirmProductListBean().apply {
                                sale_product_id = confirmDialogPackageBean.sale_product_id
                                product_sku_ids = confirmDialogPackageBean.product_sku_ids
                                product_sku_counts = confirmDialogPackageBean.product_sku_counts
                                product_sku_moneys = confirmDialogPackageBean.product_sku_moneys
                            }
                        )
                    }
                    // firstProductBean is set only when the warehouse has products; otherwise it
                    // keeps whatever value it already had.
                    if (!item.product_list.isNullOrEmpty()) {
                        item.firstProductBean = item.product_list[0]
                    }
                    //拷贝个对象先，不放置sku列表了。
                    val warehouse = ConfirmOrderWarehouseBean().apply {
                        warehouse_name = item.warehouse_name
                        lack_count = item.lack_count
                        product_count = item.product_count
                    }

                    // The order-wide totals use the server's per-warehouse figures for counts,
                    // product money, earnest, logistics and df money.
                    productCount += item.product_count
                    lackCount += item.lack_count
                    totalPrice = totalPrice.add(item.product_money)
                    earnest_money = earnest_money.add(item.earnest_money)
                    expressPrice = expressPrice.add(item.logistics_money)
                    df_money = df_money.add(item.df_money)

                    // The non-empty checks leave order_sku_ids and order_sku_counts unchanged for
                    // a warehouse without SKUs; otherwise the trailing comma is trimmed, e.g.
                    // "5,6," becomes "5,6".
                    if (sku_id_sb.isNotEmpty()) item.order_sku_ids =
                        sku_id_sb.substring(0, sku_id_sb.length - 1).toString()
                    if (sku_count_sb.isNotEmpty()) item.order_sku_counts =
                        sku_count_sb.substring(0, sku_count_sb.length - 1).toString()
                    platform_subsidy = platform_subsidy.add(item.platform_subsidy)//平台补贴
                }

                // E.g. a lackCount of 3 with no SKU reaching the is_outstock 1 branch gives
                // isShowLack false.
                val lackInfo = ConfirmLackInfo().apply {
                    isShowLack =
                        (lackCount > 0 && enough == 1)//有缺货数量 && 存在缺货商品
                    isShowCoupon = canUseCoupon
                }

                // The display list ends up as the stationed-user groups in first-seen order, then
                // the lack/coupon row if coupons are allowed or stock is short, then the summary
                // row, which is always last.
                if (canUseCoupon || lackInfo.isShowLack) stationedUserItemList.add(lackInfo)

                // The summary row receives every accumulated total; hasEarnestMoney was already
                // set from hasEarnest when the row was created.
                totalInfo.totalProductPrice = totalPrice
                totalInfo.expressPrice = expressPrice
                totalInfo.dfPrice = df_money
                totalInfo.totalProductCount = productCount
                totalInfo.totalProductLackCount = lackCount
                totalInfo.earnestMoney = earnest_money
                totalInfo.platformSubsidy = platform_subsidy
                stationedUserItemList.add(totalInfo)

                // The reply's code is carried into ConfirmInitData, so callers can still inspect
                // it after the list has been replaced.
                return@map ConfirmInitData(upstream.code, stationedUserItemList, confirmOrders)
            }
        }
    }
}
