package com.vallevel.platform.module.main.my.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.vallevel.platform.R

/**
 * Guide dialog of my orders. First visit of the unpaid tab: explains that a pre-order is paid in two steps, the deposit now and the final payment later.
 * Closed by its button.
 */
class OrderPrePayFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tk_fragment_order_pre_pay_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_pre_pay_guide_ok).setOnClickListener { dismiss() }
    }

    companion object {
        @JvmStatic
        fun newInstance(): OrderPrePayFragment = OrderPrePayFragment()
    }
}
