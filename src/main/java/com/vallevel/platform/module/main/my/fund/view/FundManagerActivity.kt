/*
 * Shows the account balance and links to recharging and to the bill records. Views are wired in
 * onCreate, but the balance request runs in onResume, so each return to the screen asks again and
 * rewrites the text. Every request is added to one CompositeDisposable that is cleared only in
 * onDestroy.
 */
package com.vallevel.platform.module.main.my.fund.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.fund.AccountAmountBean
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.module.pay.recharge.RechargeActivity
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import com.vallevel.platform.v2.ui.AppActivity

import io.reactivex.disposables.CompositeDisposable

/**
 * 资金管理: the account balance (/capital_manage/account_amount, read again each time the screen
 * shows, so a recharge is seen on return), with the ways to recharge and to the bill records.
 */
class FundManagerActivity : AppActivity() {

    private val disposables = CompositeDisposable()
    private val model = BaseModel()
    /**
     * lateinit because onResume writes to it; onCreate runs first and assigns it.
     */
    private lateinit var balanceTv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fund_manager)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.me_fund_title)
        toolbar.setNavigationOnClickListener { finish() }
        balanceTv = findViewById(R.id.tv_fund_balance)
        // The second argument, 0, is passed to RechargeActivity.lunch as it stands.
        findViewById<TextView>(R.id.tv_fund_recharge).setOnClickListener { RechargeActivity.lunch(this, 0) }
        findViewById<TextView>(R.id.tv_fund_bill).setOnClickListener { MyBillActivity.lunch(this) }
    }

    override fun onResume() {
        super.onResume()
        // model.params is the Kotlin property form of getParams() with no map, so only what
        // BaseModel adds is sent. On failure, the balance text shows the error message, or the
        // load-failed text, in place of the amount.
        disposables.add(
            RetrofitUtil.getDefault().getAccountAmount(model.params)
                .compose(RxResultCompat.handleBaseResult(AccountAmountBean::class.java))
                .compose(RxSchedulerHepler.io_main())
                .subscribe({ amount ->
                    balanceTv.text = getString(R.string.me_fund_balance, amount.account_balance)
                }, { e ->
                    balanceTv.text = e.message ?: getString(R.string.me_load_failed)
                })
        )
    }

    override fun onDestroy() {
        // Clearing disposes any balance request still pending; requests that have already finished
        // are simply dropped from the set.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun lunch(context: Context) {
            context.startActivity(Intent(context, FundManagerActivity::class.java))
        }
    }
}
