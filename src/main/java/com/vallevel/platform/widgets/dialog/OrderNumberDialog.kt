/*
 * A dialog fragment listing each PayOrderBean passed to newInstance with its amount, plus their
 * sum. The orders travel as a parcelable list in the arguments, so they come back when the
 * fragment is recreated. onCreateView puts a second PayDetailPanel, stripped of padding and
 * background, for the order rows into a ScrollView inside the main panel, followed by the total
 * row and the close text. onStart centres the window at 85% of the screen width.
 */
package com.vallevel.platform.widgets.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.appcompat.app.AppCompatDialogFragment

import com.vallevel.platform.bean.pay.PayOrderBean

/**
 * The orders one cashier payment covers: each order's number, warehouse and amount, and the
 * total.
 */
class OrderNumberDialog : AppCompatDialogFragment() {

    companion object {
        private const val KEY_ORDERS = "com.vallevel:payOrders"

        @JvmStatic
        fun newInstance(orders: List<PayOrderBean>): OrderNumberDialog {
            return OrderNumberDialog().apply {
                // ArrayList(orders) copies the list into the ArrayList type that
                // putParcelableArrayList requires.
                arguments = Bundle().apply { putParcelableArrayList(KEY_ORDERS, ArrayList(orders)) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing arguments give an empty list, which shows a count of 0 and a zero total.
        val orders: List<PayOrderBean> = arguments?.getParcelableArrayList<PayOrderBean>(KEY_ORDERS) ?: emptyList()
        val panel = PayDetailPanel(requireContext(), "共${orders.size}笔订单")
        // Padding and background are removed so the rows line up inside the outer card instead of
        // drawing a second white card.
        val list = PayDetailPanel(requireContext(), "").apply { root.setPadding(0, 0, 0, 0); root.background = null }
        var total = java.math.BigDecimal.ZERO
        for (order in orders) {
            // The warehouse name is appended in full-width parentheses only when present. A null
            // order number leaves only the prefix.
            val label = if (order.warehouse_name.isNullOrEmpty()) "订单 ${order.order_number ?: ""}"
            else "订单 ${order.order_number ?: ""}（${order.warehouse_name}）"
            list.addRow(label, PayDetailPanel.money(order.order_money))
            // A null order_money counts as zero, matching the zero shown on its row. Example:
            // 10.50 and null sum to 10.50.
            total = total.add(order.order_money ?: java.math.BigDecimal.ZERO)
        }
        val scroll = ScrollView(requireContext()).apply {
            addView(list.root)
        }
        panel.addView(scroll)
            .addRow("合计", PayDetailPanel.money(total), PayDetailPanel.PRICE_COLOR)
            .addClose { dismiss() }
        return panel.root
    }

    override fun onStart() {
        super.onStart()
        val metrics = resources.displayMetrics
        dialog?.window?.let {
            DialogWindowHelper.initWindows(it, Gravity.CENTER, (metrics.widthPixels * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            // The decor view's background is cleared as well as the window drawable, so only the
            // panel's rounded white card is drawn.
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
