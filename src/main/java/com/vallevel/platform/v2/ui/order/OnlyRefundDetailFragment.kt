/*
 * Shows one order's refund application: a summary bar, a list with a status header, the products
 * and a fee footer, and a button to cancel the application. The order number comes in through the
 * fragment arguments, and the view model is created in onActivityCreated. Each load of the detail,
 * on start, on swipe-to-refresh or after a successful cancel, rebuilds the list adapter and then
 * asks for the refund time line. A non-empty time line flags the header so that the apply time
 * becomes a link opening a time line dialog. LiveData observers drive the loading dialog, the
 * snackbar messages and the cancel button state.
 */
package com.vallevel.platform.v2.ui.order

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.vallevel.library.wigets.LoadingDialog
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.refund.TimeLineAdapter
import com.vallevel.platform.bean.main.my.refund.TimeLineBean
import com.vallevel.platform.v2.repo.entity.refund.RefundDetail
import com.vallevel.platform.v2.ui.adapter.AdapterViewData
import com.vallevel.platform.v2.ui.common.FixedItemsRVAdapter
import com.vallevel.platform.v2.ui.common.VH
import com.vallevel.platform.v2.ui.refund.StateTimeLineFragment

class OnlyRefundDetailFragment : Fragment() {
    /**
     * Set once in onCreate and never empty afterwards, since an empty value throws there.
     */
    internal lateinit var orderNumber: String
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Assigned in onActivityCreated; the refresh listener set earlier in onViewCreated reads it
     * only when the user swipes, which happens after this assignment.
     */
    internal lateinit var viewModel: OnlyRefundDetailViewModel

    companion object {
        private const val KEY_ORDER_NUMBER = "com.vallevel:orderNumber"
        /**
         * Builds the Bundle that onCreate reads, so the key stays private to this class.
         */
        fun buildArguments(orderNumber: String) = Bundle().apply {
            putString(KEY_ORDER_NUMBER, orderNumber)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument or a missing key both become "", so the empty check below rejects
        // both cases.
        orderNumber = arguments?.getString(KEY_ORDER_NUMBER) ?: ""
        if (orderNumber.isEmpty()) {
            throw IllegalAccessException("Invalid order number")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.only_refund_detail_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The content stays hidden until the first non-null detail reaches bindData and makes it
        // visible.
        val contentLayout = requireView().findViewById<LinearLayout>(R.id.content)
        contentLayout.visibility = View.GONE

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener { viewModel.getOrderRefundDetail(orderNumber) }
        // The separator is added once here, while bindData swaps in a new adapter on each load;
        // decorations belong to the RecyclerView, so they survive the swap.
        requireView().findViewById<RecyclerView>(R.id.recycler_detail_list)
            .addItemDecoration(ItemSeparator(10f))
        // The listener is handed the fragment itself.
        requireView().findViewById<MaterialButton>(R.id.btn_cancel_apply)
            .setOnClickListener(CancelApplyClickListener(this))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this)[OnlyRefundDetailViewModel::class.java]

        // A detail emission, even a null one, always triggers a time line request after binding,
        // so a reload of the detail also reloads the time line.
        viewModel.orderRefundDetailAsLiveData.observe(viewLifecycleOwner, Observer { data ->
            data?.apply { bindData(data) }
            viewModel.getRefundTimeLine(orderNumber)
        })

        // A null value counts as disabled.
        viewModel.cancelEnabledAsLiveData.observe(viewLifecycleOwner, Observer { enabled ->
            val cancelApplyButton = requireView().findViewById<MaterialButton>(R.id.btn_cancel_apply)
            cancelApplyButton.isEnabled = enabled == true
        })

        viewModel.snackBarMessageLiveData.observe(viewLifecycleOwner, Observer { message ->
            message?.also {
                // Null and empty messages are both skipped, so nothing is shown for them.
                if (it.isNotEmpty()) {
                    Snackbar.make(requireView(), it, Snackbar.LENGTH_LONG).show()
                }
            }
        })

        viewModel.cancelSucceedAsLiveData.observe(viewLifecycleOwner, Observer {
            // Re-fetching the detail rebuilds the list and, if the state has changed, hides the
            // cancel button.
            if (it == true) {
                refresh()
            }
        })

        // Created before the loading observer below, because LiveData may hand that observer a
        // value as soon as it is attached.
        loadingDialog = LoadingDialog(requireContext(), true, null)
        // Every loading change stops the swipe spinner, so the blocking dialog is the only
        // progress indicator while a request runs.
        viewModel.loadingState.observe(viewLifecycleOwner, Observer { isLoading ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
                .isRefreshing = false
            if (isLoading == true) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        })

        // Relies on buildRefundDetailDataList putting the DetailHeader at index 0. The flag is
        // changed in place on that object, and notifyDataSetChanged makes HeadItemVH bind it
        // again.
        viewModel.timeLineListAsLiveData.observe(viewLifecycleOwner, Observer { list ->
            if (!list.isNullOrEmpty()) {
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_detail_list)
                (recyclerView.adapter as ItemDataAdapter).apply {
                    val dataToUpdate = dataList[0].itemData
                    val header =  dataToUpdate as DetailHeader?
                    header?.hasTimeLine = true
                    this.notifyDataSetChanged()
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the detail is fetched again each time the screen comes back into
        // view.
        refresh()
    }

    private fun refresh() {
        viewModel.getOrderRefundDetail(orderNumber)
    }

    private fun bindData(data: RefundDetail) {
        // This method builds a new adapter on every call, so each new header starts with
        // hasTimeLine false until the time line observer sets it again.
        val contentLayout = requireView().findViewById<LinearLayout>(R.id.content)
        contentLayout.visibility = View.VISIBLE

        requireView().findViewById<TextView>(R.id.tv_goods_count).text =
            String.format("%d件", data.info.count)
        requireView().findViewById<TextView>(R.id.tv_refund_amount).text =
            String.format("￥%.2f", data.info.totalAmount)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_detail_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The click callback is passed down to HeadItemVH, which calls it only when the header
            // has a time line.
            adapter = ItemDataAdapter(buildRefundDetailDataList(data)) { showTimeLineDetail() }
        }

        // The cancel button is shown only for state 1. Every other state hides it.
        if (data.info.state == 1) {
            requireView().findViewById<MaterialButton>(R.id.btn_cancel_apply)
                .visibility = View.VISIBLE
        } else {
            requireView().findViewById<MaterialButton>(R.id.btn_cancel_apply)
                .visibility = View.GONE
        }

        // Only state 2 restyles the summary bar: new hint texts, black hints, larger values, a red
        // amount, and the values pushed to the right through horizontalBias 1. Other states leave
        // these views as they are.
        if (data.info.state == 2) {
            requireView().findViewById<TextView>(R.id.tv_goods_count_hint).text = "退货数量"
            requireView().findViewById<TextView>(R.id.tv_refund_amount_hint).text = "实退金额"
            requireView().findViewById<TextView>(R.id.tv_goods_count_hint).setTextColor(Color.BLACK)
            requireView().findViewById<TextView>(R.id.tv_refund_amount_hint).setTextColor(Color.BLACK)
            requireView().findViewById<TextView>(R.id.tv_goods_count_hint).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            requireView().findViewById<TextView>(R.id.tv_refund_amount_hint).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            requireView().findViewById<TextView>(R.id.tv_goods_count).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            requireView().findViewById<TextView>(R.id.tv_goods_count).paint.isFakeBoldText = true
            requireView().findViewById<TextView>(R.id.tv_refund_amount).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            requireView().findViewById<TextView>(R.id.tv_refund_amount).setTextColor(Color.RED)
            requireView().findViewById<TextView>(R.id.tv_goods_count).run {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply { horizontalBias = 1f }
            }
            requireView().findViewById<TextView>(R.id.tv_refund_amount).run {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply { horizontalBias = 1f }
            }
        }
    }

    private fun showTimeLineDetail() {
        // Uses the last time line already loaded. If nothing has loaded yet, the dialog gets an
        // empty list.
        val timeItems = viewModel.timeLineListAsLiveData.value ?: listOf()
        StateTimeLineFragment.newInstance(timeItems).show(childFragmentManager, null)
    }

    /**
     * Builds the list in the order header, then one entry per product, then a single footer. The
     * time line observer depends on the header being first.
     */
    private fun buildRefundDetailDataList(data: RefundDetail): List<AdapterViewData> {
        return mutableListOf<AdapterViewData>().apply {
            // Wraps each state node so TimeLineAdapter in the header can show it as a
            // TimeLineBean.
            val stateLineData = mutableListOf<StateNodeWrapper>().apply {
                data.nodeList.forEach {
                    add(StateNodeWrapper(it))
                }
            }
            with(data.info) {
                add(ItemDataWrapper(ItemDataWrapper.TYPE_HEADER, DetailHeader(
                    stateName,
                    stateDescribe,
                    stateLineData,
                    rejectReason,
                    number = orderNumber,
                    applyTime = createTime,
                    refundRemark = reason
                )))
            }
            data.productList.forEach {
                add(ItemDataWrapper(ItemDataWrapper.TYPE_PRODUCT, it))
            }
            // Only when preReturn is 1 does the footer carry preOrderMoney. Otherwise preOrderFee
            // stays null and BottomItemVH hides that row.
            if (data.info.preReturn == 1) {
                with(data.info) {
                    add(ItemDataWrapper(ItemDataWrapper.TYPE_FOOTER, DetailFooter(
                        productAmount.toString(),
                        expressAmount ?: "0.0",
                        dfAmount ?: "0.0",
                        serviceMoney ?: "0.0",
                        orderProductServiceMoney ?: "0.0",
                        preOrderMoney
                    )))
                }
            } else {
                with(data.info) {
                    add(ItemDataWrapper(ItemDataWrapper.TYPE_FOOTER, DetailFooter(
                        productAmount.toString(),
                        expressAmount ?: "0.0",
                        dfAmount ?: "0.0",
                        serviceMoney ?: "0.0",
                        orderProductServiceMoney ?: "0.0"
                    )))
                }
            }
        }
    }

    /**
     * The type is passed to AdapterViewData, and ItemDataAdapter reads it back as itemViewType to
     * pick the view holder.
     */
    data class ItemDataWrapper(val type: Int, val data: Any): AdapterViewData(type, data) {
        companion object {
            const val TYPE_HEADER = 1
            const val TYPE_PRODUCT = 2
            const val TYPE_FOOTER = 3
        }
    }

    /**
     * hasTimeLine is the only mutable field. The time line observer flips it after the adapter is
     * built.
     */
    private data class DetailHeader(
        val stateName: String,
        val stateRemark: String,
        val stateLineData: List<StateNodeWrapper>,
        val rejectReason: String?,
        val number: String,
        val applyTime: String,
        val refundRemark: String?,
        var hasTimeLine: Boolean = false
    )

    /**
     * Amounts are kept as strings and parsed only when bound. Unparseable text is treated as zero.
     */
    private data class DetailFooter(
        val amount: String,
        val expressFee: String,
        val otherFee: String,
        val service_money: String,
        val product_service_money: String,
        val preOrderFee: String? = null
    )

    /**
     * Binds the DetailHeader. onTimeLineClicked is invoked from a tap on the apply time, and only
     * while hasTimeLine is true.
     */
    private class HeadItemVH(parent: ViewGroup, private val onTimeLineClicked: () -> Unit) :
        VH<AdapterViewData>(LayoutInflater.from(parent.context).inflate(R.layout.only_refund_top_item, parent, false)){

        private val tvState = itemView.findViewById<TextView>(R.id.tv_state)
        private val tvStateRemark = itemView.findViewById<TextView>(R.id.tv_remark)
        private val rvTimeLine = itemView.findViewById<RecyclerView>(R.id.recycler_time_line)
        private val rejectArea = itemView.findViewById<View>(R.id.reject_area)
        private val tvRejectReason = itemView.findViewById<TextView>(R.id.tv_reject_reason)
        private val tvNumber = itemView.findViewById<TextView>(R.id.tv_number)
        private val tvApplyTime = itemView.findViewById<TextView>(R.id.tv_apply_time)
        private val tvRefundRemark = itemView.findViewById<TextView>(R.id.tv_refund_remark)

        override fun bindData(data: AdapterViewData?) {

            // Any other item type, or a null item, leaves the views untouched.
            val detailHeader = data?.itemData as DetailHeader?
            if (data != null && detailHeader != null) {
                tvState.text = detailHeader.stateName
                tvStateRemark.text = detailHeader.stateRemark
                // A null or empty reason hides the whole reject area, so a reused view never shows
                // an old reason.
                if (detailHeader.rejectReason?.isNotEmpty() == true) {
                    rejectArea.visibility = View.VISIBLE
                    tvRejectReason.text = "驳回原因：${detailHeader.rejectReason}"
                } else {
                    rejectArea.visibility = View.GONE
                }
                // A new horizontal layout manager and adapter are set on every bind, so rebinding
                // after notifyDataSetChanged shows the current nodes.
                rvTimeLine.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                rvTimeLine.adapter = TimeLineAdapter(detailHeader.stateLineData)
                tvNumber.text = detailHeader.number
                tvApplyTime.text = detailHeader.applyTime
                tvRefundRemark.text = detailHeader.refundRemark

                val drawableRes: Int
                // Both branches set the listener and the end drawable, so a rebind clears the link
                // when hasTimeLine is false. A drawable id of 0 means no icon.
                if (detailHeader.hasTimeLine) {
                    drawableRes = R.drawable.ic_question_18dp
                    tvApplyTime.setOnClickListener {
                        onTimeLineClicked()
                    }
                } else {
                    tvApplyTime.setOnClickListener(null)
                    drawableRes = 0
                }
                tvApplyTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)
            }
        }

    }

    /**
     * Binds the DetailFooter. The goods amount is always shown, while each fee row, with its hint,
     * is shown only when its value is above zero.
     */
    private class BottomItemVH(parent: ViewGroup) :
        VH<AdapterViewData>(LayoutInflater.from(parent.context).inflate(R.layout.only_refund_bottom_item, parent, false)){
        private val tvGoodsAmount = itemView.findViewById<TextView>(R.id.tv_goods_amount)
        private val tvExpressAmount = itemView.findViewById<TextView>(R.id.tv_express_amount)
        private val tvDfAmount = itemView.findViewById<TextView>(R.id.tv_df_amount)
        private val tvDfAmountHint = itemView.findViewById<TextView>(R.id.tv_df_amount_hint)
        private val tvServiceAmount = itemView.findViewById<TextView>(R.id.tv_service_amount)
        private val tvServiceAmountHint = itemView.findViewById<TextView>(R.id.tv_service_amount_hint)
        private val tvProductServiceAmountHint = itemView.findViewById<TextView>(R.id.tv_product_service_amount_hint)

        private val tvProductServiceAmount = itemView.findViewById<TextView>(R.id.tv_product_service_amount)
        private val tvExpressAmountHint = itemView.findViewById<TextView>(R.id.tv_express_amount_hint)
        private val tvPreOrderAmountHint = itemView.findViewById<TextView>(R.id.tv_pre_order_amount_hint)
        private val tvPreOrderAmount = itemView.findViewById<TextView>(R.id.tv_pre_order_amount)
        override fun bindData(data: AdapterViewData?) {
            data?.also {
                val detailFooter = it.itemData as DetailFooter?

                detailFooter?. also { footer ->
                    val expressAmount = parseDouble(footer.expressFee)
                    val dfAmount = parseDouble(footer.otherFee)
                    val goodsAmount = parseDouble(footer.amount)
                    val serviceAmount = parseDouble(footer.service_money)
                    val productServiceAmount = parseDouble(footer.product_service_money)
                    // parseDouble already turns bad input into 0.0, and a null fee also becomes
                    // 0.0, which hides the pre-order row.
                    val preOrderAmount = try {
                        parseDouble(footer.preOrderFee ?: "0.0")
                    } catch (ignored: NumberFormatException) {
                        0.0
                    }

                    tvGoodsAmount.text = formatMoney(goodsAmount)
                    // Example: an express fee of "0.0" or "abc" gives 0.0 and hides the row, while
                    // "8" gives 8.0 and shows "￥8.00".
                    if (expressAmount > 0) {
                        tvExpressAmount.visibility = View.VISIBLE
                        tvExpressAmountHint.visibility = View.VISIBLE
                        tvExpressAmount.text = formatMoney(expressAmount)
                    } else {
                        tvExpressAmount.visibility = View.GONE
                        tvExpressAmountHint.visibility = View.GONE
                    }
                    if (serviceAmount > 0) {
                        tvServiceAmount.visibility = View.VISIBLE
                        tvServiceAmountHint.visibility = View.VISIBLE
                        tvServiceAmount.text = formatMoney(serviceAmount)
                    } else {
                        tvServiceAmount.visibility = View.GONE
                        tvServiceAmountHint.visibility = View.GONE
                    }


                    if (productServiceAmount > 0) {
                        tvProductServiceAmountHint.visibility = View.VISIBLE
                        tvProductServiceAmount.visibility = View.VISIBLE
                        tvProductServiceAmount.text = formatMoney(productServiceAmount)
                    } else {
                        tvProductServiceAmountHint.visibility = View.GONE
                        tvProductServiceAmount.visibility = View.GONE
                    }
                    if (dfAmount > 0) {
                        tvDfAmount.visibility = View.VISIBLE
                        tvDfAmountHint.visibility = View.VISIBLE
                        tvDfAmount.text = formatMoney(dfAmount)
                    } else {
                        tvDfAmount.visibility = View.GONE
                        tvDfAmountHint.visibility = View.GONE
                    }
                    if (preOrderAmount > 0) {
                        tvPreOrderAmountHint.visibility = View.VISIBLE
                        tvPreOrderAmount.visibility = View.VISIBLE
                        tvPreOrderAmount.text = formatMoney(preOrderAmount)
                    } else {
                        tvPreOrderAmountHint.visibility = View.GONE
                        tvPreOrderAmount.visibility = View.GONE
                    }
                }
            }
        }

        /**
         * Example: "12.3" gives 12.3 and "" or "n/a" gives 0.0, because any exception falls back
         * to zero.
         */
        private fun parseDouble(number: String): Double {
            return try {
                number.toDouble()
            } catch (ignored: Exception) {
                0.0
            }
        }

        /**
         * Always two decimals with the yuan sign. Example: 5.0 becomes "￥5.00".
         */
        private fun formatMoney(money: Double): String = String.format("￥%.2f", money)
    }

    /**
     * Adapts a RefundDetail.StateNode to TimeLineBean. The node description fills both the state
     * name and the describe text, and the date is always empty.
     */
    private class StateNodeWrapper(private val node: RefundDetail.StateNode) : TimeLineBean() {
        override fun getState() = node.state
        override fun getStateName() = node.description
        override fun getText_describe() = node.description
        override fun getDate() = ""
    }

    /**
     * dataList is public so the time line observer can reach the header item at index 0.
     */
    private class ItemDataAdapter(
        val dataList: List<AdapterViewData>, private val onTimeLineClicked: () -> Unit
    ) : FixedItemsRVAdapter<AdapterViewData>(dataList, false) {
        override fun onCreateItemViewHolder(parent: ViewGroup, itemType: Int): VH<AdapterViewData> {
            return when(itemType) {
                ItemDataWrapper.TYPE_HEADER -> HeadItemVH(parent, onTimeLineClicked)
                ItemDataWrapper.TYPE_PRODUCT -> RefundProductItemVH(parent)
                ItemDataWrapper.TYPE_FOOTER -> BottomItemVH(parent)
                else -> RefundProductItemVH(parent)
            }
        }

        override fun itemViewType(position: Int): Int {
            // Reads the type stored by ItemDataWrapper, so the holder choice depends on what
            // buildRefundDetailDataList added.
            return dataList[position].itemViewType
        }

    }

    // 为了让RecyclerView每个item之间有分隔
    private class ItemSeparator(private val sizeInDp: Float): RecyclerView.ItemDecoration() {
        /**
         * -1 means not yet converted. The dp value is turned into pixels on the first call, where
         * a view and its display metrics are available.
         */
        private var size: Int = -1
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (size < 0) {
                // Example: 10dp on a screen with density 3.0 gives 30 pixels, and toInt truncates
                // any fraction.
                size = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, sizeInDp, view.resources.displayMetrics
                ).toInt()
            }
            // Only the bottom offset is set, and it is set for every item, including the last one.
            outRect.bottom =  size
        }
    }
}
