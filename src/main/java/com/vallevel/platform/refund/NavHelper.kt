package com.vallevel.platform.refund

import android.app.Activity

import com.vallevel.platform.module.main.my.orderafter.OrderRefundApplyH5Activity
import com.vallevel.platform.module.main.my.refund.RefundApplyActivity

/**
 * Opens the after-sales applications of an order.
 */
object NavHelper {

    /** Refund only (the native form). */
    const val APPLY_TYPE_REFUND = 1

    /** After-sales service: return or exchange goods (the H5 application page). */
    const val APPLY_TYPE_AFTER_SALES = 2

    @JvmStatic
    fun navToApplyRefund(activity: Activity, orderNumber: String, applyType: Int) {
        if (applyType == APPLY_TYPE_REFUND) {
            RefundApplyActivity.lunch(activity, orderNumber)
        } else {
            OrderRefundApplyH5Activity.lunch(activity, orderNumber)
        }
    }
}
