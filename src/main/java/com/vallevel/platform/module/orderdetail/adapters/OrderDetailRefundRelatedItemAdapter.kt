/*
 * Shows one tappable row that opens the related refund list for the bound order through NavHelper.
 * submit stores the order and triggers a rebind. bindData records the order in bindingData and
 * turns the row click on or off.
 */
package com.vallevel.platform.module.orderdetail.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.viewholder.AutoInflateViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.module.orderdetail.entity.OrderDetailInfo
import com.vallevel.platform.v2.utils.NavHelper

internal class OrderDetailRefundRelatedItemAdapter : OrderDetailItemAdapter() {
    private var orderDetail: OrderDetailInfo? = null

    override fun submit(data: Any?) {
        orderDetail = data as? OrderDetailInfo
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RefundRelatedItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RefundRelatedItemViewHolder
        holder.bindData(orderDetail)
    }

    override fun getItemCount(): Int {
        return 1
    }

    private class RefundRelatedItemViewHolder(parent: ViewGroup) : AutoInflateViewHolder(R.layout.order_detail_refund_related_item, parent) {
        private var bindingData: OrderDetailInfo? = null

        /**
         * Built once per holder, it reads bindingData at click time, so each rebind changes the
         * target without a new listener. A null order number is sent as "-1".
         */
        val navAction = View.OnClickListener {
            NavHelper.navToOrderRelatedRefundList(activityHost as Context, bindingData?.orderNumber ?: "-1")
        }

        fun bindData(orderDetail: OrderDetailInfo?) {
            bindingData = orderDetail
            // With no order, the click listener is removed so the row cannot open a previous
            // order's list, and return leaves bindData early.
            orderDetail ?: let {
                itemView.setOnClickListener(null)
                return
            }
            itemView.setOnClickListener(navAction)
        }
    }
}
