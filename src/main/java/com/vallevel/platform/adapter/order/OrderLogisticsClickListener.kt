package com.vallevel.platform.adapter.order

import android.view.View
import com.vallevel.platform.bean.main.my.order.OrderInfo
import com.vallevel.platform.module.main.my.order.LogisticsActivity
import com.vallevel.platform.utils.AntiShakeUtils

/**
 * The logistics line of an order card: opens the order's parcels (LogisticsActivity).
 */
class OrderLogisticsClickListener(private val orderInfo: OrderInfo) : View.OnClickListener {
    override fun onClick(v: View) {
        if (AntiShakeUtils.isInvalidClick(v)) {
            return
        }
        LogisticsActivity.lunch(v.context, orderInfo.orderNumber)
    }
}
