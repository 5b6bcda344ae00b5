/*
 * Shows one row with the order's shipping details: the latest logistics status and its time, plus
 * the receiver's name, phone and address. The logistics block is hidden when the order has no
 * express info. Otherwise tapping it calls LogisticsActivity.lunch with the order number. submit
 * stores the order and refreshes; the holder does all the binding.
 */
package com.vallevel.platform.module.orderdetail.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.components.viewholder.AutoInflateViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.module.main.my.order.LogisticsActivity
import com.vallevel.platform.module.orderdetail.entity.OrderDetailInfo

class OrderDetailShipItemAdapter : OrderDetailItemAdapter() {
    /**
     * Null until submit, or when submitted data is not an OrderDetailInfo. The single row then
     * binds nothing.
     */
    private var orderDetail: OrderDetailInfo? = null

    override fun submit(data: Any?) {
        orderDetail = data as? OrderDetailInfo
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ShipItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ShipItemViewHolder).bindData(orderDetail)
    }

    override fun getItemCount(): Int {
        // Always one row, even before data is submitted.
        return 1
    }

    private class ShipItemViewHolder(parent: ViewGroup) : AutoInflateViewHolder(R.layout.order_detail_ship_item, parent) {
        val expressLogTv: TextView = itemView.findViewById(R.id.tv_order_log_info)
        val expressLastDateTv: TextView = itemView.findViewById(R.id.tv_order_log_date)
        val addressBaseInfo: TextView = itemView.findViewById(R.id.tv_order_detail_name_phone)
        val addressDetailInfo: TextView = itemView.findViewById(R.id.tv_order_detail_address_info)
        val exView: View = itemView.findViewById(R.id.rl_order_detail_log_info)

        fun bindData(orderDetail: OrderDetailInfo?) {
            // A null order leaves every view as it was.
            orderDetail?.also { o ->
                val receiveInfo = o.receiveInfo
                val expressInfo = o.expressInfo
                // GONE removes the logistics block from layout, so it takes no space when there is
                // no express info.
                if (expressInfo == null) {
                    exView.visibility = View.GONE
                } else {
                    // Null time or status skips the assignment, so a recycled holder can keep text
                    // from an earlier bind.
                    expressInfo.timeString?.also { expressLastDateTv.setText(it) }
                    expressInfo.status?.also { expressLogTv.text = it }
                    // A new listener is set on each bind and captures this bind's order, so a tap
                    // uses the current order number.
                    exView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            LogisticsActivity.lunch(activityHost, o.orderNumber)
                        }
                    })
                    // Visibility is set back explicitly because an earlier bind of this holder may
                    // have hidden the block.
                    exView.visibility = View.VISIBLE
                }
                // Name and phone share one line, separated by spaces; the address goes in its own
                // view.
                receiveInfo?.also { v ->
                    addressBaseInfo.text = "${v.receiverName}    ${v.receiverPhone}"
                    addressDetailInfo.text = v.receiverAddress
                }
            }
        }
    }

}
