/*
 * Holds the totals row of an order confirmation list, with counts and BigDecimal money amounts
 * that all start at zero.
 */
package com.vallevel.platform.bean.confirmorder

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.math.BigDecimal

class ConfirmOrderTotalInfoBean: MultiItemEntity {

    override fun getItemType(): Int {
        // The fixed item type lets a multi-type adapter pick this row's layout, so it must differ
        // from other item types in that list.
        return 12
    }

    var totalProductCount:Int = 0
    var totalProductLackCount:Int = 0
    var totalProductPrice: BigDecimal =BigDecimal.ZERO
    var expressPrice: BigDecimal = BigDecimal.ZERO
    var dfPrice: BigDecimal = BigDecimal.ZERO
    var platformSubsidy: BigDecimal = BigDecimal.ZERO //平台补贴
    var earnestMoney: BigDecimal = BigDecimal.ZERO //定金金额
    var couponDiscountMoney:BigDecimal = BigDecimal.ZERO  //优惠券优惠金额

    /**
     * This flag is separate from earnestMoney, so it can be false even when an amount is set.
     */
    var hasEarnestMoney = false
}
