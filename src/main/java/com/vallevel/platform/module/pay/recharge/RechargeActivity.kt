package com.vallevel.platform.module.pay.recharge

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.vallevel.platform.R
import com.vallevel.platform.bean.pay.ChargeInitBean
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.pay.PayCashierActivity
import com.vallevel.platform.module.pay.recharge.contract.RechargeContract
import com.vallevel.platform.module.pay.recharge.presenter.RechargePresenterImpl

/**
 * 余额充值: the user types an amount (and a note) and makes a recharge order; once it is made, the
 * order's amount shows and the cashier opens to pay it; back from a paid cashier, or on "支付完成", the
 * screen asks the server whether it has been paid.
 */
class RechargeActivity : BaseActivity<RechargeContract.Presenter>(), RechargeContract.View {

    private lateinit var amountEt: EditText
    private lateinit var memoEt: EditText
    private lateinit var orderTv: TextView
    private lateinit var checkBtn: Button
    private var chargeOrder: ChargeInitBean? = null

    override fun attachLayoutRes(): Int = R.layout.activity_recharge

    override fun createPresenter(): RechargeContract.Presenter = RechargePresenterImpl(this)

    override fun initViews() {
        titleTv?.text = getString(R.string.me_recharge_title)
        toolbar?.setNavigationOnClickListener { finish() }
        amountEt = findViewById(R.id.et_recharge_amount)
        memoEt = findViewById(R.id.et_recharge_memo)
        orderTv = findViewById(R.id.tv_recharge_order)
        checkBtn = findViewById(R.id.btn_recharge_check)
        findViewById<Button>(R.id.btn_recharge_submit).setOnClickListener {
            val amount = amountEt.text.toString().trim()
            if (amount.toBigDecimalOrNull() == null) {
                showMessage(getString(R.string.me_recharge_amount_hint))
                return@setOnClickListener
            }
            mPresenter.getPayCharge(intent.getIntExtra(KEY_PAY_TYPE, 0), PAY_WAY_ONLINE, amount, memoEt.text.toString().trim())
        }
        checkBtn.setOnClickListener {
            val order = chargeOrder ?: return@setOnClickListener
            mPresenter.getPersonalChargeCheck(order.trade_id)
        }
    }

    override fun getData() {
    }

    override fun onChargeOrderInit(chargeInitBean: ChargeInitBean) {
        chargeOrder = chargeInitBean
        orderTv.text = getString(R.string.me_recharge_order, chargeInitBean.pay_money)
        orderTv.visibility = View.VISIBLE
        checkBtn.visibility = View.VISIBLE
        // paid at the cashier (recharge mode); its RESULT_OK asks the server whether the order is paid
        PayCashierActivity.lunchPayRecharge(this, chargeInitBean)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val order = chargeOrder
        if (requestCode == 10010 && resultCode == RESULT_OK && order != null) {
            mPresenter.getPersonalChargeCheck(order.trade_id)
        }
    }

    override fun loadPaySuccess() {
        showMessage(getString(R.string.me_recharge_paid))
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        private const val KEY_PAY_TYPE = "com.vallevel.platform.module.pay.recharge.payType"

        /** 在线支付 */
        const val PAY_WAY_ONLINE = 1

        /** Opens the recharge screen; [payType] goes with the recharge order (0: balance). */
        @JvmStatic
        fun lunch(context: Context, payType: Int) {
            val intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra(KEY_PAY_TYPE, payType)
            context.startActivity(intent)
        }
    }
}
