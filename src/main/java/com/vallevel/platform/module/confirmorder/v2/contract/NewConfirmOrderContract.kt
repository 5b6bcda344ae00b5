/*
 * Declares the data-access contract for the confirm-order screen. Each call returns an RxJava
 * Observable, so the caller decides when work starts and where results are delivered.
 */
package com.vallevel.platform.module.confirmorder.v2.contract

import android.os.Parcelable
import com.vallevel.platform.bean.confirmorder.ConfirmCouponListData
import com.vallevel.platform.bean.confirmorder.ConfirmLogisticsData
import com.vallevel.platform.bean.confirmorder.ConfirmOrderBean
import com.vallevel.platform.bean.confirmorder.NewConfirmBean
import com.vallevel.platform.bean.confirmorder.NewPostConfirmData
import com.vallevel.platform.bean.coupon.Coupon
import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.module.base.IBaseModel
import io.reactivex.Observable

interface NewConfirmOrderContract {

    /**
     * Covers loading order data, the delivery address, the coupon list, a recommended coupon,
     * order submission and batch logistics.
     */
    interface Model : IBaseModel {
        /**
         * The out-projected list accepts an ArrayList of any Parcelable subtype, so callers can
         * pass their own item lists without copying them.
         */
        fun getNormalOrderData(confirm_type: Int, order_list: ArrayList<out Parcelable?>): Observable<NewConfirmBean>
        fun getAddressData(): Observable<AddressBean>
        fun getOrderCoupons(user_name: String,order_list: ArrayList<out Parcelable?>): Observable<ConfirmCouponListData>
        fun getRecommendCoupon(confirm_type: Int,user_name: String,order_list: ArrayList<out Parcelable?>): Observable<Coupon>
        /**
         * Submission takes the address fields, the coupon id and the posted items, and returns a
         * plain String result.
         */
        fun submitNormalOrder(user_province_id: String, city_id: String, county_id: String, receiving_name: String, receiving_address: String, receiving_phone: String, isCart: Boolean, coupon_id: Long, order_list: List<NewPostConfirmData>): Observable<String>
        fun getOrderBatchLogistics(initLogisticsData: ConfirmOrderBean): Observable<List<ConfirmLogisticsData>>
    }

}
