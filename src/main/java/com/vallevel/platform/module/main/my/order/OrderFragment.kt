/*
 * Shows one page of the user's orders in a pull-to-refresh list and lets the user act on each
 * order or pay several unpaid orders together. initViews reads the arguments written by
 * newInstance and passes the type and search keyword to OrderViewModel, registers listeners and
 * observers, then calls getData. The view model's LiveData results feed loadDataList and
 * loadMoreDataList, which fill mOrderList, whose positions the adapter callbacks index. Row
 * buttons and the "more" bubble menu both lead to handleActionClick, which opens dialogs or
 * screens or calls view model methods whose results reload the list. setMergeData rebuilds
 * mergeOrderSparse and the bottom merge bar from the check flags in mOrderList, and payMergeOrder
 * reads that sparse array.
 */
package com.vallevel.platform.module.main.my.order

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.vallevel.library.wigets.ProgressCancelListener
import com.vallevel.platform.AppApplication
import com.vallevel.platform.R
import com.vallevel.platform.adapter.order.ContextMenuAdapter
import com.vallevel.platform.adapter.order.MergeOrderAdapter
import com.vallevel.platform.adapter.order.OnMergeCheckListener
import com.vallevel.platform.adapter.order.OrderActionHelper
import com.vallevel.platform.bean.main.my.order.OrderInfo
import com.vallevel.platform.bean.main.my.order.RefundResult
import com.vallevel.platform.module.main.my.preorder.PreOrderDetailActivity
import com.vallevel.platform.module.main.my.refund.RefundApplyActivity
import com.vallevel.platform.module.main.shoppingcart.ShoppingCartActivity
import com.vallevel.platform.module.pay.PayCashierActivity
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.RecyclerViewHelper
import com.vallevel.platform.utils.bubble.BubbleHelper
import com.vallevel.platform.utils.common.DataStateSyncHelper
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.vallevel.platform.v2.utils.NavHelper
import com.vallevel.platform.v2.utils.ProgressUtil
import com.vallevel.platform.widgets.dialog.CancelOrderDialog
import com.vallevel.platform.widgets.dialog.MessageAlertDialog
import com.vallevel.platform.widgets.dialog.showCommonAlertMessageDialog
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface
import com.xujiaji.happybubble.Auto
import com.xujiaji.happybubble.BubbleDialog

/**
 * @description 我的订单
 */
class OrderFragment : TkAppFragment(), BaseQuickAdapter.OnItemChildClickListener, OnRefreshLoadMoreListener {


    /**
     * The two keys name the fragment arguments, and OrderNoPayType is the type value that turns on
     * merged payment.
     */
    companion object {
        private const val OrderTypeKey = "com.vallevel.platform.module.main.my.order.order_type_key"
        private const val OrderSearchKey = "com.vallevel.platform.module.main.my.order.search_key"
        /**
         * When the type argument equals this value, initViews sets isShowMergePay on the adapter
         * and builds the merge bar straight away.
         */
        const val OrderNoPayType = 1


        @JvmStatic
        fun newInstance(type: Int): OrderFragment {
            // Delegates with an empty keyword, so the type is always written to the arguments.
            return newInstance(type, "")
        }

        @JvmStatic
        fun newInstance(type: Int?, keyword: String): OrderFragment {
            val bundle = Bundle()
            // A null type leaves the key out of the bundle, so initViews falls back to getInt's
            // default of 0.
            if (type != null) {
                bundle.putInt(OrderTypeKey, type)
            }
            bundle.putString(OrderSearchKey, keyword)
            val fragment = OrderFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mOrderAdapter: MergeOrderAdapter? = null
    private var type = 0
    /**
     * Rows currently shown; positions reported by the adapter's click, check and refresh callbacks
     * are used as indexes into this list.
     */
    private var mOrderList: MutableList<MultiItemEntity> = mutableListOf()
    /**
     * Checked orders keyed by their index in mOrderList. setMergeData rebuilds it from scratch,
     * and SparseArray keeps keys sorted, so payMergeOrder visits orders in ascending list
     * position.
     */
    private val mergeOrderSparse: SparseArray<OrderInfo> = SparseArray()
    /**
     * Bubble menu currently shown, kept so that a menu pick and onDestroyView can dismiss it.
     */
    private var showedBubble: BubbleDialog? = null
    /**
     * Created on first use, which is in initViews, and scoped to this fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(OrderViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // Without arguments, type stays 0 and the view model receives neither a keyword nor a
        // type.
        arguments?.apply {
            viewModel.setKeyword(getString(OrderSearchKey, ""))
            type = getInt(OrderTypeKey, 0)
            viewModel.setType(type)
        }

        mOrderAdapter = MergeOrderAdapter()
        if (type == OrderNoPayType) {
            mOrderAdapter?.isShowMergePay = true
            setMergeData()
        }
        // The merge bar starts hidden; setMergeData shows it only while at least one order is
        // checked.
        requireView().findViewById<RelativeLayout>(R.id.rl_order_merge_view).visibility =
            View.GONE

        requireView().findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(this@OrderFragment.context)
        }
        mOrderAdapter?.bindToRecyclerView(requireView().findViewById(R.id.recycler))
        mOrderAdapter?.onItemChildClickListener = this
        requireView().findViewById<RecyclerView>(R.id.recycler)
            .addItemDecoration(OrderItemDecoration())
        // The position is checked against mOrderList before indexing, and AntiShakeUtils drops
        // repeated clicks. Only OrderInfo rows open a detail screen, the pre-order or the normal
        // one depending on isPreOrder.
        mOrderAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View, i: Int ->
            if (i >= 0 && i < mOrderList.size) {
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return@setOnItemClickListener
                }
                val multiItemEntity: MultiItemEntity = mOrderList[i]
                if (multiItemEntity is OrderInfo) {
                    if (multiItemEntity.isPreOrder) {
                        PreOrderDetailActivity.lunch(this, multiItemEntity.orderNumber)
                    } else {
                        OrderDetailActivity.lunch(this, multiItemEntity.orderNumber)
                    }
                }
            }
        }
        // Any single check change recounts the whole list instead of adjusting one row's share.
        mOrderAdapter?.setOnMergeCheckListener(object : OnMergeCheckListener {
            override fun onItemCheckChangeClick(checkBox: CheckBox, position: Int) {
                if (position >= 0 && position < mOrderList.size) {
                    val multiItemEntity: MultiItemEntity = mOrderList[position]
                    if (multiItemEntity is OrderInfo) {
                        setMergeData()
                    }
                }
            }
        })
        mOrderAdapter?.setOnRefreshItemListener(object :
            MergeOrderAdapter.OnRefreshItemClickListener {
            // Rewrites the order in place to the timed-out state 6: countdown -1, grey label,
            // every action flag 0 except buy-again, and no longer checked for merging. It then
            // redraws only that row and recounts the merge bar, so the order drops out of
            // mergeOrderSparse.
            override fun onReresh(position: Int) {
                val multiItemEntity: MultiItemEntity = mOrderList[position]
                if (multiItemEntity is OrderInfo) {
                    multiItemEntity._cancle_Countdown = -1
                    multiItemEntity._order_state_color = "#888888"
                    multiItemEntity._order_state_name = "交易超时"
                    // State 6 is the value setMergeData leaves out of allCountable.
                    multiItemEntity.orderState = 6
                    multiItemEntity._is_buy_again = 1
                    multiItemEntity._is_cancel = 0
                    multiItemEntity._is_show_payment = 0
                    multiItemEntity._is_show_logistics = 0
                    multiItemEntity._is_confirm = 0
                    multiItemEntity._is_refund = 0
                    multiItemEntity._is_payment_deposit = 0
                    multiItemEntity._is_pay_tail = 0
                    multiItemEntity.isMergeCheck = false
                    mOrderAdapter?.notifyItemChanged(position)
                    setMergeData()
                }
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)
            .setOnRefreshLoadMoreListener(this)
        // A click listener, unlike a check-change listener, does not fire when setMergeData or
        // loadMoreDataList set isChecked in code, so orderCheckChange runs only on user taps.
        requireView().findViewById<CheckBox>(R.id.chk_order_all).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val checkBox = requireView().findViewById<CheckBox>(R.id.chk_order_all)
                orderCheckChange(checkBox.isChecked)
            }
        })
        requireView().findViewById<Button>(R.id.btn_merge_pay).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                payMergeOrder()
            }
        })

        // Retry on the status view reloads the first page.
        multipleStatusView?.setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getData()
            }
        })
        initViewModel()
        getData()
    }

    private fun initViewModel() {
        // A first-page result replaces the list and ends the refresh animation as a success.
        viewModel.orderDataLiveData.observe(viewLifecycleOwner, Observer {
            loadDataList(it)
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(true)
        })

        viewModel.orderMoreDataLiveData.observe(viewLifecycleOwner, Observer {
            loadMoreDataList(it)
        })

        // The boolean tells which request failed: true ends the refresh, false ends the load-more,
        // both marked as failed.
        viewModel.smartErrorStateLiveData.observe(viewLifecycleOwner, Observer {
            if (it) {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)
                    .finishRefresh(false)
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)
                    .finishLoadMore(false)
            }
        })

        viewModel.multipleStatusLiveData.observe(viewLifecycleOwner, multipleStatusObserver)
        viewModel.multipleStatusErrorMessage.observe(viewLifecycleOwner, multipleErrorView)

        viewModel.toastMessageLiveData.observe(viewLifecycleOwner, Observer {
            FlexibleToast.showCustomToast(requireContext(), it)
        })

        // Shows or hides the progress dialog, passing this fragment as its cancel listener.
        viewModel.loadingState.observe(viewLifecycleOwner, Observer {
            if (it) {
                ProgressUtil.showProgressDialog(
                    requireContext(),
                    this@OrderFragment,
                    this@OrderFragment as ProgressCancelListener
                )
            } else {
                ProgressUtil.hideProgress(this@OrderFragment)
            }
        })

        viewModel.confirmOrderLiveData.observe(viewLifecycleOwner, Observer {
            confirmReceiptSuccess()
        })

        viewModel.cancelOrderLiveData.observe(viewLifecycleOwner, Observer {
            cancelSuccess(it)
        })

        viewModel.repurchaseOrderStateLiveData.observe(viewLifecycleOwner, Observer {
            repurchaseOrderSuccess()
        })

        // After a cancel or a confirmed receipt, the list reloads and the
        // "com.vallevel:markNeedRefresh" flag is set through DataStateSyncHelper.
        viewModel.cancelPreOrderLiveData.observe(viewLifecycleOwner, Observer {
            getData()
            DataStateSyncHelper.syncData(
                requireContext(),
                "com.vallevel:markNeedRefresh",
                true
            )
        })

        // Results of the pay check go to CheckPayObserver, which holds this fragment.
        viewModel.checkPayLiveData.observe(viewLifecycleOwner, CheckPayObserver(this))
    }

    /**
     * Clears the application's and the adapter's order timers, then asks for the first page with
     * false; onRefresh does the same with true for the pull-to-refresh path.
     */
    fun getData() {
        clearAdapterTimer()
        viewModel.getData(false)
    }

    override fun onCreateView(mainView: View?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order
    }

    /**
     * autoRefresh plays the refresh animation and calls the listener's onRefresh, and the list is
     * scrolled back to the top.
     */
    fun autoRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.autoRefresh()
        requireView().findViewById<RecyclerView>(R.id.recycler)?.let {
            RecyclerViewHelper.recycleScrollToTop(it)
        }
    }

    /**
     * Replaces all rows. An empty result turns load-more off, empties the adapter and shows the
     * no-order layout; a non-empty one keeps load-more on. Either way the merge bar is recomputed,
     * so zero rows give counts of 0 and hide the bar.
     */
    private fun loadDataList(dataList: List<MultiItemEntity>) {
        mOrderList.clear()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMore(true)
        if (dataList.isEmpty()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)
                .setEnableLoadMore(false)
            mOrderAdapter?.setNewData(null)
            mOrderAdapter?.setEmptyView(
                R.layout.empty_no_order_list,
                requireView().findViewById(R.id.recycler)
            )
        } else {
            mOrderList.addAll(dataList)
            mOrderAdapter?.setNewData(mOrderList)
        }
        setMergeData()
    }

    /**
     * Appends one page and unchecks the select-all box. An empty page ends loading with no more
     * data, which stops further load-more requests; a non-empty page ends it as a success.
     */
    private fun loadMoreDataList(dataList: List<OrderInfo>) {
        mOrderAdapter?.addData(dataList)
        val checkBox = requireView().findViewById<CheckBox>(R.id.chk_order_all)
        checkBox.isChecked = false
        if (dataList.isEmpty()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)
                .finishLoadMoreWithNoMoreData()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore(true)
        }
    }

    // 过滤规则：去除必须显示的操作和更多按钮本身
    private fun orderMoreActions(orderBean: OrderInfo): List<OrderActionHelper.ActionItem> {
        // The helper's result is copied into an ArrayList so the iterator can remove from it.
        // Example: actions [pay (must show), cancel, more] leave [cancel] for the bubble menu.
        val helper = OrderActionHelper()
        val originalList = ArrayList(helper.buildActions(requireContext(), orderBean))
        val finalListIterator = originalList.iterator()
        while (finalListIterator.hasNext()) {
            val action = finalListIterator.next()
            if (action.mustShow()) {
                finalListIterator.remove()
                continue
            }
            // 更多按钮本身不在菜单中显示
            if (action.actionId == com.vallevel.share.R.id.order_action_more) {
                finalListIterator.remove()
            }
        }
        return originalList
    }

    /**
     * Bounds and anti-shake checks run first. The "more" button opens the bubble menu; any other
     * child view id is treated as an action id and goes to handleActionClick.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        if (position < 0 || position >= mOrderList.size) {
            return
        }
        if (AntiShakeUtils.isInvalidClick(view)) {
            return
        }
        if (view.id == com.vallevel.share.R.id.order_action_more) {
            handleMoreActionClick(view, position)
        } else {
            handleActionClick(view.id, mOrderList[position] as OrderInfo)
        }
    }

    /**
     * Row the bubble menu was opened for; actionListener reads it when an entry is picked, and it
     * is not reset afterwards.
     */
    private var actionPosition = -1

    // 在“更多”按钮处弹出其余操作的菜单
    private fun handleMoreActionClick(actionMore: View, position: Int) {
        actionPosition = position
        val actionItems: List<OrderActionHelper.ActionItem> =
            orderMoreActions((mOrderList[position] as OrderInfo))
        // The menu is a RecyclerView built fresh on each click, whose ContextMenuAdapter rows
        // report picks to actionListener.
        val contentView = RecyclerView(requireContext())
        contentView.layoutManager = LinearLayoutManager(requireContext())
        contentView.adapter = ContextMenuAdapter(actionItems, actionListener)
        showedBubble = BubbleDialog(requireContext())
            .setTransParentBackground()
            .setBubbleContentView(contentView)
            .setClickedView(actionMore)
            .autoPosition(Auto.UP_AND_DOWN) //上下自动判断弹出位置
            .setBubbleLayout(
                BubbleHelper(requireContext()).createBubbleLayout()
            )
        showedBubble?.show()
    }

    /**
     * Dispatches by view or menu id, so row buttons and bubble menu entries share one path. Pay
     * sends the single order number through checkPayOrderInfo, the same check merged payment uses
     * with a joined list.
     */
    private fun handleActionClick(
        actionId: Int,
        orderInfo: OrderInfo
    ) {
        if (actionId == com.vallevel.share.R.id.order_action_buy_again) {

            // Confirmation sits on the negative button and calls repurchaseOrder; the positive
            // button only closes the dialog.
            TKCommonDialog.Builder(requireContext())
                .setTitle("是否再次选购")
                .setContent("订单中的商品会重新添加至采购单（原采购单商品不会删除）。")
                .setNegativeButton("确认", object : TKDialogInterface.OnClickListener {
                    override fun onClick(dialog: AppCompatDialog, which: Int) {
                        viewModel.repurchaseOrder(orderInfo.orderNumber)
                    }
                })
                .setPositiveText("取消")
                .create()
                .show()
        } else if (actionId == com.vallevel.share.R.id.order_action_pay) {
            checkPayOrderInfo(orderInfo.orderNumber)
        } else if (actionId == com.vallevel.share.R.id.order_action_cancel) {
            // Pre-orders go to cancelPreOrder with non-null assertions on the dialog's values,
            // while other orders pass the values as given plus the reason code.
            CancelOrderDialog.newInstance(orderInfo.orderNumber, orderInfo.orderState)
                .setOnCancelConfirmClickListener(object :
                    CancelOrderDialog.OnCancelConfirmClickListener {
                    override fun onClickCallBack(
                        orderId: String?,
                        reason: Int,
                        extra: String?,
                        msg: String?
                    ) {
                        if (orderInfo.isPreOrder) {
                            viewModel.cancelPreOrder(orderId!!, extra!!, msg!!)
                        } else {
                            viewModel.cancelOrder(orderId, extra, msg, reason)
                        }
                    }
                })
                .show(childFragmentManager, "cancel")
        } else if (actionId == com.vallevel.share.R.id.order_action_confirm) {
            // 确认收货
            MessageAlertDialog(requireContext()).setConfirmClickListener(object :
                MessageAlertDialog.OnMessageClickListener {
                // The result comes back through confirmOrderLiveData, which reloads the list.
                override fun onClick(dialog: MessageAlertDialog?) {
                    viewModel.confirmReceipt(orderInfo.orderNumber)
                    dialog!!.dismiss()
                }
            }).setCancelClickListener(CancelMessageClickListener)
                .setMessage("是否确认收货")
                .show()
        } else if (actionId == com.vallevel.share.R.id.order_action_view_logistics) {
            // 物流信息
            LogisticsActivity.lunch(context, orderInfo.orderNumber)
        } else if (actionId == com.vallevel.share.R.id.order_action_refund_apply) {
            // 申请退货
            RefundApplyActivity.lunch(context, orderInfo.orderNumber)
        } else if (actionId == R.id.tv_check_more_product) {
            // 查看更多规格
            if (orderInfo.isPreOrder) {
                PreOrderDetailActivity.lunch(this, orderInfo.orderNumber)
            } else {
                OrderDetailActivity.lunch(this, orderInfo.orderNumber)
            }
        } else if (actionId == R.id.order_pre_action_pay_final) {
            // Final payment opens OrderTransferFragment with the order number and the order's
            // pre-confirm flag.
            NavHelper.navToCommonFragmentLightAppBarDestination(
                requireContext(), OrderTransferFragment::class.java,
                "选择支付尾款",
                OrderTransferFragment.buildArguments(
                    orderInfo.orderNumber,
                    orderInfo.isPreConfirm
                )
            )
        } else if (actionId == R.id.order_pre_action_pay_deposit) {
            // Deposit payment opens the cashier directly with the order number.
            PayCashierActivity.lunchPayId(this, orderInfo.orderNumber)
        }
    }

    /**
     * Dismisses the bubble first, then checks actionPosition against the current list, which may
     * have been reloaded while the menu was open.
     */
    private val actionListener: ContextMenuAdapter.OnMenuItemSelectedListener =
        object : ContextMenuAdapter.OnMenuItemSelectedListener {
            override fun onMenuItemSelected(menuItem: ContextMenuAdapter.MenuItem) {
                showedBubble?.dismiss()
                if (actionPosition < 0 || actionPosition >= mOrderList.size) {
                    return
                }
                handleActionClick(menuItem.menuId(), mOrderList[actionPosition] as OrderInfo)
            }

        }

    /**
     * Reloads the first page and sets the shared refresh flag, the same steps as
     * confirmReceiptSuccess and the cancelPreOrder observer.
     */
    private fun cancelSuccess(result: RefundResult) {
        getData()
        DataStateSyncHelper.syncData(
            requireContext(),
            "com.vallevel:markNeedRefresh",
            true
        )
    }

    private fun confirmReceiptSuccess() {
        getData()
        DataStateSyncHelper.syncData(
            requireContext(),
            "com.vallevel:markNeedRefresh",
            true
        )
    }

    /**
     * The adapter applies the state to its rows, and the merge bar is then rebuilt from
     * mOrderList.
     */
    private fun orderCheckChange(checked: Boolean) {
        mOrderAdapter?.changeAllCheckState(checked)
        setMergeData()
    }

    /**
     * Walks every row once. allCountable counts orders not in state 6; checkCount and
     * totalCheckCount sum checked orders and their totalCount. Example: rows [A state 1 checked
     * totalCount 3, B state 6, C state 1 checked totalCount 2] give allCountable 2, checkCount 2,
     * total 5, select-all checked and sparse keys 0 and 2.
     */
    private fun setMergeData() {
        mergeOrderSparse.clear()
        var allCountable = 0
        var checkCount = 0
        var totalCheckCount = 0
        var index = 0
        for (item in mOrderList) {
            if (item is OrderInfo) {
                if (item.orderState != 6) {
                    allCountable++
                }
                if (item.isMergeCheck) {
                    mergeOrderSparse.put(index, item)
                    checkCount++
                    totalCheckCount += item.totalCount
                }
            }
            // index advances for every row, not only OrderInfo ones, so sparse keys match adapter
            // positions.
            index++
        }
        val checkBox = requireView().findViewById<CheckBox>(R.id.chk_order_all)
        // Select-all is checked only when the number of checked orders equals the number of orders
        // outside state 6.
        checkBox.isChecked = allCountable == checkCount
        // A non-empty selection fills in both counts, enables the pay button and shows the bar;
        // otherwise the counts read 0, the button is disabled and the bar is hidden.
        if (mergeOrderSparse.size() > 0) {
            requireView().findViewById<TextView>(R.id.tv_merge_order_count).text =
                getString(R.string.order_merge_order_count, checkCount.toString())
            requireView().findViewById<TextView>(R.id.tv_merge_product_count).text =
                getString(R.string.order_merge_product_count, totalCheckCount.toString())
            requireView().findViewById<Button>(R.id.btn_merge_pay).isEnabled = true
            requireView().findViewById<RelativeLayout>(R.id.rl_order_merge_view).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_merge_order_count).text =
                getString(R.string.order_merge_order_count, 0.toString())
            requireView().findViewById<TextView>(R.id.tv_merge_product_count).text =
                getString(R.string.order_merge_product_count, 0.toString())
            requireView().findViewById<Button>(R.id.btn_merge_pay).isEnabled = false
            requireView().findViewById<RelativeLayout>(R.id.rl_order_merge_view).visibility =
                View.GONE
        }
    }

    /**
     * Refuses an empty selection and more than 10 orders. It builds a comma-separated list of
     * order numbers in list order and a map keyed by payment type; once the map holds two keys the
     * orders differ in payment type, so an alert is shown and nothing is sent. Example: orders A
     * and B with the same paymentType give map size 1 and the string "A,B".
     */
    private fun payMergeOrder() {
        if (mergeOrderSparse.size() <= 0) {
            FlexibleToast.showCustomToast(requireContext(), "请选择合并付款订单")
            return
        }
        if (mergeOrderSparse.size() > 10) {
            FlexibleToast.showCustomToast(requireContext(), "最多支持10笔订单合并支付")
            return
        } else {
            val payTypeMap = hashMapOf<Any?, Any?>()
            val builder = StringBuilder()
            for (i in 0 until mergeOrderSparse.size()) {
                val key = mergeOrderSparse.keyAt(i)
                val orderInfo = mergeOrderSparse.valueAt(i)
                builder.append(orderInfo.orderNumber).append(",")
                payTypeMap[orderInfo.paymentType] = orderInfo.orderNumber
                if (payTypeMap.size > 1) {
                    showCommonAlertMessageDialog(requireContext(), "存在订单支付方式不同，请分开支付。")
                    return
                }
            }
            // Drops the trailing comma; the selection is non-empty here, so the builder holds at
            // least one number and comma.
            builder.deleteCharAt(builder.length - 1)
            if (payTypeMap.size == 1) {
                val orderList = builder.toString()
                checkPayOrderInfo(orderList)
            }
        }
    }

    private fun checkPayOrderInfo(orderList: String) {
        viewModel.checkPayOrderInfo(orderList)
    }

    /**
     * The bubble is dismissed before the view is torn down so it does not stay on screen.
     */
    override fun onDestroyView() {
        showedBubble?.dismiss()
        super.onDestroyView()
    }

    /**
     * Requests the next page; its result arrives through orderMoreDataLiveData.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.getMoreData()
    }

    /**
     * Pull-to-refresh path: clears timers like getData, but passes true to the view model.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        clearAdapterTimer()
        viewModel.getData(true)
    }

    /**
     * Clears the application-wide order timer and empties the adapter's holder list when one is
     * present.
     */
    fun clearAdapterTimer() {
        AppApplication.getInstance().clearOrderTimer()
        if (mOrderAdapter != null) {
            if (mOrderAdapter != null) {
                if (mOrderAdapter?.getHolderList() != null) {
                    mOrderAdapter?.getHolderList()?.clear()
                }
            }
        }
    }

    /**
     * A successful repurchase opens the shopping cart.
     */
    private fun repurchaseOrderSuccess() {
        ShoppingCartActivity.lunch(requireActivity())
    }


}
