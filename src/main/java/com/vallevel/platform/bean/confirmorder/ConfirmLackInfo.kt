/*
 * A missing-items row for order confirmation, which also holds coupon display state: whether to
 * show the count, whether a coupon is applied and its discount.
 */
package com.vallevel.platform.bean.confirmorder

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.math.BigDecimal

/**
 * 缺件表
 */
data class ConfirmLackInfo (
    // 缺件的类型
    var lackType: LackType = LackType.NULL,
    // 是否显示缺件
    var isShowLack: Boolean = false,
    // 是否显示优惠券数量
    var isShowCoupon: Boolean = false,
    // 可用优惠券数量
    var canUseCouponCount: Int = 0,
    // 是否使用优惠券
    var isUseCoupon: Boolean = false,
    // 优惠券优惠金额
    var couponDiscouns: BigDecimal = BigDecimal.ZERO
): MultiItemEntity{
    /**
     * A multi-type adapter picks this row's layout by the fixed view type 11, so no other row type
     * in the same list may use it.
     */
    override fun getItemType(): Int {
        return 11
    }
}
