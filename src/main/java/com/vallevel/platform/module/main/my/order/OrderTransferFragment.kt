package com.vallevel.platform.module.main.my.order

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.vallevel.platform.R
import com.vallevel.platform.module.confirmorder.ConfirmOrderActivity
import com.vallevel.platform.v2.ui.common.TkAppFragment

/**
 * Way station of a pre-order's final payment ("选择支付尾款", opened from the order list). The final
 * payment is settled on the confirm-order screen in tail mode, which loads the pre-order by its
 * number. A pre-order the seller has already confirmed goes there at once; any other shows its
 * number and a button to go on.
 */
class OrderTransferFragment : TkAppFragment() {

    override fun getLayoutId(): Int = R.layout.tk_fragment_order_transfer

    override fun onCreateView(mainView: View?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val orderNumber = requireArguments().getString(ORDER_NUMBER, "")
        val isPreConfirm = requireArguments().getBoolean(IS_PRE_CONFIRM, false)
        view.findViewById<TextView>(R.id.tv_transfer_order_number).text = "订单号：$orderNumber"
        view.findViewById<Button>(R.id.btn_transfer_pay_final).setOnClickListener { payFinal(orderNumber) }
        if (isPreConfirm && savedInstanceState == null) {
            payFinal(orderNumber)
        }
    }

    private fun payFinal(orderNumber: String) {
        ConfirmOrderActivity.tailOrderLunch(requireContext(), orderNumber, "")
        requireActivity().finish()
    }

    companion object {
        private const val ORDER_NUMBER = "com.vallevel.platform.module.main.my.order.transfer_order_number"
        private const val IS_PRE_CONFIRM = "com.vallevel.platform.module.main.my.order.transfer_is_pre_confirm"

        @JvmStatic
        fun buildArguments(orderNumber: String, isPreConfirm: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putString(ORDER_NUMBER, orderNumber)
            bundle.putBoolean(IS_PRE_CONFIRM, isPreConfirm)
            return bundle
        }
    }
}
