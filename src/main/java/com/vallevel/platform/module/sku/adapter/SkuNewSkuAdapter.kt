/*
 * Binds each SkuNewBean into a row showing tips, price, stock against the chosen count, and an
 * AmountView counter. The counter's text field cannot take focus, so taps on it go to
 * onSkuEdiTexttClickListener with the row position, item and EditText. Counter changes go to
 * onSkuCountChangeListener with the item and new amount. Both listener fields may stay null, and
 * events are then dropped.
 */
package com.vallevel.platform.module.sku.adapter

import android.view.View
import android.widget.EditText

import com.apkfuns.logutils.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.module.sku.bean.SkuNewBean
import com.vallevel.platform.widgets.AmountView

class SkuNewSkuAdapter(data: List<SkuNewBean>) : BaseQuickAdapter<SkuNewBean, BaseViewHolder>(R.layout.tk_recycle_item_sku_new_sku, data) {
    var onSkuEdiTexttClickListener: OnSkuEdiTexttClickListener? = null
    var onSkuCountChangeListener: OnSkuCountChangeListener? = null

    override fun convert(helper: BaseViewHolder, item: SkuNewBean) {
        helper.setText(R.id.tvSkuNumber, item.product_group_member_tip)
                .setText(R.id.tvSkuInLongTip, item.product_inlong_tip)
                .setText(R.id.tvSkuPrice, mContext.getString(R.string.money_string, item.local_show_price))
        // Both branches below set the same texts, so the stock display depends only on local_count
        // versus product_total_count.
        if (item.is_current_is_out_stock) {
            // When the chosen count exceeds stock the shortfall is shown. For example, local_count
            // 5 with product_total_count 3 gives "库存:3/" followed by "缺2".
            if (item.local_count > item.product_total_count) {
                helper.setText(R.id.tvMaxValue, "库存:${item.product_total_count}/")
                        .setText(R.id.tvOutValue, "缺${item.local_count - item.product_total_count}")
                        .setGone(R.id.tvOutValue, true)
            } else {
                // Within stock, for example 2 of 3, the row shows "库存:3". The shortage text is
                // cleared and hidden, because recycled rows may still hold a previous item's
                // shortage.
                helper.setText(R.id.tvMaxValue, "库存:${item.product_total_count}")
                        .setText(R.id.tvOutValue, "")
                        .setGone(R.id.tvOutValue, false)
            }
        } else {
            if (item.local_count > item.product_total_count) {
                helper.setText(R.id.tvMaxValue, "库存:${item.product_total_count}/")
                        .setText(R.id.tvOutValue, "缺${item.local_count - item.product_total_count}")
                        .setGone(R.id.tvOutValue, true)
            } else {
                helper.setText(R.id.tvMaxValue, "库存:${item.product_total_count}")
                        .setText(R.id.tvOutValue, "")
                        .setGone(R.id.tvOutValue, false)
            }
        }

        // The stock block is shown only for non-custom items whose activityType is neither 2 nor
        // 6. setVisible(false) keeps the block's space rather than removing it.
        if (item.is_custom == 0 && item.activityType != 2 && item.activityType != 6) {
            helper.setVisible(R.id.llStockView, true)
        } else {
            helper.setVisible(R.id.llStockView, false)
        }

        val mAmountView = helper.getView<AmountView>(R.id.amountView)
        // Caps the counter at local_add_max_value, which is separate from product_total_count used
        // for the stock text.
        mAmountView.setGoods_storage(item.local_add_max_value)
        // The old listener is removed first, so setting the count cannot report through a listener
        // left from the item this recycled view showed before.
        mAmountView.setOnAmountChangeListener(null)
        mAmountView.setAmountEdtCount(item.local_count)
        // An order_quantity_type of 1 disables typing in the count field.
        mAmountView.setAmountEdtEnable(item.order_quantity_type != 1)
        // At a count of 0 the minus button is disabled, so it cannot push the count below zero.
        if (item.local_count == 0) {
            mAmountView.setSubtractButtonEnable(false)
        } else {
            mAmountView.setSubtractButtonEnable(true)
        }
        // With cursor and focus disabled, taps reach the click listener below instead of opening
        // editing in place.
        mAmountView.amoutEdt.isCursorVisible = false
        mAmountView.amoutEdt.isFocusable = false
        mAmountView.amoutEdt.isFocusableInTouchMode = false
        mAmountView.amoutEdt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                LogUtils.d("amoutEdt:click")
                if (onSkuEdiTexttClickListener != null) {
                    // layoutPosition is read at click time, so it reflects the row's current
                    // position rather than its position when bound.
                    onSkuEdiTexttClickListener!!.onEditClick(helper.layoutPosition, item, mAmountView.amoutEdt)
                }
            }
        })
        // Attached only after the count was set, so only later changes reach onCountChange.
        mAmountView.setOnAmountChangeListener(object : AmountView.OnAmountChangeListener {
            override fun onAmountChange(view: View, amount: Int) {
                if (onSkuCountChangeListener != null) {
                    onSkuCountChangeListener!!.onCountChange(item, amount)
                }
            }
        })
    }

    interface OnSkuEdiTexttClickListener {
        fun onEditClick(position: Int, item: SkuNewBean, editView: EditText)
    }
}
