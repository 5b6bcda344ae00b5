/*
 * Shows an order's discount money and member-card reduction as negative rows of a PayDetailPanel
 * in an AppCompatDialog, sized in show() to 85% of the screen width. Both amounts arrive as
 * strings. amount() parses them, treating null, blank or unparseable text as zero.
 */
package com.vallevel.platform.widgets.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialog

import java.math.BigDecimal

/**
 * An order's discounts as its detail page explains them: the discount money and, for a member
 * card order, the card's reduction.
 */
class OrderDiscountDialog(context: Context, discountMoney: String?, mbrCardReduce: String?) : AppCompatDialog(context) {

    init {
        val panel = PayDetailPanel(context, "优惠明细")
            .addRow("优惠金额", "-" + PayDetailPanel.money(amount(discountMoney)), PayDetailPanel.PRICE_COLOR)
        val cardReduce = amount(mbrCardReduce)
        // signum() is used rather than equals(ZERO), so "0.00" also hides the row. BigDecimal
        // equals would also compare scale, and 0.00 would not equal 0.
        if (cardReduce.signum() != 0) {
            panel.addRow("会员卡减免", "-" + PayDetailPanel.money(cardReduce), PayDetailPanel.PRICE_COLOR)
        }
        panel.addClose { dismiss() }
        setContentView(panel.root)
        setCanceledOnTouchOutside(true)
    }

    override fun show() {
        super.show()
        val width = (context.resources.displayMetrics.widthPixels * 0.85).toInt()
        DialogWindowHelper.initWindows(window, Gravity.CENTER, width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Example: " 12.5 " trims and parses to 12.5, while "abc" or null gives zero.
     */
    private fun amount(value: String?): BigDecimal = value?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO
}
