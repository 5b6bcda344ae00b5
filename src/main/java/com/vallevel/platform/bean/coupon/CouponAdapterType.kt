package com.vallevel.platform.bean.coupon

/**
 * How a coupon row of the confirm-order coupon list is drawn: NORMAL can be chosen (check mark),
 * NOT_USE cannot be used for this order (grey card, reason, link to the coupon's products).
 */
enum class CouponAdapterType {
    NORMAL,
    NOT_USE
}
