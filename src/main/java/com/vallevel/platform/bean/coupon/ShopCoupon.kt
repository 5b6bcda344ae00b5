/*
 * Groups one mall's coupons with the mall's logo, name and stationed user id.
 */
package com.vallevel.platform.bean.coupon

data class ShopCoupon(
    val coupon_list: List<Coupon>,// 优惠券列表
    val mall_logo: String,// 商城logo
    val mall_name: String,// 商城名字
    val stationed_user_id: Long
)
