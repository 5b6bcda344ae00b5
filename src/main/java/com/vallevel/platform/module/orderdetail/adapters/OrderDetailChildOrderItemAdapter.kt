/*
 * Lists an order's child orders as cards. submit replaces dataSet with the child list of the given
 * detail; the list is empty when the data is not an OrderDetailInfo or has no list. Each row shows
 * the child's number, amount, count, warehouse and address as labelled text, and the last row gets
 * a bottom-rounded background. Each row's button opens OrderDetailFragment for that child's order
 * number.
 */
package com.vallevel.platform.module.orderdetail.adapters

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.components.viewholder.AutoInflateViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.module.orderdetail.OrderDetailFragment
import com.vallevel.platform.module.orderdetail.entity.ChildOrderInfo
import com.vallevel.platform.module.orderdetail.entity.OrderDetailInfo
import com.vallevel.platform.v2.utils.NavHelper

class OrderDetailChildOrderItemAdapter : OrderDetailItemAdapter() {

    private var orderDetail: OrderDetailInfo? = null

    /**
     * Cleared and refilled on every submit; its size is the item count and its last index marks
     * the final row.
     */
    private val dataSet = mutableListOf<ChildOrderInfo>()

    override fun submit(data: Any?) {
        orderDetail = data as? OrderDetailInfo
        dataSet.clear()
        dataSet.addAll(orderDetail?.childOrderList ?: listOf())
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChildOrderItemViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * Only the row at the last index, size − 1, is flagged as last; with three children, only
     * position 2 is.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ChildOrderItemViewHolder).bindData(dataSet[position], position == dataSet.size - 1)
    }

    private class ChildOrderItemViewHolder(parent: ViewGroup) :
        AutoInflateViewHolder(R.layout.order_detail_paid_sub_order_item, parent) {

        /**
         * Written by bindData and read by the click listener when tapped, so a recycled holder
         * navigates to the child it currently shows.
         */
        private var bindingData: ChildOrderInfo? = null

        private val tvNumber = findViewById<TextView>(R.id.tv_number)

        private val tvAmount: TextView = findViewById(R.id.tv_amount)
        private val tvCount: TextView = findViewById(R.id.tv_count)
        private val tvShipWarehouse: TextView = findViewById(R.id.tv_ship_warehouse)
        private val tvShipAddress: TextView = findViewById(R.id.tv_ship_address)
        private val btnViewDetail: Button = findViewById(R.id.btn_view_detail)

        /**
         * One builder is shared by all build methods; each clears it before appending, so labels
         * from an earlier call never pile up.
         */
        private val spanTextBuilder = SpannableStringBuilder()


        /**
         * Created once per holder and registered in init. A holder with no bound data, or a child
         * with a null order number, navigates with "-1".
         */
        private val viewDetailAction = object : View.OnClickListener {
            override fun onClick(v: View?) {
                val numberString = bindingData?.orderNumber ?: "-1"
                val bundle = OrderDetailFragment.buildArguments(numberString)
                NavHelper.navToCommonFragmentDestination(
                    activityHost,
                    OrderDetailFragment::class.java,
                    "订单详情",
                    bundle
                )
            }

        }

        init {
            btnViewDetail.setOnClickListener(viewDetailAction)
        }

        fun bindData(orderDetail: ChildOrderInfo, isLast: Boolean = false) {
            bindingData = orderDetail
            tvNumber.text = buildNumberText()
            tvAmount.text = buildAmountText()
            tvCount.text = buildCountText()
            tvShipWarehouse.text = buildShipWarehouseText()
            tvShipAddress.text = buildShipAddressText()
            // Both branches are needed because holders are reused. Without the else, a row that
            // was once last would keep its rounded bottom.
            if (isLast) {
                itemView.setBackgroundResource(R.drawable.white_background_bottom_radius_10dp)
            } else {
                itemView.setBackgroundColor(Color.WHITE)
            }

        }

        private fun buildNumberText(): CharSequence {
            spanTextBuilder.clear()
            return spanTextBuilder.append("订单号：")
                .append(bindingData?.orderNumber)
        }

        private fun buildAmountText(): CharSequence {
            spanTextBuilder.clear()
            // Only the appended value carries the colour span. An amount of 12.5 gives "金额：12.5元",
            // with "12.5元" in sAmountTextColor.
            return spanTextBuilder.append(
                "金额：",
            ).append(
                bindingData?.orderAmount.toString() + '元',
                ForegroundColorSpan(sAmountTextColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        private fun buildCountText(): CharSequence {
            spanTextBuilder.clear()
            // A count of 2 gives "数量：2件".
            return spanTextBuilder.append("数量：")
                .append(bindingData?.count?.toString())
                .append("件")
        }

        private fun buildShipWarehouseText(): CharSequence {
            spanTextBuilder.clear()
            return spanTextBuilder.append("发货仓：")
                .append(bindingData?.warehouseName)
        }

        private fun buildShipAddressText(): CharSequence {
            spanTextBuilder.clear()
            return spanTextBuilder.append("发货地：")
                .append(bindingData?.warehouseAddress)
        }

        companion object {
            private val sAmountTextColor = Color.parseColor("#FF4E00")
        }
    }
}
