/*
 * Shows a PayOrderBean's final-payment amounts as rows of a PayDetailPanel in a plain
 * AppCompatDialog. Every row is always added, unlike the optional deposit-share row in the earnest
 * breakdown. The panel becomes the content view in init, and show() centres the window at 85% of
 * the screen width with the height wrapping the panel.
 */
package com.vallevel.platform.widgets.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialog

import com.vallevel.platform.bean.pay.PayOrderBean

/**
 * The cashier's breakdown of a pre-order's final payment: the goods money less the earnest paid,
 * plus freight, delivery and service fees, and the amount paid now.
 */
class FinialPayDialog(context: Context, private val payInfo: PayOrderBean) : AppCompatDialog(context) {

    init {
        val panel = PayDetailPanel(context, "尾款明细")
            .addRow("订单编号", payInfo.order_number)
            .addRow("商品数量", payInfo.product_count.toString())
            .addRow("商品金额", PayDetailPanel.money(payInfo.product_money))
            .addRow("已付定金", "-" + PayDetailPanel.money(payInfo.earnest_money))
            .addRow("商品尾款", PayDetailPanel.money(payInfo.surplus_money))
            .addRow("运费", PayDetailPanel.money(payInfo.logistics_money))
            .addRow("代发费", PayDetailPanel.money(payInfo.df_money))
            .addRow("服务费", PayDetailPanel.money(payInfo.service_money))
            .addRow("本次支付", PayDetailPanel.money(payInfo.order_money), PayDetailPanel.PRICE_COLOR)
            .addClose { dismiss() }
        setContentView(panel.root)
        setCanceledOnTouchOutside(true)
    }

    override fun show() {
        super.show()
        // Example: a 720-pixel-wide screen gives a 612-pixel-wide dialog.
        val width = (context.resources.displayMetrics.widthPixels * 0.85).toInt()
        DialogWindowHelper.initWindows(window, Gravity.CENTER, width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
