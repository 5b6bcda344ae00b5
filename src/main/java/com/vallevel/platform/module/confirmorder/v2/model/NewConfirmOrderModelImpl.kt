/*
 * Loads the data for the order confirmation screen (order details, default address, delivery
 * options, coupons) and submits the order. Each call returns an Observable that the contract's
 * presenter subscribes to. Most methods clear and refill the paramsMap inherited from BaseModel,
 * wrap it with getParams, and pass it to the Retrofit service. They then compose a result handler
 * for the expected type, followed by RxSchedulerHepler.io_main(). Because every map-based method
 * shares that one map, each one clears it first. The logistics call skips the map and sends its
 * bean as the request body.
 */
package com.vallevel.platform.module.confirmorder.v2.model

import android.os.Parcelable

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.bean.confirmorder.ConfirmCouponListData
import com.vallevel.platform.bean.confirmorder.ConfirmLogisticsData
import com.vallevel.platform.bean.confirmorder.ConfirmOrderBean
import com.vallevel.platform.bean.confirmorder.NewConfirmBean
import com.vallevel.platform.bean.confirmorder.NewPostConfirmData
import com.vallevel.platform.bean.coupon.Coupon
import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.module.confirmorder.v2.contract.NewConfirmOrderContract
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.utils.http.HttpResult
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class NewConfirmOrderModelImpl : BaseModel(), NewConfirmOrderContract.Model {

    override fun submitNormalOrder(
        user_province_id: String,
        city_id: String,
        county_id: String,
        receiving_name: String,
        receiving_address: String,
        receiving_phone: String,
        isCart: Boolean,
        coupon_id: Long,
        order_list: List<NewPostConfirmData>
    ): Observable<String> {
        // The clear comes first so that keys left on the shared map by an earlier call, such as
        // confirm_type or user_name, are not sent with the order.
        paramsMap.clear()
        paramsMap["receiving_name"] = receiving_name
        paramsMap["receiving_phone"] = receiving_phone
        paramsMap["user_province_id"] = user_province_id
        paramsMap["city_id"] = city_id
        paramsMap["county_id"] = county_id
        paramsMap["receiving_address"] = receiving_address
        paramsMap["coupon_id"] = coupon_id
        paramsMap["order_list"] = order_list
        // 2: shopping cart, 1: direct purchase
        paramsMap["order_position"] = if (isCart) {
            2
        } else {
            1
        }
        // The type-specific result handler is composed before the scheduler transformer, and
        // String is the type this Observable emits.
        return RetrofitUtil.getDefault()
            .submitNormalOrder(getParams(paramsMap))
            .compose(RxResultCompat.handleBaseResult(String::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    /**
     * 获取商城默认地址
     */
    override fun getAddressData(): Observable<AddressBean> {
        // No fields are needed here, so getParams() is called without paramsMap.
        return RetrofitUtil.getDefault()
            .getDefaultAddress(getParams())
            .compose(RxResultCompat.handleBaseResult(AddressBean::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    override fun getNormalOrderData(
        confirm_type: Int,
        order_list: ArrayList<out Parcelable?>
    ): Observable<NewConfirmBean> {
        paramsMap.clear()
        paramsMap["confirm_type"] = confirm_type
        paramsMap["order_list"] = order_list
        // The whole parameter map, including order_list, is logged as JSON before the request is
        // made.
        LogUtils.d(GsonUtil.getInstance().toJson(paramsMap))
        return RetrofitUtil.getDefault()
            .getConfirmOrderData(getParams(paramsMap))
            .compose(RxResultCompat.handleBaseResult(NewConfirmBean::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    override fun getOrderBatchLogistics(initLogisticsData: ConfirmOrderBean): Observable<List<ConfirmLogisticsData>> {
        // The given bean is turned into the request body together with logToken.
        // handleBaseListResult is used because a list of ConfirmLogisticsData comes back.
        return RetrofitUtil.getDefault()
            .getExpressCompany(ParamsUtil.getRequestBody(initLogisticsData, logToken))
            .compose(RxResultCompat.handleBaseListResult(ConfirmLogisticsData::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    override fun getRecommendCoupon(
        confirm_type: Int,
        user_name: String,
        order_list: ArrayList<out Parcelable?>
    ): Observable<Coupon> {
        paramsMap.clear()
        paramsMap["confirm_type"] = confirm_type
        paramsMap["user_name"] = user_name
        paramsMap["order_list"] = order_list
        LogUtils.d(GsonUtil.getInstance().toJson(paramsMap))
        // Unlike the other calls, this one uses handleHttpResult, which passes on
        // HttpResult<Coupon?>. transformerHttpConfirmCoupon then turns that into a non-null
        // Coupon, and only after that is the scheduler applied.
        return RetrofitUtil.getDefault()
            .getConfirmOrderCoupon(getParams(paramsMap))
            .compose(RxResultCompat.handleHttpResult(Coupon::class.java))
            .compose(transformerHttpConfirmCoupon())
            .compose(RxSchedulerHepler.io_main())
    }

    override fun getOrderCoupons(
        user_name: String,
        order_list: ArrayList<out Parcelable?>
    ): Observable<ConfirmCouponListData> {
        paramsMap.clear()
        paramsMap["user_name"] = user_name
        paramsMap["order_list"] = order_list
        LogUtils.d(GsonUtil.getInstance().toJson(paramsMap))
        return RetrofitUtil.getDefault()
            .getOrderCoupons(getParams(paramsMap))
            .compose(RxResultCompat.handleBaseResult(ConfirmCouponListData::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    // A missing coupon in the result becomes an empty Coupon
    private fun transformerHttpConfirmCoupon(): ObservableTransformer<HttpResult<Coupon?>, Coupon> {
        // When obj is present it is emitted unchanged. The labelled return only exits the map
        // lambda, so each HttpResult still produces exactly one Coupon downstream.
        return ObservableTransformer { upstream: Observable<HttpResult<Coupon?>> ->
            upstream.map { coupon: HttpResult<Coupon?> ->
                coupon.obj ?: return@map Coupon()
            }
        }
    }
}
