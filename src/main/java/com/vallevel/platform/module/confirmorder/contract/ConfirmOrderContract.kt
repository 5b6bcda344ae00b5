/*
 * Declares the data layer of order confirmation as one Model interface. Each method returns an
 * RxJava Observable that carries either data to show or the result of submitting a normal, pre or
 * tail order. The data covers coupons, a recommended coupon, batch logistics, the initial order
 * data for several order kinds and the user's address. Callers get results only by subscribing to
 * these Observables; how each request is made depends on the implementing class.
 */
package com.vallevel.platform.module.confirmorder.contract

import android.os.Parcelable

import com.vallevel.platform.bean.confirmorder.ConfirmCouponListData
import com.vallevel.platform.bean.confirmorder.ConfirmInitData
import com.vallevel.platform.bean.confirmorder.PostConfirmData
import com.vallevel.platform.bean.confirmorder.RequestConfirmLogisticsData
import com.vallevel.platform.bean.confirmorder.RequestWarehouseData
import com.vallevel.platform.bean.confirmorder.ResponseConfirmLogisticsData
import com.vallevel.platform.bean.confirmorder.SubmitPreOrderProductBean
import com.vallevel.platform.bean.coupon.Coupon
import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.module.base.IBaseModel

import io.reactivex.Observable

/**
 * Namespace only; it holds the Model contract and no members of its own.
 */
interface ConfirmOrderContract{
   interface Model:IBaseModel{
      /**
       * Order lines are passed as Parcelable values in an ArrayList, the same form
       * getRecommendCoupon and getNormalOrderData take.
       */
      fun getOrderCoupons(order_list: ArrayList<Parcelable> ):Observable<ConfirmCouponListData>

      fun getRecommendCoupon(confirm_type:Int,order_list: ArrayList<Parcelable> ):Observable<Coupon>

      /**
       * Takes a request the caller has already built, while getLogisticsDataRequest takes the
       * warehouse list and the province, city and county ids; both yield
       * ResponseConfirmLogisticsData.
       */
      fun getOrderBatchLogistics(requestData: RequestConfirmLogisticsData):Observable<ResponseConfirmLogisticsData>

      /**
       * Builds the batch-logistics request for the current user and the given receiving region.
       */
      fun getLogisticsDataRequest(freight_list: List<RequestWarehouseData>, province_id: Int, city_id: Int, county_id: Int): Observable<ResponseConfirmLogisticsData>

      /**
       * The normal, tail, buyout, custom pre-order and pre-order loaders below all emit
       * ConfirmInitData, so one result type covers every order kind.
       */
      fun getNormalOrderData( confirm_type: Int,  order_list: ArrayList<Parcelable> ): Observable<ConfirmInitData>

      fun getTailOrderInfo( order_number: String , sku_list: String ): Observable<ConfirmInitData>

      fun getOrderBuyoutConfirmData( sale_product_id: String): Observable<ConfirmInitData>

      fun getAddressData(): Observable<AddressBean>

      fun getPreOrderCustomConfirmData(order_number: String): Observable<ConfirmInitData>

      fun getPreOrderData( activity_id: String,  order_sku_ids: String,  order_sku_counts: String): Observable<ConfirmInitData>

      /**
       * All three submit methods emit a String; amounts in submitPreOrder and submitTailOrder
       * travel as Strings, not numbers.
       */
      fun submitNormalOrder( receiving_name: String, receiving_phone: String,
                                    user_province_id: Int,  receiving_address: String,
                                    order_list: List<PostConfirmData>, isCart: Boolean,  live_id: String,delivery_mode:String,coupon_id: Long
                                    ): Observable<String>

      fun submitPreOrder( receiving_name: String, receiving_phone: String,
                                 user_province_id: Int,  receiving_address: String, order_remark: String,
                                 product_list: List<SubmitPreOrderProductBean>, logistics_company_code: String, product_money: String, product_money_original: String, logistics_money: String, df_money: String,  activity_id: String
                                 ,isCart: Boolean, freight_payment_type: Int,  live_id: String): Observable<String>

      fun submitTailOrder( pre_order_number: String, receiving_name: String,
                                  receiving_phone: String, user_province_id: Int, receiving_address: String,
                                  logistics_company_code: String, product_money: String, logistics_money: String,
                                  df_money: String, order_remark: String, freight_payment_type: Int, product_list: List<*>): Observable<String>
   }
}
