/*
 * Shows one order's detail page. It loads the order through an activity-scoped
 * OrderDetailViewModel, renders it as a RecyclerView adapter built by OrderDetailAdapterBuilder,
 * and shows or hides the bottom action buttons from the order's actionInfo flags. Every button
 * click and every overflow menu pick ends in handleActionClick, which either starts a view-model
 * call (pay check, confirm, cancel, repurchase) or opens another screen. Each call returns a
 * LiveData of Resource observed with the view lifecycle: Loading shows a loading dialog, and the
 * final state hides it, shows a toast and often reloads the detail. Most actions use the number of
 * the last loaded order, while the first load uses the number passed in the arguments.
 */
package com.vallevel.platform.module.orderdetail

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.vallevel.library.wigets.LoadingDialog
import com.vallevel.platform.R
import com.vallevel.platform.adapter.order.ContextMenuAdapter
import com.vallevel.platform.adapter.order.OrderActionHelper
import com.vallevel.platform.bean.main.my.order.CheckOrderPayStatBack
import com.vallevel.platform.bean.main.my.order.RefundResult
import com.vallevel.platform.module.main.my.order.LogisticsActivity
import com.vallevel.platform.module.main.my.refund.RefundApplyActivity
import com.vallevel.platform.module.main.shoppingcart.ShoppingCartActivity
import com.vallevel.platform.module.orderdetail.adapters.OrderDetailItemAdapterFactory
import com.vallevel.platform.module.orderdetail.entity.OrderDetailInfo
import com.vallevel.platform.module.orderdetail.utils.OrderDetailAdapterBuilder
import com.vallevel.platform.module.orderdetail.utils.UpdateTracker
import com.vallevel.platform.module.pay.PayCashierActivity
import com.vallevel.platform.refund.NavHelper
import com.vallevel.platform.utils.bubble.BubbleHelper
import com.vallevel.platform.utils.rx.event.UpdateCommonDataEvent
import com.vallevel.platform.v2.ui.common.AppFragment
import com.vallevel.platform.widgets.dialog.CancelOrderDialog
import com.vallevel.platform.widgets.dialog.MessageAlertDialog
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface
import com.dorletec.repo.Resource
import com.dorletec.util.android.ToastUtil
import com.xujiaji.happybubble.Auto
import com.xujiaji.happybubble.BubbleDialog

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus

class OrderDetailFragment : AppFragment() {

    /**
     * Obtained from the activity's ViewModelProvider in onViewCreated, so it is shared with the
     * host activity and cannot be read before then.
     */
    private lateinit var viewModel: OrderDetailViewModel
    /**
     * At most one loading dialog is tracked, because showProgress dismisses the previous one
     * before it creates the next.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Set only after a load delivers data. Until then every action flag read from it counts as
     * false.
     */
    private var bindingOrderDetail: OrderDetailInfo? = null
    /**
     * Kept so that picking an overflow menu item can dismiss the bubble that holds the menu.
     */
    private var showedBubble: BubbleDialog? = null

    private val adapterFactory = object : OrderDetailItemAdapterFactory() {}
    private val adapterBuilder = OrderDetailAdapterBuilder(adapterFactory)

    /**
     * True while a pull-to-refresh is running, so dataObserver skips the loading dialog. It is
     * reset once a state other than Loading arrives.
     */
    private var isHandleRefresh: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Repaints the host activity's app bar, found by an id from the components module. The
        // safe call skips this when the activity has no such view.
        requireActivity().findViewById<AppBarLayout>(com.vallevel.components.R.id.app_bar)
            ?.setBackgroundResource(R.drawable.shape_bg_order_detail)
        return inflater.inflate(R.layout.order_detail_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(requireActivity())[OrderDetailViewModel::class.java]
        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed
        // and added again on the next onViewCreated.
        viewModel.detailResourceLiveData.observe(viewLifecycleOwner, dataObserver)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    isHandleRefresh = true
                    refresh()
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setEnableLoadMore(false)
        setupActions()
        // With no order number in the arguments, no first load is made here. onResume can still
        // start one through UpdateTracker.
        if (orderNumber.isNotEmpty()) {
            refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is set to true just before the pay cashier opens. Returning from payment
        // therefore reloads the order once, and the flag is then cleared.
        if (UpdateTracker.needUpdate(requireContext())) {
            refresh()
            UpdateTracker.updateTrackerState(requireContext(), false)
        }
    }

    /**
     * Always reloads with the number from the arguments, not the loaded order's number. Results
     * arrive through dataObserver.
     */
    fun refresh() {
        viewModel.loadDetail(orderNumber)
    }

    private fun getRecyclerView(): RecyclerView? {
        return view?.findViewById<View>(R.id.list_view) as? RecyclerView
    }

    /**
     * Data is applied whenever a state carries it, including Loading, and a new page adapter is
     * built on each delivery. Any state other than Loading ends the refresh header, which reports
     * success only for Resource.Success, and hides the loading dialog.
     */
    private val dataObserver: Observer<Resource<OrderDetailInfo>> = Observer {
        val data = it.data
        if (data != null) {
            getRecyclerView()?.adapter = adapterBuilder.buildPageAdapter(data)
            updateActions(data)
            // Stored after updateActions runs. updateActions takes the order as a parameter
            // instead of reading this field.
            bindingOrderDetail = data
        }
        if (it is Resource.Loading) {
            if (!isHandleRefresh) {
                showProgress()
            }
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .finishRefresh(it is Resource.Success)
            hideProgress()
            isHandleRefresh = false
        }
    }

    /**
     * This is an empty string when the fragment has no arguments or the key is absent.
     */
    private val orderNumber: String
        get() {
            return arguments?.getString(KEY_ORDER_NUMBER) ?: ""
        }

    /**
     * Used by most actions instead of orderNumber. It is "-1" until a load has delivered data.
     */
    internal val bindingOrderNumber: String
        get() {
            return bindingOrderDetail?.orderNumber ?: "-1"
        }

    /**
     * All action buttons share actionListener, which dispatches on the view id. The last call
     * replaces the More button's listener, so that button opens the overflow bubble instead.
     */
    private fun setupActions() {
        requireView().findViewById<Button>(R.id.order_action_confirm)
            .setOnClickListener(actionListener)
        requireView().findViewById<Button>(R.id.order_action_after_sales)
            .setOnClickListener(actionListener)
        requireView().findViewById<Button>(R.id.order_action_refund_apply)
            .setOnClickListener(actionListener)
        requireView().findViewById<Button>(R.id.order_action_cancel)
            .setOnClickListener(actionListener)
        requireView().findViewById<Button>(R.id.order_action_pay)
            .setOnClickListener(actionListener)
        requireView().findViewById<Button>(R.id.order_action_more)
            .setOnClickListener(actionListener)
        requireView().findViewById<Button>(R.id.order_action_buy_again)
            .setOnClickListener(actionListener)
        requireView().findViewById<Button>(R.id.order_action_view_logistics)
            .setOnClickListener(actionListener)
        requireView().findViewById<Button>(R.id.order_action_more).setOnClickListener { view ->
            handleMoreActionClick(view)
        }
    }

    private val actionListener = View.OnClickListener {
        handleActionClick(it.id)
    }

    /**
     * Dismisses the bubble first, then sends the picked menu id through the same dispatch as the
     * buttons, so an overflow action behaves like its button.
     */
    private val moreActionListener = object : ContextMenuAdapter.OnMenuItemSelectedListener {
        override fun onMenuItemSelected(menuItem: ContextMenuAdapter.MenuItem) {
            showedBubble?.dismiss()
            handleActionClick(menuItem.menuId())
        }
    }

    /**
     * Ids that match no branch are ignored. The pay, confirm, cancel and repurchase paths each
     * subscribe to a new LiveData on every click.
     */
    private fun handleActionClick(actionId: Int) {
        when (actionId) {
            com.vallevel.share.R.id.order_action_refund_apply -> {
                RefundApplyActivity.lunch(requireActivity(), bindingOrderNumber)
            }
            com.vallevel.share.R.id.order_action_confirm -> {
                confirmOrder()
            }
            com.vallevel.share.R.id.order_action_pay -> viewModel.checkPayInfo(bindingOrderNumber)
                .observe(viewLifecycleOwner, checkPayResultObserver)
            com.vallevel.share.R.id.order_action_cancel -> {
                requireView().findViewById<Button>(R.id.order_action_cancel).isEnabled = false
                // The cancel dialog gets the argument order number and the loaded order's state,
                // or -1 before any load. Its callback stores the chosen cancelState for
                // cancelResultObserver, sets the activity result to OK, and then submits the
                // cancellation.
                CancelOrderDialog.newInstance(
                    orderNumber, (bindingOrderDetail?.stateInfo?.state ?: -1)
                ).setOnCancelConfirmClickListener(object :
                    CancelOrderDialog.OnCancelConfirmClickListener {
                        override fun onClickCallBack(
                            orderNumber: String,
                            cancelState: Int,
                            cancel_reason: String,
                            cancel_text: String?
                        ) {
                            requireActivity().setResult(Activity.RESULT_OK)
                            this@OrderDetailFragment.cancelState = cancelState
                            viewModel.cancelOrder(
                                orderNumber,
                                cancel_reason,
                                cancel_text.orEmpty()
                            ).observe(viewLifecycleOwner, cancelResultObserver)
                        }
                    }).show(childFragmentManager, "cancel_detail")
                requireView().findViewById<Button>(R.id.order_action_cancel).isEnabled = true
            }
            com.vallevel.share.R.id.order_action_view_logistics -> {
                LogisticsActivity.lunch(context, bindingOrderNumber)
            }
            com.vallevel.share.R.id.order_action_buy_again -> {
                // Repurchase runs only after the user confirms in this dialog. The negative button
                // carries the confirm action, and the positive text is the choice that does
                // nothing.
                TKCommonDialog.Builder(requireContext())
                    .setTitle("是否再次选购")
                    .setContent("订单中的商品会重新添加至采购单（原采购单商品不会删除）。")
                    .setNegativeButton("确认", object : TKDialogInterface.OnClickListener {
                        override fun onClick(dialog: AppCompatDialog, which: Int) {
                            repurchaseOrder()
                        }
                    })
                    .setPositiveText("取消")
                    .create()
                    .show()
            }
            com.vallevel.share.R.id.order_action_after_sales -> {
                NavHelper.navToApplyRefund(requireActivity(), orderNumber, 2)
            }
        }
    }

    /**
     * A success posts UpdateCommonDataEvent on the default EventBus, shows a toast and opens the
     * shopping cart. An error shows its reason, or an empty toast when the reason has no message.
     */
    private val repurchaseResultObserver = Observer<Resource<Any>> {
        if (it is Resource.Loading) {
            showProgress()
            return@Observer
        }
        if (it is Resource.Error) {
            toastMessage(it.reason.message ?: "")
        } else {
            EventBus.getDefault().post(UpdateCommonDataEvent())
            toastMessage("已成功添加商品至采购单")
            ShoppingCartActivity.lunch(requireActivity())
        }
        hideProgress()
    }

    private fun repurchaseOrder() {
        viewModel.repurchaseOrder(bindingOrderNumber).observe(viewLifecycleOwner, repurchaseResultObserver)
    }

    /**
     * Builds a new menu list and a new bubble on each click. The bubble is anchored to the clicked
     * view and may open above or below it.
     */
    private fun handleMoreActionClick(actionMore: View) {
        val menuItems = orderMoreActions()
        val recyclerView = RecyclerView(requireContext())
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = ContextMenuAdapter(menuItems, moreActionListener)
        showedBubble = BubbleDialog(requireContext())
            .setTransParentBackground()
            .setBubbleContentView(recyclerView)
            .setClickedView(actionMore)
            .autoPosition(Auto.UP_AND_DOWN)
            .setBubbleLayout(BubbleHelper(requireContext()).createBubbleLayout()).also { it.show() }
    }

    /**
     * Keeps only the actions that are not already on the bar. Items with mustShow() are dropped,
     * and so is the More item itself. For example, if buildActions returns A and B with mustShow()
     * true, C with it false, and More, the menu holds only C.
     */
    private fun orderMoreActions(): List<OrderActionHelper.ActionItem> {
        return buildActionItems(bindingOrderDetail).toMutableList().apply {
            val iterator = iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.mustShow()) {
                    iterator.remove()
                } else if (item.actionId == com.vallevel.share.R.id.order_action_more) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * A success shows a fixed message and reloads the order, so the page shows its new state.
     */
    private val confirmResultObserver = Observer<Resource<String>> {
        if (it is Resource.Loading) {
            showProgress()
            return@Observer
        }
        if (it is Resource.Error) {
            toastMessage(it.reason.message ?: "")
        } else {
            toastMessage("确认收货成功")
            viewModel.loadDetail(bindingOrderNumber)
        }
        hideProgress()
    }

    /**
     * The confirm call is made only from the dialog's confirm button, which also closes the
     * dialog. Cancel just closes it through DismissMessageClickListener.
     */
    private fun confirmOrder() {
        MessageAlertDialog(requireContext())
            .setConfirmClickListener(object : MessageAlertDialog.OnMessageClickListener {
                override fun onClick(dialog: MessageAlertDialog) {
                    viewModel.confirmOrder(bindingOrderNumber)
                        .observe(viewLifecycleOwner, confirmResultObserver)
                    dialog.dismiss()
                }
            })
            .setCancelClickListener(DismissMessageClickListener)
            .setMessage("是否确认收货")
            .show()
    }

    /**
     * Written by the cancel dialog callback before cancelOrder is called, so cancelResultObserver
     * reads the value of the latest submission. A value of 2 selects the review message, and any
     * other value selects the plain cancel message.
     */
    private var cancelState: Int = -1
    private val cancelResultObserver = Observer<Resource<RefundResult>> {
        if (it is Resource.Loading) {
            showProgress()
        } else {
            // Any final state re-enables the cancel button, whether or not the request failed.
            requireView().findViewById<Button>(R.id.order_action_cancel).isEnabled = true
            hideProgress()
            if (it is Resource.Error) {
                ToastUtil.toast(requireContext(), it.reason.message ?: "", Toast.LENGTH_SHORT)
            } else {
                ToastUtil.toast(
                    requireContext(),
                    if (cancelState == 2) "提交成功，我们将尽快为您审核~" else "取消订单成功",
                    Toast.LENGTH_SHORT
                )
                viewModel.loadDetail(bindingOrderNumber)
            }
        }
    }

    /**
     * Starts by hiding every button in OrderActionHelper.sAvailableActions and then shows only
     * items with mustShow(), so a button from an earlier load never stays visible. For a partial
     * refund, the refund item's mTitle is replaced with a string resource, and the refund button's
     * text is then set from that item's actionName.
     */
    private fun updateActions(orderDetail: OrderDetailInfo) {
        val actionInfo = orderDetail.actionInfo
        // Each flag counts only when it equals 1. With actionInfo null, both comparisons are
        // false, so no retitling happens.
        val isShowRefundAction =
            actionInfo?.showPartRefundButton == 1 || actionInfo?.showRefundButton == 1
        OrderActionHelper.sAvailableActions.forEach {
            toggleActionVisibility(it, View.GONE)
        }
        val actionItems = buildActionItems(orderDetail)
        if (isShowRefundAction) {
            if (actionInfo?.showPartRefundButton == 1) {
                val refundAction = actionItems.find { it.actionId == com.vallevel.share.R.id.order_action_refund_apply }
                refundAction?.mTitle = resources.getString(R.string.tk_order_detail_refund)
            }
        }
        actionItems.forEach {
            if (it.mustShow()) {
                toggleActionVisibility(it.actionId, View.VISIBLE)
            }
            if (it.actionId == com.vallevel.share.R.id.order_action_refund_apply) {
                view?.findViewById<Button>(it.actionId)?.text = it.actionName
            }
        }
    }

    /**
     * Used by buildActionItems for both the button bar and the overflow menu.
     */
    private val actionHelper = OrderActionHelper()

    /**
     * A success has three outcomes. If isCanPay, the cashier opens directly. Otherwise a retail
     * order shows canNotPayStr with an option to pay anyway, and any other order shows
     * canNotPayStr and reloads the page when acknowledged. A success with null data only hides the
     * dialog.
     */
    private val checkPayResultObserver = Observer<Resource<CheckOrderPayStatBack>> {
        if (it is Resource.Loading) {
            showProgress()
            return@Observer
        }
        if (it is Resource.Error) {
            hideProgress()
            toastMessage(it.reason.message ?: "")
            return@Observer
        }
        hideProgress()
        it.data?.let { check ->
            if (check.isCanPay) {
                // RESULT_OK on the host activity plus the UpdateTracker flag let both the caller
                // and this page's onResume reload after payment.
                requireActivity().setResult(Activity.RESULT_OK)
                PayCashierActivity.lunchOrderInfo(this, bindingOrderNumber)
                UpdateTracker.updateTrackerState(requireContext(), true)
            } else if (check.isRetailOrder) {
                TKCommonDialog.Builder(requireContext())
                    .setTitle("提示")
                    .setContent(check.canNotPayStr)
                    .setPositiveText("取消")
                    .setNegativeButton("继续支付",
                        object : TKDialogInterface.OnClickListener {
                            override fun onClick(dialog: AppCompatDialog, which: Int) {
                                requireActivity().setResult(Activity.RESULT_OK)
                                PayCashierActivity.lunchOrderInfo(
                                    requireActivity(),
                                    bindingOrderNumber
                                )
                                UpdateTracker.updateTrackerState(requireContext(), true)
                            }
                        })
                    .create().show()
            } else {
                TKCommonDialog.Builder(requireContext())
                    .setTitle("提示")
                    .setContent(check.canNotPayStr)
                    .setNegativeButton("确定",
                        object : TKDialogInterface.OnClickListener {
                            override fun onClick(dialog: AppCompatDialog, which: Int) {
                                this@OrderDetailFragment.refresh()
                                dialog.dismiss()
                            }
                        })
                    .create().show()
            }
        }
    }

    /**
     * Maps the server's integer flags to booleans, each true only when its value is 1, so a null
     * order or actionInfo turns every flag false. The two refund flags fold into one refund
     * action. The last two flags are always false, and 4 is passed to buildActions unchanged.
     */
    private fun buildActionItems(orderDetail: OrderDetailInfo?): List<OrderActionHelper.ActionItem> {
        val actionInfo = orderDetail?.actionInfo
        val isShowRefundAction =
            actionInfo?.showPartRefundButton == 1 || actionInfo?.showRefundButton == 1
        return actionHelper.buildActions(
            requireContext(),
            OrderActionHelper.ActionInfo(
                actionInfo?.showViewLogisticsButton == 1,
                actionInfo?.showConfirmButton == 1,
                actionInfo?.showCancelButton == 1,
                actionInfo?.showPayButton == 1,
                isShowRefundAction,
                actionInfo?.showBuyAgainButton == 1,
                actionInfo?.showAfterServiceButton == 1,
                false,
                false,
            ), 4
        )
    }

    /**
     * Does nothing when the view is gone or holds no view with that id.
     */
    private fun toggleActionVisibility(resId: Int, visibility: Int) {
        view?.findViewById<View?>(resId)?.visibility = visibility
    }

    internal fun showProgress() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialog(requireContext(), true, null)
        loadingDialog?.show()
    }

    /**
     * Only dismisses the dialog. The reference stays until showProgress replaces it.
     */
    internal fun hideProgress() {
        loadingDialog?.dismiss()
    }

    internal fun toastMessage(message: String) {
        ToastUtil.toast(requireContext(), message, Toast.LENGTH_SHORT)
    }

    /**
     * newInstance and buildArguments write the same key that orderNumber reads, so either way of
     * creating the fragment gives the same first load.
     */
    companion object {
        private const val KEY_ORDER_NUMBER = "com.vallevel.platform:orderNumber"

        @JvmStatic
        fun newInstance(orderNumber: String): OrderDetailFragment =
            OrderDetailFragment().apply {
                arguments = buildArguments(orderNumber)
            }

        @JvmStatic
        fun buildArguments(orderNumber: String) = Bundle().apply {
            putString(KEY_ORDER_NUMBER, orderNumber)
        }
    }
}
