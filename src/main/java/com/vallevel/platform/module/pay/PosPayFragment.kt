/*
 * Shows a QR code built from the pay id for a POS payment, along with the amount due, and hands a
 * confirmed payment to the hosting cashier activity. On view creation it binds the views, renders
 * the QR bitmap and subscribes to the shared PosViewModel. It then either builds a one-entry
 * recharge order locally or asks the view model for the order list. Both paths end in
 * loadOrderInfo, which shows the total, sets the order-type labels and shows the QR only when the
 * POS pay type is enabled. Showing the fragment queries payment state and shows any stored error;
 * hiding it cancels that query.
 */
package com.vallevel.platform.module.pay

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.StringUtils
import com.vallevel.platform.R
import com.vallevel.platform.bean.pay.ChargeInitBean
import com.vallevel.platform.bean.pay.PayOrderBean
import com.vallevel.platform.bean.pay.PayOrderListData
import com.vallevel.platform.bean.pay.PayType
import com.vallevel.platform.bean.pay.PayTypeData
import com.vallevel.platform.bean.pay.RechargeInfo
import com.vallevel.platform.utils.EncodingUtils
import com.vallevel.platform.utils.LabelColorUtil
import com.vallevel.platform.v2.ui.common.TkMultipleFragment
import com.vallevel.platform.widgets.dialog.EarnestDialog
import com.vallevel.platform.widgets.dialog.FinialPayDialog
import com.vallevel.platform.widgets.dialog.OrderNumberDialog
import com.vallevel.platform.widgets.dialog.showCommonAlertMessageDialog
import com.dorletec.util.formatter.PriceFormatter
import java.math.BigDecimal
import java.util.Objects

class PosPayFragment : TkMultipleFragment() {
    /**
     * Scoped to the activity, so every fragment of the cashier activity shares these LiveData
     * instances, and a value posted earlier is redelivered when this view observes again.
     */
    private val viewModel by lazy {
        return@lazy ViewModelProvider(requireActivity()).get(PosViewModel::class.java)
    }
    private lateinit var mOrderPayLogic: OrderPayLogic

    private lateinit var posMoneyTv: TextView
    private lateinit var payDetailTitle: View
    private lateinit var payDetailTitle2: View

    private lateinit var enarnestTv: TextView
    private lateinit var tailPayTagTv: TextView
    private lateinit var totalOrderCountTv: TextView

    private lateinit var posImg: ImageView
    /**
     * Generated once per view in initViews and recycled in onDestroyView, so it must not be used
     * after the view is destroyed.
     */
    private var posBitmap: Bitmap? = null
    private var pay_id = ""
    /**
     * Both isCanPos and errorMessage are filled by loadOrderInfo from the POS entry of the pay
     * type list, and showErrorMessage reads them. They keep false and empty when no POS entry
     * arrives.
     */
    private var isCanPos = false
    private var errorMessage = ""

    /**
     * Views are bound in initViews, called from onViewCreated, instead of here.
     */
    override fun onCreateView(mainView: View) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

        // Observers are tied to viewLifecycleOwner so they stop when the view is destroyed, while
        // the activity-scoped view model lives on.
        viewModel.toastMessageLiveData.observe(viewLifecycleOwner, toastMessageObserver)
        viewModel.mMultipleStateResourceLiveData.observe(viewLifecycleOwner, multipleStatusResourceObserver)
        // Only true navigates away; the false posted on a query error is ignored here.
        viewModel.posPayStateLiveData.observe(viewLifecycleOwner, Observer {
            if (it) {
                paySuccess()
            }
        })

        // A failed order load arrives with isInit false and swaps the QR for the placeholder
        // image.
        viewModel.posInitDataLiveData.observe(viewLifecycleOwner, Observer {
            if (it.isInit) {
                val httpResult = it.data
                if (httpResult != null) {
                    loadOrderInfo(httpResult)
                }
            } else {
                loadOrderFail()
            }
        })

        getData()
    }

    private fun initViews() {
        posImg = mRootView.findViewById(R.id.iv_pos_pay_id)
        posMoneyTv = mRootView.findViewById(R.id.tv_pay_money)
        payDetailTitle = mRootView.findViewById(R.id.tv_pay_money_title)
        payDetailTitle2 = mRootView.findViewById(R.id.tv_pay_money_title_2)

        enarnestTv = mRootView.findViewById(R.id.tv_pay_earnest)
        tailPayTagTv = mRootView.findViewById(R.id.tv_pay_tail_tag)
        totalOrderCountTv = mRootView.findViewById(R.id.tv_pay_order_count)
        mOrderPayLogic = OrderPayLogic()
        // A missing key yields an empty pay id, for which getData loads nothing.
        pay_id = requireArguments().getString("com.vallevel.platform.module.pay.pay_id", "")
        posBitmap = EncodingUtils.createQRCodeBitmap(pay_id, ConvertUtils.dp2px(250f), ConvertUtils.dp2px(250f))
    }

    private fun getData() {
        if (!StringUtils.isEmpty(pay_id)) {
            val isRecharge = requireArguments().getBoolean("com.vallevel.platform.module.pay.is_recharge")
            if (isRecharge) {
                //充值
                val chargeInitBean = Objects.requireNonNull(requireArguments().getParcelable<ChargeInitBean?>("com.vallevel.platform.module.pay.rechargeData"))
                // Builds a POS-only pay type list, so loadOrderInfo can run for a recharge without
                // a network call.
                val payTypeDatas: MutableList<PayTypeData> = arrayListOf(PayTypeData(PayType.PosPay.payType, 1))
                val orderList: List<RechargeInfo> = arrayListOf(RechargeInfo(chargeInitBean.pay_money))
                loadOrderInfo(PayOrderListData(BigDecimal.ZERO, orderList, payTypeDatas))
            } else {
                viewModel.getOrderInfo(pay_id)
            }
        }
    }

    private fun paySuccess() {
        // When the host is not PayCashierActivity, a successful payment produces no navigation.
        if (requireActivity() is PayCashierActivity) {
            (requireActivity() as PayCashierActivity).jumpResult(requireArguments().getBoolean("com.vallevel.platform.module.pay.is_recharge"), pay_id)
        }
    }

    private fun loadOrderInfo(httpResult: PayOrderListData) {
        val orderList = httpResult.orderList.toMutableList()
        payViewCheck(orderList)
        // The total comes from OrderPayLogic over the whole list and is rendered as a colored
        // price span.
        val totalFree = mOrderPayLogic.getTotalFree(orderList)
        posMoneyTv.text = LabelColorUtil.formatPriceTextColorSpannable(
            requireContext(),
            PriceFormatter.forDecimal(totalFree.toDouble()),
            18,
            30
        )

        val payTypeList = httpResult.payTypeList
        if (payTypeList != null) {
            // When several POS entries are present, the last one decides isCanPos and
            // errorMessage.
            for (payTypeData: PayTypeData in payTypeList) {
                if (PayType.PosPay == payTypeData.payType) {
                    isCanPos = payTypeData.isPayEnable()
                    errorMessage = payTypeData.remark
                }
            }
        }
        // With no POS entry, isCanPos keeps its earlier value, which starts as false, so the
        // placeholder is shown instead of the QR.
        if (isCanPos) {
            posImg.setImageBitmap(posBitmap)
        } else {
            loadOrderFail()
        }
    }

    /**
     * Runs on show and hide transactions: showing sends one payment-state query and shows the
     * error, while hiding disposes any pending query through cleanPayInfoCheck.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            updatePosPayState()
            showErrorMessage()
        } else {
            viewModel.cleanPayInfoCheck()
        }

    }

    /**
     * 查询是否支付成功
     */
    private fun updatePosPayState() {
        viewModel.getPosPayInfo(pay_id)
    }


    private fun showErrorMessage() {
        if (errorMessage.isNotEmpty()) {
            showCommonAlertMessageDialog(requireContext(), errorMessage)
            // posEnableBackLiveData is set to 0 only when there is an error message and POS pay is
            // disabled.
            if (!isCanPos) {
                viewModel.posEnableBackLiveData.value = 0
            }
        }
    }

    /**
     * Example: one order of type 1 clears the count, shows the second title and the earnest tag.
     * Two orders show "(2笔)", force type 3 and make the first title open the order list.
     */
    private fun payViewCheck(orderList: MutableList<PayOrderBean>) {
        if (!requireArguments().getBoolean("com.vallevel.platform.module.pay.is_recharge")) {
            var orderType: Int
            var isShowTitleDetail: Boolean

            // An empty list takes the else branch, showing "(0笔)", and openPayOrderDetail then
            // does nothing.
            if (orderList.size == 1) {
                totalOrderCountTv.text = ""
                orderType = orderList[0].order_type.toInt()
                isShowTitleDetail = 3 == orderType
            } else {
                totalOrderCountTv.text = "(" + orderList.size.toString() + "笔)"
                orderType = 3
                isShowTitleDetail = true
            }

            if (isShowTitleDetail) {
                payDetailTitle.visibility = View.VISIBLE
                payDetailTitle2.visibility = View.INVISIBLE
                payDetailTitle.setOnClickListener {
                    openPayOrderDetail(orderType, orderList)
                }
            } else {
                payDetailTitle2.visibility = View.VISIBLE
                payDetailTitle.visibility = View.INVISIBLE
            }
            if (orderType == 1) {
                enarnestTv.visibility = View.VISIBLE
            } else {
                enarnestTv.visibility = View.GONE
            }
            if (orderType == 2) {
                tailPayTagTv.visibility = View.VISIBLE
            } else {
                tailPayTagTv.visibility = View.GONE
            }

            mRootView.findViewById<View>(R.id.tv_pay_recharge_tag).visibility = View.GONE
        } else {
            mRootView.findViewById<View>(R.id.tv_pay_recharge_tag).visibility = View.VISIBLE
        }
    }

    /**
     * More than one order opens the order number dialog; a single order opens the earnest dialog
     * for type 1 or the final pay dialog for type 2. Other types open nothing.
     */
    private fun openPayOrderDetail(orderType: Int, orderList: MutableList<PayOrderBean>) {
        if (orderList.isNotEmpty()) {
            if (orderList.size > 1) {
                LogUtils.d(orderList)
                OrderNumberDialog.newInstance(orderList)
                    .show(childFragmentManager, "OrderNumberDialog");
            } else {
                if (orderType == 1) {
                    EarnestDialog(requireContext(), mOrderPayLogic.getPayInfo(orderList)).show()
                } else if (orderType == 2) {
                    FinialPayDialog(requireContext(), mOrderPayLogic.getFinialPayInfo(orderList)).show()
                }
            }
        }
    }

    private fun loadOrderFail() {
        posImg.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.default_img))
    }

    override fun onDestroyView() {
        // The bitmap is recycled here because initViews builds a new one each time the view is
        // created.
        posBitmap?.let { bitmap ->
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pos_pay
    }

    companion object {
        fun newInstance(pay_id: String?, isRecharge: Boolean, chargeInitBean: ChargeInitBean?): PosPayFragment {
            val args = Bundle()
            args.putString("com.vallevel.platform.module.pay.pay_id", pay_id)
            args.putBoolean("com.vallevel.platform.module.pay.is_recharge", isRecharge)
            if (isRecharge) {
                args.putParcelable("com.vallevel.platform.module.pay.rechargeData", chargeInitBean)
            }
            val fragment = PosPayFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
