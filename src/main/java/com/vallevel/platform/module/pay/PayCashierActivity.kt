/*
 * Hosts a payment cashier that other screens start for a result through the companion launchers.
 * The launch extras decide the flow. A pay id builds the two pay fragments at once, while an order
 * id first asks the presenter for a pay id, which comes back through loadPayId. The recharge flag
 * and its ChargeInitBean are passed to both fragments. A segment control switches between the
 * fragments held in iSupportFragmentList, and a PosViewModel signal sends it back to the first
 * segment. jumpResult ends the flow, returning the paid amount for a recharge or opening the
 * success screen otherwise.
 */
package com.vallevel.platform.module.pay

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.StringUtils
import com.vallevel.platform.R
import com.vallevel.platform.bean.pay.ChargeInitBean
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.pay.contract.PayCashierContract
import com.vallevel.platform.module.pay.presenter.PayCashierPresenterImpl
import com.vallevel.platform.module.sku.event.SkuCloseEvent
import com.vallevel.platform.utils.FragmentHelper
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.TKViewHelper
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.widgets.SegmentControlView
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface

import kotlin.jvm.JvmStatic

class PayCashierActivity : BaseActivity<PayCashierContract.Presenter>(), PayCashierContract.View {
    private lateinit var viewModel: PosViewModel

    companion object {
        const val ORDER_ID = "com.vallevel.platform.module.order_id"
        const val PAY_ID = "com.vallevel.platform.module.pay.pay_id"
        const val PAY_TYPE_FLAG = "com.vallevel.platform.module.pay.is_recharge"
        const val RECHARGE_DATA = "com.vallevel.platform.module.pay.rechargeData"

        /**
         * Pay-id and recharge launches use request code 10010 and order launches use 10020, so
         * callers can tell the flows apart in onActivityResult.
         */
        @JvmStatic
        fun lunchPayId(activity: Activity, payId: String) {
            val intent = Intent(activity, PayCashierActivity::class.java)
            intent.putExtra(PAY_ID, payId)
            activity.startActivityForResult(intent, 10010)
        }

        @JvmStatic
        fun lunchPayId(fragment: Fragment, payId: String) {
            val intent = Intent(fragment.context, PayCashierActivity::class.java)
            intent.putExtra(PAY_ID, payId)
            fragment.startActivityForResult(intent, 10010)
        }

        /**
         * A recharge launch carries the pay id, the full ChargeInitBean and the recharge flag;
         * later the flag switches both jumpResult and back handling.
         */
        fun lunchPayRecharge(context: Fragment, rechargeData: ChargeInitBean) {
            val intent = Intent(context.requireContext(), PayCashierActivity::class.java)
            intent.putExtra(PAY_ID, rechargeData.pay_id)
            intent.putExtra(RECHARGE_DATA, rechargeData)
            intent.putExtra(PAY_TYPE_FLAG, true)
            context.startActivityForResult(intent, 10010)
        }

        /** As above, from a screen that is an activity (the recharge screen). */
        @JvmStatic
        fun lunchPayRecharge(activity: Activity, rechargeData: ChargeInitBean) {
            val intent = Intent(activity, PayCashierActivity::class.java)
            intent.putExtra(PAY_ID, rechargeData.pay_id)
            intent.putExtra(RECHARGE_DATA, rechargeData)
            intent.putExtra(PAY_TYPE_FLAG, true)
            activity.startActivityForResult(intent, 10010)
        }

        fun lunchOrderInfo(fragment: Fragment, order_list: String) {
            val intent = Intent(fragment.context, PayCashierActivity::class.java)
            intent.putExtra(ORDER_ID, order_list)
            // The empty pay id makes initViews resolve the pay id from ORDER_ID instead.
            intent.putExtra(PAY_ID, "")
            fragment.startActivityForResult(intent, 10020)
        }

        fun lunchOrderInfo(activity: Activity, order_list: String) {
            val intent = Intent(activity, PayCashierActivity::class.java)
            intent.putExtra(ORDER_ID, order_list)
            intent.putExtra(PAY_ID, "")
            activity.startActivityForResult(intent, 10020)
        }
    }

    override fun createPresenter(): PayCashierContract.Presenter? {
        return PayCashierPresenterImpl(this)
    }

    override fun initViews() {
        viewModel = ViewModelProvider(this).get(PosViewModel::class.java)
        initToolBar(
            toolbar, true,
            "示例收银台"
        )
        StatusBarUtil.darkModeToolbar(this, toolbar)
        toolbar?.setNavigationOnClickListener { onBackPressedSupport() }
        toolbar?.setBackgroundResource(R.drawable.transparent)
        TKViewHelper.createToolbarNavigationIconColor(
            this,
            toolbar?.navigationIcon,
            supportActionBar,
            R.color.black
        )
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.black))
        val payId = intent.getStringExtra(PAY_ID)
        // A non-empty pay id goes straight to the fragments; otherwise the presenter looks it up
        // from the order id and answers through loadPayId.
        if (!StringUtils.isEmpty(payId)) {
            initFragmentData(payId!!)
        } else {
            mPresenter!!.getPayId(intent.getStringExtra(ORDER_ID))
        }
        viewModel.posEnableBackLiveData.observe(
            this,
            object : Observer<Int?> {
                override fun onChanged(integer: Int?) {
                    // The selection resets to the first segment only while the screen is resumed,
                    // so a signal that arrives in any other state leaves it unchanged.
                    if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                        val segmentControl = findViewById<SegmentControlView>(R.id.segmentControl)
                        segmentControl.setSelectedIndex(0)
                    }
                }
            })
        val segmentControl = findViewById<SegmentControlView>(R.id.segmentControl)
        segmentControl.setOnSegmentChangedListener(object :
            SegmentControlView.OnSegmentChangedListener {
            override fun onSegmentChanged(index: Int) {
                // Until a pay id has loaded the list is empty and taps do nothing; afterwards
                // index 0 is PayFragment and index 1 is PosPayFragment.
                if (index < iSupportFragmentList.size) {
                    fragmentHelper.showHideFragment(supportFragmentManager, iSupportFragmentList[index])
                }
            }
        })
    }

    override fun getData() {
        RxBus.getIntanceBus().post(SkuCloseEvent())
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_pay_cashier
    }

    override fun loadPayId(pay_id: String) {
        initFragmentData(pay_id)
    }

    private val fragmentHelper = FragmentHelper()
    private val iSupportFragmentList: MutableList<Fragment> = ArrayList()
    private fun initFragmentData(pay_id: String) {
        // The list is cleared first so that a repeated call rebuilds it instead of appending a
        // second pair of fragments.
        iSupportFragmentList.clear()
        val isRecharge = intent.getBooleanExtra(PAY_TYPE_FLAG, false)
        // Recharge data is read only for recharge launches; for order payments both fragments get
        // null.
        val chargeInitBean = if (isRecharge) {
            intent.getParcelableExtra<ChargeInitBean>(RECHARGE_DATA)
        } else {
            null
        }
        val payFragment =
            PayFragment.newInstance(pay_id, isRecharge, chargeInitBean)
        iSupportFragmentList.add(payFragment)
        // The second segment ("POS支付") shows the pay id's QR code for a POS terminal.
        iSupportFragmentList.add(PosPayFragment.newInstance(pay_id, isRecharge, chargeInitBean))
        // Loads both fragments into frame_pay and shows index 0, which matches the first segment.
        fragmentHelper.loadMultipleRootFragment(
            supportFragmentManager,
            R.id.frame_pay,
            0,
            iSupportFragmentList
        )
    }

    fun jumpResult(isRecharge: Boolean, payId: String) {
        if (isRecharge) {
            // For a recharge, the caller gets the recharge's pay_money under the "data" extra with
            // RESULT_OK.
            val chargeInitBean = intent.getParcelableExtra<Parcelable>(RECHARGE_DATA) as ChargeInitBean
            val data = chargeInitBean.pay_money
            val intent = Intent()
            intent.putExtra("data", data)
            setResult(RESULT_OK, intent)
        } else {
            PayResultSuccessActivity.lunch(
                this, false, payId
            )
        }
        // Both branches finish the cashier, so it never stays open after a payment completes.
        finish()
    }

    override fun onBackPressedSupport() {
        val isRecharge = intent.getBooleanExtra(PAY_TYPE_FLAG, false)
        // A recharge leaves directly. An order payment first asks for confirmation, and choosing
        // to give up still returns RESULT_OK, without data.
        if (isRecharge) {
            super.onBackPressedSupport()
        } else {
            TKCommonDialog.Builder(this)
                .setTitle("取消支付")
                .setContent("取消支付后，可在‘个人中心-订单列表’继续支付")
                .setNegativeText("继续支付")
                .setPositionButton("放弃支付", object : TKDialogInterface.OnClickListener {
                    override fun onClick(dialog: AppCompatDialog, which: Int) {
                        setResult(RESULT_OK)
                        finish()
                    }
                })
                .create()
                .show()
        }
    }
}
