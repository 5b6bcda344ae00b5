/*
 * Binds each returned SKU of a return or refund detail to one row, showing its colour, its count
 * followed by 件, the refund amount formatted by PriceFormatter inside a string resource, and a
 * deduction line. BaseQuickAdapter inflates the row layout and calls convert once for each bound
 * position.
 */
package com.vallevel.platform.adapter.main.exchange

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean
import com.dorletec.util.formatter.PriceFormatter

class ReturnRefundDetailSkuAdapter(tList: List<ReturnSkuBean>) :
    BaseQuickAdapter<ReturnSkuBean, BaseViewHolder>(R.layout.item_return_detail_sku, tList) {

    override fun convert(helper: BaseViewHolder, item: ReturnSkuBean) {
        helper.setText(R.id.tv_item_refund_cost_color, item.product_color)
            .setText(R.id.tv_item_refund_cost_count, "${item.count}件")

        helper.setText(
            R.id.tv_total_price,
            SpannableStringBuilder(
                mContext.getString(
                    R.string.tk_return_sku_money, PriceFormatter.forDecimal(item.refund_money)
                )
            )
        )

        val tvItemRefundCostSize = helper.getView<TextView>(R.id.tv_item_refund_cost_size)
        // minus_money is converted to Double, so zero or a negative amount hides the deduction
        // line. GONE also gives up the line's space, and the else branch resets a recycled row
        // that showed a deduction before.
        if (item.minus_money.toDouble() > 0) {
            tvItemRefundCostSize.visibility = View.VISIBLE
            tvItemRefundCostSize.text = SpannableStringBuilder(
                mContext.getString(
                    R.string.tk_return_sku_minus_money,
                    PriceFormatter.forDecimal(item.minus_money)
                )
            )
        } else {
            tvItemRefundCostSize.visibility = View.GONE
        }
    }
}
