/*
 * Shows a PayOrderBean's earnest-payment amounts as rows of a PayDetailPanel in a plain
 * AppCompatDialog. The panel is built in init and becomes the content view. show() then centres
 * the window at 85% of the screen width, with the height wrapping the panel.
 */
package com.vallevel.platform.widgets.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialog

import com.vallevel.platform.bean.pay.PayOrderBean

/**
 * The cashier's breakdown of a pre-order's earnest payment: the goods money, the deposit share,
 * the earnest paid now and the balance left for the final payment.
 */
class EarnestDialog(context: Context, private val payInfo: PayOrderBean) : AppCompatDialog(context) {

    init {
        val panel = PayDetailPanel(context, "定金明细")
            .addRow("订单编号", payInfo.order_number)
            .addRow("商品数量", payInfo.product_count.toString())
            .addRow("商品金额", PayDetailPanel.money(payInfo.product_money))
        // The deposit-share row is added only when deposit_percent is non-empty, and a percent
        // sign is appended, so "30" shows as 30%.
        if (!payInfo.deposit_percent.isNullOrEmpty()) {
            panel.addRow("定金比例", payInfo.deposit_percent + "%")
        }
        panel.addRow("应付定金", PayDetailPanel.money(payInfo.earnest_money), PayDetailPanel.PRICE_COLOR)
            .addRow("待付尾款", PayDetailPanel.money(payInfo.surplus_money))
            .addRow("本次支付", PayDetailPanel.money(payInfo.order_money), PayDetailPanel.PRICE_COLOR)
            .addClose { dismiss() }
        setContentView(panel.root)
        setCanceledOnTouchOutside(true)
    }

    override fun show() {
        super.show()
        // Example: a 1080-pixel-wide screen gives 918 pixels (1080 × 0.85, truncated by toInt).
        val width = (context.resources.displayMetrics.widthPixels * 0.85).toInt()
        DialogWindowHelper.initWindows(window, Gravity.CENTER, width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
