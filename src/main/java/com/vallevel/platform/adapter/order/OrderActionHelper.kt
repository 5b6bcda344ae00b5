/*
 * Turns an order's visibility flags into an ordered list of labelled actions. The OrderInfo
 * overload copies the flags into ActionInfo, with after-sale fixed off, and delegates with the
 * default limit of 3. The general overload appends one ActionItem per enabled flag in a fixed
 * order: buy again, cancel, refund, after-sale, logistics, confirm, pay, final payment, deposit.
 * When more items than the limit are enabled, only the last limit-1 stay marked for display, and
 * an always-shown "more" item is put first.
 */
package com.vallevel.platform.adapter.order

import android.content.Context

import com.vallevel.platform.bean.main.my.order.OrderInfo
import com.vallevel.share.R

class OrderActionHelper {

    fun buildActions(context: Context, order: OrderInfo): List<ActionItem> {
        // Arguments are positional and must follow ActionInfo's parameter order, which differs
        // from the order items are emitted. The seventh argument, after-sale, is always false
        // here, so this path never offers it.
        val actionInfo = ActionInfo(
            order.isShowLogistics,  // 查看物流
            order.isShowConfirm,    // 点击收货
            order.isShowCancel,    // 取消
            order.isShowPayment,   // 点击付款
            order.isShowRefund,
            order.isShowBugAgain,
            false,
            order.isShowPayTail, //尾款支付
            order.isShowDeposit // 定金支付
        )

        return buildActions(context, actionInfo)
    }

    /**
     * @param maxActionSize 默认显示的个数
     */
    fun buildActions(context: Context, actionInfo: ActionInfo, maxActionSize: Int = 3): List<ActionItem> {
        val items = mutableListOf<ActionItem>()
        if (actionInfo.showBuyAgain) {
            val title = context.getString(com.vallevel.platform.R.string.item_order_buy)
            items.add(ActionItem(R.id.order_action_buy_again, title))
        }
        if (actionInfo.showCancel) {
            val title = context.getString(com.vallevel.platform.R.string.item_order_cancel)
            items.add(ActionItem(R.id.order_action_cancel, title))
        }
        if (actionInfo.showRefundApply) {
            val title = context.getString(com.vallevel.platform.R.string.text_refund_apply)
            items.add(ActionItem(R.id.order_action_refund_apply, title))
        }
        if (actionInfo.showAfterSale) {
            val title = context.getString(com.vallevel.platform.R.string.text_apply_for_sale)
            items.add(ActionItem(R.id.order_action_after_sales, title))
        }
        if (actionInfo.showViewLogistics) {
            val title = context.getString(com.vallevel.platform.R.string.item_order_check_log)
            items.add(ActionItem(R.id.order_action_view_logistics, title))
        }
        if (actionInfo.showConfirm) {
            val title = context.getString(com.vallevel.platform.R.string.item_order_collect)
            items.add(ActionItem(R.id.order_action_confirm, title))
        }
        if (actionInfo.showPay) {
            val title = context.getString(com.vallevel.platform.R.string.item_order_pay)
            items.add(ActionItem(R.id.order_action_pay, title))
        }
        if (actionInfo.showPayTail) {
            val title = context.getString(com.vallevel.platform.R.string.item_order_final_pay)
            items.add(ActionItem(com.vallevel.platform.R.id.order_pre_action_pay_final, title))
        }
        if (actionInfo.showPayDeposit) {
            val title = context.getString(com.vallevel.platform.R.string.item_order_earnest)
            items.add(ActionItem(com.vallevel.platform.R.id.order_pre_action_pay_deposit, title))
        }

        // At or below the limit every item keeps its default isShowAction = true. Example with
        // five items A..E and limit 3: reversed to E..A, indices 0 and 1 (E, D) stay shown while
        // C, B and A are hidden. Reversing back gives the result more, A, B, C, D, E, with only
        // more, D and E visible, i.e. exactly maxActionSize items.
        if (items.size > maxActionSize) {
            items.reverse()
            items.forEachIndexed { i, actionItem ->
                actionItem.isShowAction = i < maxActionSize - 1
            }
            items.reverse()

            val title = context.getString(com.vallevel.platform.R.string.text_more_actions)
            val actionItem = ActionItem(R.id.order_action_more, title)
            actionItem.isShowAction = true
            // Inserted after the flags are assigned, so the "more" item is not counted among the
            // hidden positions.
            items.add(0, actionItem)
        }

        return items
    }

    class ActionInfo(
        val showViewLogistics: Boolean,
        val showConfirm: Boolean,
        val showCancel: Boolean,
        val showPay: Boolean,
        val showRefundApply: Boolean,
        val showBuyAgain: Boolean,
        val showAfterSale: Boolean,
        val showPayTail: Boolean,//显示尾款支付
        val showPayDeposit: Boolean,//显示定金支付
    )

    /**
     * isShowAction, read through mustShow, says whether the item is shown directly. actionId and
     * actionName return the same values as menuId and menuTitle.
     */
    class ActionItem(private val mId: Int, var mTitle: String) : ContextMenuAdapter.MenuItem {
        var isShowAction = true

        override fun menuId() = mId

        override fun menuTitle() = mTitle

        val actionId get() = mId

        val actionName get() = mTitle

        fun mustShow() = isShowAction
    }

    companion object {
        /**
         * Holds every id an ActionItem from buildActions can carry, including order_action_more
         * for the overflow entry.
         */
        val sAvailableActions = intArrayOf(
            R.id.order_action_view_logistics,
            R.id.order_action_confirm,
            R.id.order_action_cancel,
            R.id.order_action_pay,
            R.id.order_action_refund_apply,
            R.id.order_action_buy_again,
            R.id.order_action_more,
            R.id.order_action_after_sales,
            com.vallevel.platform.R.id.order_pre_action_pay_final,
            com.vallevel.platform.R.id.order_pre_action_pay_deposit
        )
    }
}
