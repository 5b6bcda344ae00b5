/*
 * Holds one coupon that Gson parses, with each property bound to its JSON key by SerializedName.
 * Every property has a default, so Kotlin also provides a no-argument constructor.
 */
package com.vallevel.platform.bean.coupon

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class Coupon(
    @SerializedName("id") var id: Long = -1,
    @SerializedName("coupon_tag") var couponTag: String = "",
    @SerializedName("decrease_amount") var decreaseAmount: BigDecimal = BigDecimal.ZERO,
    @SerializedName("order_decrease_amount") var orderDecreaseAmount: BigDecimal = BigDecimal.ZERO,
    @SerializedName("coupon_condition_str") var couponConditionStr: String = "",
    @SerializedName("commodity_remark") var commodityRemark: String = "",
    //有效期
    @SerializedName("valid_date_str") var validDateStr: String = "",
    @SerializedName("coupon_description") var couponDescription: String = "",
    @SerializedName("reasonType") var reasonType: Int = 0,
    @SerializedName("not_can_reason") var notCanReason: String = "",
    //优惠券商品
    @SerializedName("product_list") var productList: List<ProductCoupon> = ArrayList()
) {
    /**
     * Any id except -1, the default, counts as existing, so a coupon whose id was never set reads
     * as absent.
     */
    val isExists: Boolean
        get() = id != -1L
}
