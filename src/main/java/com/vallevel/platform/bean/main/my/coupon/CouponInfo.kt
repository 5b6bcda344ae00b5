/*
 * Describes one coupon as Gson reads it from JSON. Each field sits in a private nullable property
 * under its JSON key. A public getter returns a default when the value is absent: 0 for the id and
 * coupon_kinds, an empty string for text, and BigDecimal.ZERO for the amount.
 */
package com.vallevel.platform.bean.main.my.coupon

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class CouponInfo(
        @SerializedName("id")
        private var _id: Long?,
        @SerializedName("coupon_tag")
        private var _couponTag: String?,
        @SerializedName("decrease_amount")
        private var _decreaseAmount: BigDecimal?,
        @SerializedName("coupon_condition_str")
        private var _couponConditionStr: String?,
        @SerializedName("commodity_remark")
        private var _commodityRemark: String?,
        @SerializedName("valid_date_str")
        private var _validDateStr: String?,
        @SerializedName("coupon_description")
        private var _couponDescription: String?,
        @SerializedName("coupon_kinds")
        private var _reasonType: Int?

) {
        val id: Long
                get() = _id ?: 0

        val couponTag: String
                get() = _couponTag ?: ""

        /**
         * BigDecimal keeps the amount exact, and a missing decrease_amount reads as ZERO rather
         * than null.
         */
        val decreaseAmount: BigDecimal
                get() = _decreaseAmount ?: BigDecimal.ZERO

        val couponConditionStr: String
                get() = _couponConditionStr ?: ""

        val commodityRemark: String
                get() = _commodityRemark ?: ""

        val validDateStr: String
                get() = _validDateStr ?: ""

        val couponDescription: String
                get() = _couponDescription ?: ""

        /**
         * Exposes coupon_kinds under this name, so a missing value reads as 0.
         */
        val reasonType: Int
                get() = _reasonType ?: 0

}
