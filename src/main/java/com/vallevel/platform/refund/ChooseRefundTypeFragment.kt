/*
 * Reads the order number from the arguments that buildArguments made and shows it. A tap on either
 * row goes through choose, which drops repeated taps, passes the order number and that row's
 * NavHelper apply type to NavHelper, and then finishes the host activity.
 */
package com.vallevel.platform.refund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.vallevel.platform.R
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.v2.ui.common.AppFragment

/**
 * The first step of an order's after-sales application: the user picks refund only (goods not
 * received) or return/exchange of goods, and the matching application opens; this page closes.
 */
class ChooseRefundTypeFragment : AppFragment() {

    companion object {
        /**
         * The same key writes the order number in buildArguments and reads it in the orderNumber
         * getter.
         */
        private const val KEY_ORDER_NUMBER = "com.vallevel:orderNumber"

        @JvmStatic
        fun buildArguments(orderNumber: String?): Bundle {
            return Bundle().apply { putString(KEY_ORDER_NUMBER, orderNumber) }
        }
    }

    /**
     * Read from the arguments on each access; no arguments, a missing key or a null order number
     * all give an empty string.
     */
    private val orderNumber: String
        get() = arguments?.getString(KEY_ORDER_NUMBER) ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_choose_refund_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.rlRefundOnly).setOnClickListener { choose(it, NavHelper.APPLY_TYPE_REFUND) }
        view.findViewById<View>(R.id.rlRefundAfterSales).setOnClickListener { choose(it, NavHelper.APPLY_TYPE_AFTER_SALES) }
        view.findViewById<TextView>(R.id.tvRefundOrderNumber).text = getString(R.string.choose_refund_order_number, orderNumber)
    }

    private fun choose(v: View, applyType: Int) {
        // A second tap on the same row within 1000 ms is ignored, so one choice cannot open two
        // applications.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return
        }
        NavHelper.navToApplyRefund(requireActivity(), orderNumber, applyType)
        requireActivity().finish()
    }
}
