/*
 * Groups one mall's coupons with its logo, name and stationed user id. Gson reads these into
 * nullable private fields, and getters default them to an empty string, 0 or an empty list.
 */
package com.vallevel.platform.bean.main.my.coupon

import com.google.gson.annotations.SerializedName

data class CouponListBean(
        @SerializedName("mall_logo")
        private var _mall_logo: String?,
        @SerializedName("mall_name")
        private var _mall_name: String?,
        @SerializedName("stationed_user_id")
        private var _stationed_user_id: Long?,
        @SerializedName("coupon_list")
        private val _coupon_list: List<CouponInfo>?
) {
        val mallLogo: String
                get() = _mall_logo ?: ""
        val mallName: String
                get() = _mall_name ?: ""
        val stationedUserId: Long
                get() = _stationed_user_id ?: 0
        /**
         * Builds a new empty ArrayList on each read when coupon_list is absent.
         */
        val couPonList: List<CouponInfo>
        get() = _coupon_list ?: ArrayList()
}
