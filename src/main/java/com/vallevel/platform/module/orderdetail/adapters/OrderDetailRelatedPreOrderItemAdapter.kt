/*
 * Shows one card that links an order to its related pre-order: the pre-order number, product
 * count, earnest amount as a price and a discount-percent hint. submit stores the order detail and
 * refreshes the list. The single view holder binds it and keeps a reference, so the click listener
 * on the title reads the pre-order number when tapped and opens PreOrderDetailActivity.
 */
package com.vallevel.platform.module.orderdetail.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.components.viewholder.AutoInflateViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.module.main.my.preorder.PreOrderDetailActivity
import com.vallevel.platform.module.orderdetail.entity.OrderDetailInfo
import com.dorletec.util.formatter.PriceFormatter

class OrderDetailRelatedPreOrderItemAdapter : OrderDetailItemAdapter() {
    /**
     * Null until submit runs. The adapter still reports one row, so the card is created before
     * data arrives and keeps its inflated text.
     */
    private var orderDetail: OrderDetailInfo? = null
    override fun submit(data: Any?) {
        // Input of any other type becomes null instead of throwing.
        orderDetail = data as? OrderDetailInfo
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RelatedPreOrderItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RelatedPreOrderItemViewHolder).bindData(orderDetail)
    }

    override fun getItemCount(): Int {
        // Always exactly one row, whatever was submitted.
        return 1
    }

    private class RelatedPreOrderItemViewHolder constructor(parent: ViewGroup) : AutoInflateViewHolder(R.layout.order_detail_related_pre_order_item, parent) {
        val tvOrderNumber: TextView = findViewById(R.id.tv_pre_order_number)
        val tvOrderCount: TextView = findViewById(R.id.tv_product_count)
        val tvOrderDisposeAmount: TextView = findViewById(R.id.tv_dispose_amount)
        val tvOrderDisposePercent: TextView = findViewById(R.id.tv_dispose_amount_hint)
        val tvTitle: TextView = findViewById(com.vallevel.library.R.id.tv_title)
        private var bindingData: OrderDetailInfo? = null

        fun bindData(orderDetail: OrderDetailInfo?) {
            // Nothing is bound or remembered when the order or its preOrderInfo is null. A
            // recycled holder then keeps its previous text and bindingData.
            orderDetail?.preOrderInfo?.also { relatedPreOrder ->
                this@RelatedPreOrderItemViewHolder.bindingData = orderDetail
                tvOrderNumber.text = relatedPreOrder.orderNumber
                tvOrderCount.text = activityHost.getString(R.string.number_string, relatedPreOrder.count?.toString())
                // A missing earnest amount falls back to "0.00", so the field shows a zero price
                // instead of staying blank.
                tvOrderDisposeAmount.text = PriceFormatter.formatDecimal(activityHost, relatedPreOrder.earnestAmount
                        ?: "0.00", false)
                tvOrderDisposePercent.text = activityHost.getString(R.string.tk_order_detail_pre_earnest, relatedPreOrder.discountPercent)
            }
        }

        /**
         * The listener reads bindingData at click time, so it always follows the latest successful
         * bind. Before any such bind, a tap does nothing.
         */
        private val navAction: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                bindingData?.preOrderInfo?.orderNumber?.also { PreOrderDetailActivity.lunch(activityHost, it) }
            }
        }

        init {
            // Only the title view navigates; the rest of the card does not respond to taps.
            tvTitle.setOnClickListener(navAction)
        }
    }
}
