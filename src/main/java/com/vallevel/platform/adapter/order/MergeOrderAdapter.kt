/*
 * Binds a merged order list in a RecyclerView with two row types. Rows of type 0 show the
 * pre-order summary card, which opens the unpaid pre-order screen. Rows of type 1 show an order
 * card with its status, merge-pay checkbox, type tag, action buttons from OrderActionHelper, a
 * nested product list, the total, receiving and logistics details, and a seller-message icon.
 * isShowMergePay and each item's isMergeCheck decide the checkbox state; changeAllCheckState
 * changes the items and rebinds every row. OrderTimer writes each order's remaining seconds into a
 * map keyed by order number, and getHolderList returns that map.
 */
package com.vallevel.platform.adapter.order

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.library.utils.TimeUtil
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.order.OrderInfo
import com.vallevel.platform.bean.main.my.order.OrderProUnPayInfo
import com.vallevel.platform.module.main.my.preorder.PreOrderFragment
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.TKViewHelper
import com.vallevel.platform.v2.ui.common.orderSellerMessage.OrderSellerMessageDialog
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.HashMap

/**
 * 合并订单适配器
 */
class MergeOrderAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(emptyList()) {
    /**
     * Read only while a row binds, so a change shows up only on rows bound after it, for example
     * after a notify.
     */
    var isShowMergePay = false
    /**
     * Overwritten each time an order row binds, so it holds whichever order was bound last.
     */
    private var bindingData: OrderInfo? = null
    private var onMergeCheckListener: OnMergeCheckListener? = null
    var onRefreshItemClickListener: OnRefreshItemClickListener? = null
    private var holderList: ArrayList<String> = ArrayList<String>()
    /**
     * Map from order number to remaining whole seconds; OrderTimer.onTick fills it and onFinish
     * removes the entry.
     */
    private var timeMap: HashMap<String, Long> = HashMap<String, Long>()

    fun setOnMergeCheckListener(onMergeCheckListener: OnMergeCheckListener?) {
        this.onMergeCheckListener = onMergeCheckListener
    }

    /**
     * Dispatches on view type and item class together. Type 0 with OrderProUnPayInfo binds the
     * summary card, and type 1 with OrderInfo binds an order card; any other pairing leaves the
     * row untouched.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        if (helper.itemViewType == 0 && item is OrderProUnPayInfo) {
            helper.setText(R.id.tv_total_pre_count, mContext.getString(R.string.tk_order_pre_total_count, item.preOrderCount.toString()))
            // A zero unpaid count hides that line. setGone shows the view when its flag is true
            // and sets it GONE when false.
            if (item.preUnPayCount == 0) {
                helper.setGone(R.id.tv_total_pre_un_pay_count, false)
            } else {
                helper.setGone(R.id.tv_total_pre_un_pay_count, true).setText(R.id.tv_total_pre_un_pay_count, mContext.getString(R.string.tk_order_pre_unpay_total_count, item.preUnPayCount.toString()))
            }
            helper.getView<View>(R.id.card_view_pre_order).setOnClickListener { v: View? ->
                if (AntiShakeUtils.isInvalidClick(v!!)) {
                    return@setOnClickListener
                }
                UnContentActivity.intentFor(mContext, PreOrderFragment::class.java, null, "待付款预定单", null)
            }
        } else if (helper.itemViewType == 1 && item is OrderInfo) {
            coverOrderInfo(helper, item)
        }
    }

    private fun coverOrderInfo(helper: BaseViewHolder, item: OrderInfo) {
        // The holder is kept out of the recycled pool, so the listeners and nested adapter set
        // below stay with this holder.
        helper.setIsRecyclable(false)
        bindingData = item
        // Turns the layout position into a data index by subtracting the header count; with one
        // header, layout position 3 reports index 2. The value is captured at bind time by the
        // checkbox and product click callbacks.
        val realPosition = helper.layoutPosition - headerLayoutCount
        /**
         * 设置主体、订单号和状态
         */
        helper.setText(R.id.tv_order_name, item.subjectName).setText(R.id.tv_order_number, item.orderNumber).setText(R.id.tv_order_state_name, item.stateName).setGone(R.id.tv_order_name, item.subjectName.isNotEmpty())
        try {
            // Color.parseColor throws IllegalArgumentException for an unparseable stateColor, and
            // the catch falls back to grey.
            helper.setTextColor(R.id.tv_order_state_name, Color.parseColor(item.stateColor))
        } catch (e: IllegalArgumentException) {
            helper.setTextColor(R.id.tv_order_state_name, Color.parseColor("#999999"))
        }
        /**
         * 设置合并支付勾选
         */
        val mergeCheckBox = helper.getView<CheckBox>(R.id.chk_order)
        // State 6 orders still show the checkbox with their current check state, but it is
        // disabled and not clickable; changeAllCheckState also skips them.
        if (isShowMergePay) {
            if (item.orderState != 6) {
                mergeCheckBox.visibility = View.VISIBLE
                mergeCheckBox.isChecked = item.isMergeCheck
            } else {
                mergeCheckBox.visibility = View.VISIBLE
                mergeCheckBox.isChecked = item.isMergeCheck
                mergeCheckBox.isEnabled = false
                mergeCheckBox.isClickable = false
            }
        } else {
            mergeCheckBox.visibility = View.GONE
        }
        // The new checked state is written into the item before the listener runs, so the listener
        // already sees the updated isMergeCheck.
        mergeCheckBox.setOnClickListener { v: View? ->
            item.isMergeCheck = (v as CheckBox?)!!.isChecked
            if (onMergeCheckListener != null) {
                onMergeCheckListener!!.onItemCheckChangeClick(v, realPosition)
            }
        }
        /**
         * 类型
         */
        val tv_type_name = helper.getView<TextView>(R.id.tv_type_name)
        if (item.typeName.isEmpty()) {
            tv_type_name.visibility = View.GONE
        } else {
            tv_type_name.visibility = View.VISIBLE
            tv_type_name.text = item.typeName //设置文本
            //设置背景
            try {
                // If typeColor fails to parse, the exception is only printed and the tag keeps
                // whatever background it had.
                tv_type_name.background = TKViewHelper.createGradientDrawableShape(Color.parseColor(item.typeColor), ConvertUtils.dp2px(2f).toFloat())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Every known action view is hidden first. Each built action then sets its own visibility
        // from mustShow() and registers its id for the adapter's child click callback.
        val actionIds = OrderActionHelper.sAvailableActions
        actionIds.forEach {
            helper.setGone(it, false)
        }

        val mOrderActionHelper = OrderActionHelper()
        mOrderActionHelper.buildActions(helper.itemView.context, item).forEach {
            helper.setGone(it.actionId, it.mustShow()).addOnClickListener(it.actionId)
        }

        // 商品列表
        val productAdapter = MergeOrderProductAdapter(item.productSkuList)
        val mProductRv = helper.getView<RecyclerView>(R.id.rv_item_order_product)
        if (mProductRv.itemDecorationCount == 0) {
            mProductRv.addItemDecoration(OrderProductItemDecoration())
        }
        if (mProductRv.layoutManager == null) {
            mProductRv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        }
        mProductRv.adapter = productAdapter
        // A product tap is passed through onProductItemClick to this adapter's item click listener
        // with the order's index, so tapping a product acts like tapping the order.
        productAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            this@MergeOrderAdapter.onProductItemClick(
                view,
                realPosition
            )
        }

        /**
         * 计算合计高度和商品信息一致
         */
        val areaLl = helper.getView<LinearLayout>(R.id.ll_amount_area)
        // The amount area is given the product image height so the totals line up with the product
        // row.
        val areaLp = areaLl.layoutParams
        areaLp.height = productImageSize
        areaLl.layoutParams = areaLp

        /**
         *  商品总数
         */
        helper.setText(R.id.tv_item_order_total_number, mContext.getString(R.string.item_order_total_price, item.totalCount.toString()))
        val tvAmountLl = helper.getView<TextView>(R.id.tv_amount_info)
        // Produces a small "¥" followed by totalMoney as given; a totalMoney of "128.00" shows as
        // ¥128.00.
        tvAmountLl.text = buildAmountInfo(item)


        /**
         * 收货信息
         */

        val receivingLl = helper.getView<LinearLayout>(R.id.ll_receiving_information)
        val orderlogisticsLl = helper.getView<LinearLayout>(R.id.ll_order_logistics)
        val receivingTv = helper.getView<TextView>(R.id.tv_receiving_info)
        val orderlogisticsTv = helper.getView<TextView>(R.id.tv_order_logistics_info)
        // With no receiving info, both the receiving and logistics rows are hidden. The logistics
        // row shows only when the logistics number is non-null and non-empty.
        if (item.orderReceivingInfo != null) {
            receivingLl.visibility = View.VISIBLE
            // Format is name【phone】address.
            receivingTv.text = "${item.orderReceivingInfo!!.getReceivingName()}【${item.orderReceivingInfo!!.getReceivingPhone()}】${item.orderReceivingInfo!!.getReceivingAddress()}"
            if (item.orderReceivingInfo!!.getLogisticsNumber() == null || item.orderReceivingInfo!!.getLogisticsNumber()!!.isEmpty()) {
                orderlogisticsLl.visibility = View.GONE
            } else {
                orderlogisticsLl.visibility = View.VISIBLE
                // Format is (company)number.
                orderlogisticsTv.text = "(${item.orderReceivingInfo!!.getLogisticsCompanyName()})${item.orderReceivingInfo!!.getLogisticsNumber()}"
            }
        } else {
            receivingLl.visibility = View.GONE
            orderlogisticsLl.visibility = View.GONE
        }
        // The listener is set whatever the visibility, but a GONE row cannot receive taps.
        orderlogisticsLl.setOnClickListener(OrderLogisticsClickListener(item))

        /**
         * 显示备注
         */
        val sellerMessageIv = helper.getView<ImageView>(R.id.iv_seller_message)
        // The icon shows only when isSellerMessage() returns 1. Tapping it opens the message
        // dialog for this order number.
        if (item.isSellerMessage() == 1) {
            sellerMessageIv.visibility = View.VISIBLE
        } else {
            sellerMessageIv.visibility = View.GONE
        }
        sellerMessageIv.setOnClickListener {
            OrderSellerMessageDialog.lunch(
                mContext,
                item.orderNumber
            )
        }
    }

    /**
     * Returns timeMap itself, not holderList, so the caller sees the timers' later writes and
     * removals.
     */
    fun getHolderList(): HashMap<String, Long> {
        return timeMap
    }

    /**
     * 是否展示预订单类型的按钮
     */
    private fun needShowPreOrderState(orderInfo: OrderInfo): Boolean {
        // Returns isPreOrder unchanged.
        return orderInfo.isPreOrder//预订单明细
    }

    /**
     * 计算出商品要展示的价格
     */
    private fun buildAmountInfo(orderInfo: OrderInfo): CharSequence {
        val span = SpannableStringBuilder()
        val unitPriceTag = "¥"
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the 0.8 size on the currency sign alone, so text appended
        // after it stays full size.
        span.append(unitPriceTag, RelativeSizeSpan(0.8f), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span.append(orderInfo.totalMoney)
    }

    /**
     * 构建预售订单摘要信息
     */
    private fun buildPreAmountInfo(orderInfo: OrderInfo): CharSequence {
        val span = SpannableStringBuilder()
        // isPreOrder is checked first. Otherwise an order created from a pre-order
        // (isPreOrderCreate == 1) gets its own summary, and anything else gets an empty one.
        val amountInfo: CharSequence = if (orderInfo.isPreOrder) {//预订单明细
            buildPreOrderAmountInfo(orderInfo)
        } else if (orderInfo.isPreOrderCreate != null && orderInfo.isPreOrderCreate == 1) {//是否由预订单生成
            buildPreOrderGenOrderAmountInfo(orderInfo)
        } else {
            ""
        }
        span.append(amountInfo)
        return span
    }

    /**
     * 构建预订单账单
     */
    private fun buildPreOrderAmountInfo(orderInfo: OrderInfo): CharSequence {
        val span = SpannableStringBuilder()
        val amountInfo: BigDecimal
        val stateName: String
        // State 1 shows the earnest amount and state 2 the remaining amount, both labelled with
        // stateName. State 3 shows the remaining amount labelled 待付尾款, and every other state shows
        // nothing.
        when (orderInfo.orderState) {
            1 -> {
                // A null earnestAmount counts as 0.0, which yields an empty summary below.
                amountInfo = BigDecimal(orderInfo.earnestAmount?.toDouble() ?: 0.0)
                stateName = orderInfo.stateName
            }
            2 -> {
                // A null remainAmount counts as "0.0". The BigDecimal(String) constructor throws
                // NumberFormatException on non-numeric text.
                amountInfo = BigDecimal(orderInfo.remainAmount ?: "0.0")
                stateName = orderInfo.stateName
            }
            3 -> {
                //待付尾款
                amountInfo = BigDecimal(orderInfo.remainAmount ?: "0.0")
                stateName = "待付尾款"
            }
            else -> {
                amountInfo = BigDecimal.ZERO
                stateName = ""
            }
        }
        // A zero amount leaves the span empty. Otherwise the text is scaled to 0.86: state 3 with
        // remainAmount "50.5" gives (待付尾款￥50.50), and rounding UP turns "12.341" into 12.35.
        if (amountInfo.compareTo(BigDecimal.ZERO) != 0) {
            val redNoteSpan = RelativeSizeSpan(0.86f)
            val priceTxt = "(${stateName}￥${amountInfo.setScale(2, RoundingMode.UP)})"
            span.append(priceTxt, redNoteSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }

    /**
     * 构建由预订单生成的订单的摘要信息
     */
    private fun buildPreOrderGenOrderAmountInfo(orderInfo: OrderInfo): CharSequence {
        val span = SpannableStringBuilder()
        val amountInfo: BigDecimal
        val stateName: String
        // For orders created from a pre-order, only state 1 produces text, showing the remaining
        // amount as 待付尾款; every other state returns an empty span.
        when (orderInfo.orderState) {
            1 -> {
                amountInfo = BigDecimal(orderInfo.remainAmount ?: "0.0")
                stateName = "待付尾款"
            }
            else -> {
                amountInfo = BigDecimal.ZERO
                stateName = ""
            }
        }

        if (amountInfo.compareTo(BigDecimal.ZERO) != 0) {
            val redNoteSpan: RelativeSizeSpan
            redNoteSpan = RelativeSizeSpan(0.86f)
            val priceTxt = "(${stateName}￥${amountInfo.setScale(2, RoundingMode.UP)})"
            span.append(priceTxt, redNoteSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }

    private fun onProductItemClick(view: View, position: Int) {
        // The item click listener is optional, so a product tap does nothing when none is set.
        if (onItemClickListener != null) {
            onItemClickListener!!.onItemClick(this, view, position)
        }
    }

    fun changeAllCheckState(isChecked: Boolean) {
        // Only OrderInfo rows whose state is not 6 change, and other rows are skipped.
        // notifyDataSetChanged then rebinds every row, so the checkboxes show the new values.
        for (file in mData) {
            if (file is OrderInfo) {
                if (file.orderState != 6) {
                    file.isMergeCheck = isChecked
                }
            }
        }
        notifyDataSetChanged()
    }

    fun setOnRefreshItemListener(onRefreshItemClickListener: OnRefreshItemClickListener?) {
        this.onRefreshItemClickListener = onRefreshItemClickListener
    }

    private fun getProductImageSize(): Int {
        // Screen width minus 60dp in total, divided by 4.5. On a 1080px screen at density 3, (1080
        // − 180) / 4.5 gives 200px.
        return ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(10f) - ConvertUtils.dp2px(10f) - ConvertUtils.dp2px(10f) * 4) / 4.5).toInt()
    }

    /**
     * Counts down one order's payment time. Each tick stores the remaining seconds under the order
     * number and shows them as text. On finish it removes the entry, hides the text and asks the
     * refresh listener to refresh the position given when it was built. Like any CountDownTimer,
     * nothing runs until start() is called.
     */
    class OrderTimer(
            var timeMap: HashMap<String, Long>,
            var orderNumber: String, millisInFuture: Long, countDownInterval: Long, timeTv: TextView,
            mContext: Context,
            onRefreshItemClickListener: OnRefreshItemClickListener?,
            position: Int) : CountDownTimer(millisInFuture, countDownInterval) {
        var tv_alert_pay_time: TextView
        var context: Context
        var mOnRefreshItemClickListener: OnRefreshItemClickListener?
        var position: Int
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 125,400 ms left is stored as 125 seconds.
            timeMap[orderNumber] = millisUntilFinished / 1000
            tv_alert_pay_time.visibility = View.VISIBLE
            //倒计时中
            tv_alert_pay_time.text = context.getString(R.string.order_pay_left, TimeUtil.secondToTime(millisUntilFinished / 1000))
        }

        override fun onFinish() { //倒计时完
            timeMap.remove(orderNumber)
            tv_alert_pay_time.visibility = View.GONE
            if (null != mOnRefreshItemClickListener) {
                mOnRefreshItemClickListener!!.onReresh(position)
            }
        }

        init {
            tv_alert_pay_time = timeTv
            context = mContext
            mOnRefreshItemClickListener = onRefreshItemClickListener
            this.position = position
        }
    }

    interface OnRefreshItemClickListener {
        fun onReresh(childPostion: Int)
    }

    companion object {
        /**
         * Computed once, when the class first loads, so it keeps the screen width from that
         * moment.
         */
        private val productImageSize = OrderProductAdapter.getProductImageSize()
    }

    init {
        // Type 1 rows inflate recycler_merge_order_item.
        addItemType(1, R.layout.recycler_merge_order_item)
    }
}
