/*
 * Shows one fixed row whose only behavior is a button that calls OrderActivity.lunch, passing
 * activityHost cast to an Activity.
 */
package com.vallevel.platform.module.orderdetail.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.viewholder.AutoInflateViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.module.main.my.order.OrderActivity
import com.vallevel.platform.module.orderdetail.entity.OrderDetailInfo

internal class OrderDetailPaidHeaderItemAdapter : OrderDetailItemAdapter() {
    private var orderDetail: OrderDetailInfo? = null

    override fun submit(data: Any?) {
        orderDetail = data as? OrderDetailInfo
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HeaderViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Nothing is bound per item: the layout is static, and the click listener is set once when the
     * holder is built.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    private class HeaderViewHolder(parent: ViewGroup) : AutoInflateViewHolder(R.layout.order_detail_paid_header_item, parent) {
        private val btnNavToOrderList = findViewById<Button>(R.id.btn_nav_to_order_list)
        /**
         * The cast throws ClassCastException at click time if activityHost is not an Activity.
         */
        private val navAction = View.OnClickListener {
            OrderActivity.lunch(activityHost as Activity)
        }

        init {
            btnNavToOrderList.setOnClickListener(navAction)
        }
    }
}
