/*
 * Totals the checked pre-order rows of one activity from a flat adapter list and derives the
 * deposit owed on that total. calculateActivitySubmitInfo scans every row once: it keeps the
 * activity header row whose id matches and adds the count and price of each matching checked spec
 * size and SKU. groupSettlement collects the header ids and runs that scan once per id. Results
 * come back as new ActivityTotalInfo values, and the rows themselves are not reassigned.
 */
package com.vallevel.platform.module.main.shoppingcart.utils

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.bean.main.shoppingcart.ReserveCartWareHouseBean
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductSpecsBean
import com.vallevel.platform.bean.main.shoppingcart.ReserveSkuBean
import com.vallevel.platform.module.main.shoppingcart.CartRulePriceHelper
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 预约单结算金额计算
 * 结果以不可变 data class 返回。
 */
class PreOrderAmountCalculator(private val dataItems: List<MultiItemEntity>) {

    /**
     * Per-activity result. amount is the goods total rounded up to two decimals and count the
     * summed quantities. deposit is the rate as a whole-number percent string, or the raw text if
     * it did not parse. depositAmount is the deposit, rounded up to two decimals.
     */
    data class ActivityTotalInfo(
        val amount: BigDecimal,
        val count: Int,
        val activity: ReserveCartWareHouseBean,
        val deposit: String,
        val depositAmount: BigDecimal
    )

    /**
     * Ids are compared as strings, so activityId must equal activity_id.toString() exactly. It
     * throws IllegalStateException when no header row matches, even after the totals have been
     * computed.
     */
    fun calculateActivitySubmitInfo(activityId: String): ActivityTotalInfo {
        var totalAmount = BigDecimal(0)
        var activity: ReserveCartWareHouseBean? = null
        var depositPercent = ""
        var totalCount = 0

        for (item in dataItems) {
            // 0: 活动仓库, 5: 商品规格, 3: 预约 SKU
            when (item.itemType) {
                0 -> {
                    val liveInfo = item as ReserveCartWareHouseBean
                    if (liveInfo.activity_id.toString() == activityId) {
                        activity = liveInfo
                    }
                }
                5 -> {
                    val handRegisterSpecInfo = item as ReserveProductSpecsBean
                    if (handRegisterSpecInfo.activity_id.toString() == activityId) {
                        // 规格下各尺码的数量和总价计算
                        CartRulePriceHelper.getLadderPrice(
                            handRegisterSpecInfo.spec_price_rule,
                            handRegisterSpecInfo.sizeList
                        )
                        // The ladder-price helper runs for every matching spec, checked or not,
                        // and before the size loop below reads currentPrice. Unchecked specs add
                        // nothing to count or amount.
                        if (handRegisterSpecInfo.isChecked) {
                            for (child in handRegisterSpecInfo.sizeList) {
                                // This is overwritten on every size of every checked row, so the
                                // last checked spec or SKU scanned decides the activity's deposit
                                // rate.
                                depositPercent = handRegisterSpecInfo.deposit_percent
                                val appCount = child.count
                                totalCount += appCount
                                // The ladder price is used only when the spec has price rules and
                                // the size has a currentPrice. For example, currentPrice 10.50
                                // with count 3 adds 31.50; otherwise product_prize_sale times
                                // count is added.
                                if (handRegisterSpecInfo.spec_price_rule != null && handRegisterSpecInfo.spec_price_rule.size > 0 && child.currentPrice != null) {
                                    totalAmount = totalAmount.add(
                                        child.currentPrice.multiply(BigDecimal(appCount))
                                    )
                                } else {
                                    totalAmount = totalAmount.add(
                                        child.product_prize_sale.multiply(BigDecimal(appCount))
                                    )
                                }
                            }
                        }
                    }
                }
                3 -> {
                    val reserveCartSkuBean = item as ReserveSkuBean
                    if (reserveCartSkuBean.activity_id.toString() == activityId) {
                        if (reserveCartSkuBean.isChecked) {
                            depositPercent = reserveCartSkuBean.deposit_percent
                            val skuCount = reserveCartSkuBean.count
                            totalCount += skuCount
                            // SKUs have no rule check, so any non-null currentPrice wins over
                            // product_prize_sale.
                            if (reserveCartSkuBean.currentPrice != null) {
                                totalAmount = totalAmount.add(
                                    reserveCartSkuBean.currentPrice.multiply(BigDecimal(skuCount))
                                )
                            } else {
                                totalAmount = totalAmount.add(
                                    reserveCartSkuBean.product_prize_sale.multiply(BigDecimal(skuCount))
                                )
                            }
                        }
                    }
                }
            }
        }

        /**
         * Rounded up once, after all rows are summed; for example, 123.451 becomes 123.46.
         */
        totalAmount = totalAmount.setScale(2, RoundingMode.UP)
        var activityDepositAmount = BigDecimal("0.00")
        try {
            // depositPercent holds a fraction. With 0.3 and a total of 123.46 the deposit is
            // 37.038, rounded up to 37.04, and the percent text becomes 30.
            val actDeposit = BigDecimal(depositPercent)
            activityDepositAmount = actDeposit.multiply(totalAmount).setScale(2, RoundingMode.UP)
            try {
                depositPercent = actDeposit.multiply(BigDecimal(100)).setScale(0, RoundingMode.DOWN).toString()
            } catch (e: NumberFormatException) {
                // keep depositPercent as is
            }
        } catch (e: NumberFormatException) {
            // Reached when no checked row set a rate, leaving depositPercent empty, or when the
            // rate text is not a number. The deposit is then zero and the text is returned
            // unchanged.
            activityDepositAmount = BigDecimal("0.00")
        }

        if (activity == null) {
            throw IllegalStateException("Activity $activityId not found")
        }

        return ActivityTotalInfo(totalAmount, totalCount, activity, depositPercent, activityDepositAmount)
    }

    /**
     * 按活动汇总结算信息，跳过没有选中数量的活动
     */
    fun groupSettlement(): List<ActivityTotalInfo> {
        // A set, so an activity with several header rows is totalled only once. HashSet iteration
        // order, not list order, fixes the order of the result.
        val activityIds = HashSet<String>()
        for (item in dataItems) {
            if (item.itemType == 0) {
                val activity = item as ReserveCartWareHouseBean
                activityIds.add(activity.activity_id.toString())
            }
        }
        val result = ArrayList<ActivityTotalInfo>(activityIds.size)
        for (activityId in activityIds) {
            // This cannot hit the not-found exception, because every id here came from a header
            // row.
            val info = calculateActivitySubmitInfo(activityId)
            // Activities with nothing checked, or only zero quantities, are dropped from the
            // settlement.
            if (info.count <= 0) continue
            result.add(info)
        }
        return result
    }
}
