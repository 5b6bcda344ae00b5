/*
 * Splits an order's coupons into usable and unusable lists; each count is its own field, not read
 * from list size.
 */
package com.vallevel.platform.bean.confirmorder

import com.vallevel.platform.bean.coupon.ShopCoupon

data class ConfirmCouponListData(
        // 可使用优惠券
        var can_list: List<ShopCoupon> = ArrayList(),
        // 可使用优惠券数量
        var can_coupon_count: Int = 0,
        // 不可使用优惠券数量
        var not_can_coupon_count: Int = 0,
        // 不可使用优惠券
        var not_can_list: List<ShopCoupon> = ArrayList()
)
