/*
 * Shows a successful payment or recharge. onCreate sets the toolbar title and state text from the
 * IS_RECHARGE extra and builds the order list on orderList through PayResultAdapter. It wires two
 * buttons that open the to-ship order tab or the home tab and then finish. For a payment with a
 * non-empty pay id it asks PosViewModel for the order info. The posInitDataLiveData observer then
 * fills in the amount and the list, and messages from toastMessageLiveData show as toasts.
 */
package com.vallevel.platform.module.pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorletec.util.formatter.PriceFormatter
import com.vallevel.platform.R
import com.vallevel.platform.adapter.pay.PayResultAdapter
import com.vallevel.platform.bean.pay.PayOrderBean
import com.vallevel.platform.module.main.MainActivity
import com.vallevel.platform.module.main.my.order.OrderActivity
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.v2.ui.common.TkAppActivity

/**
 * After a successful payment: the orders of the pay id with the amount paid, and the ways on (the
 * user's orders waiting to ship, or the home page).
 */
class PayResultSuccessActivity : TkAppActivity() {

    /**
     * Created on first use, which comes after setContentView, and scoped to this activity through
     * ViewModelProvider.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(PosViewModel::class.java)
    }

    private val orderList: MutableList<PayOrderBean> = ArrayList()
    private lateinit var adapter: PayResultAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_result_success)
        // A missing extra counts as a payment, not a recharge.
        val isRecharge = intent.getBooleanExtra(IS_RECHARGE, false)
        initToolBar(findViewById<Toolbar>(R.id.toolbar), true, if (isRecharge) "充值成功" else "支付成功")

        findViewById<TextView>(R.id.tv_pay_result_state).text = if (isRecharge) "充值成功" else "支付成功"
        val moneyTv = findViewById<TextView>(R.id.tv_pay_result_money)

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_pay_result)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = PayResultAdapter(orderList)
        recyclerView.adapter = adapter

        findViewById<View>(R.id.btn_pay_result_order).setOnClickListener {
            OrderActivity.lunch(this as android.content.Context, ORDER_STATE_TO_SHIP)
            finish()
        }
        findViewById<View>(R.id.btn_pay_result_home).setOnClickListener {
            MainActivity.lunchTabFragment(this, 0, true)
            finish()
        }

        viewModel.posInitDataLiveData.observe(this, Observer {
            val data = it.data
            // Only an initialised result that carries data updates the screen; anything else is
            // ignored.
            if (it.isInit && data != null) {
                // The server's orderMoney wins; when it is null the orders' order_money values are
                // summed with missing ones as zero, e.g. 20.00 and null give 20.00.
                val money = data.orderMoney ?: OrderPayLogic().getTotalFree(data.orderList)
                moneyTv.text = getString(R.string.money_string, PriceFormatter.forDecimal(money.toPlainString()))
                // Cleared before adding, so a second delivery replaces the list instead of
                // doubling it.
                orderList.clear()
                orderList.addAll(data.orderList)
                adapter.notifyDataSetChanged()
            }
        })
        viewModel.toastMessageLiveData.observe(this, Observer { FlexibleToast.showCustomToast(this, it) })

        val payId = intent.getStringExtra(PAY_ID)
        // A recharge or an empty pay id makes no request, so the amount and the list stay as laid
        // out.
        if (!payId.isNullOrEmpty() && !isRecharge) {
            viewModel.getOrderInfo(payId)
        }
    }

    companion object {
        private const val PAY_ID = "com.vallevel.platform.module.pay.result.pay_id"
        private const val IS_RECHARGE = "com.vallevel.platform.module.pay.result.is_recharge"

        /** The tab of the order list with the orders waiting to ship. */
        private const val ORDER_STATE_TO_SHIP = 2

        @JvmStatic
        fun lunch(activity: Activity, isRecharge: Boolean, payId: String) {
            val intent = Intent(activity, PayResultSuccessActivity::class.java)
            intent.putExtra(IS_RECHARGE, isRecharge)
            intent.putExtra(PAY_ID, payId)
            activity.startActivity(intent)
        }
    }
}
