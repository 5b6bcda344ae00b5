/*
 * Shows the order number handed in by lunch under a fixed "订单号：" label, and its back button closes
 * the screen; lunch stores the number in the intent extra that onCreate reads.
 */
package com.vallevel.platform.module.main.my.refund

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.common.TkAppActivity

/**
 * The refund-only application was sent: says so for the order, and closes on its button.
 */
class RefundSuccessActivity : TkAppActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tk_activity_refund_success)
        // A missing or null extra shows only the label, so the text reads "订单号：" with nothing
        // after it rather than "null".
        findViewById<TextView>(R.id.tv_refund_success_order).text = "订单号：" + (intent.getStringExtra(ORDER_NUMBER) ?: "")
        findViewById<TextView>(R.id.tv_refund_success_back).setOnClickListener { finish() }
    }

    companion object {
        private const val ORDER_NUMBER = "order_number"

        @JvmStatic
        fun lunch(context: Context, orderNumber: String?) {
            val intent = Intent(context, RefundSuccessActivity::class.java)
            intent.putExtra(ORDER_NUMBER, orderNumber)
            context.startActivity(intent)
        }
    }
}
