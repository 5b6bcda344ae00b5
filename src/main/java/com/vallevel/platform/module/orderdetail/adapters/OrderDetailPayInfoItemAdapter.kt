/*
 * Shows one row of payment details for an order: the order number with a copy button, the create
 * date, the pay date, the pay type, and an entry that opens OrderListPageActivity. submit stores
 * the order and triggers a rebind. bindData then fills every view from baseInfo and userService.
 */
package com.vallevel.platform.module.orderdetail.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.viewholder.AutoInflateViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.module.main.my.order.OrderListPageActivity
import com.vallevel.platform.module.orderdetail.entity.OrderDetailInfo
import com.vallevel.platform.utils.ClipboardManagerUtil

internal class OrderDetailPayInfoItemAdapter : OrderDetailItemAdapter() {
    private var orderDetail: OrderDetailInfo? = null

    override fun submit(data: Any?) {
        orderDetail = data as? OrderDetailInfo
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PayInfoItemViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PayInfoItemViewHolder
        holder.bindData(orderDetail)
    }

    /**
     * The views are looked up once per holder, and bindData only changes their text, visibility
     * and listeners.
     */
    class PayInfoItemViewHolder(parent: ViewGroup) : AutoInflateViewHolder(R.layout.order_detail_pay_info_item, parent) {
        val orderNumberTv: TextView = itemView.findViewById(R.id.tv_order_detail_id)
        val dateTv: TextView = itemView.findViewById(R.id.tv_order_detail_create_date)
        val copy: View = itemView.findViewById(R.id.btn_order_detail_copy)
        val payDateTitleTv: TextView = itemView.findViewById(R.id.tv_pay_date_title)
        val payDateNameTv: TextView = itemView.findViewById(R.id.tv_pay_date_time)
        val payTypeTitleTv: TextView = itemView.findViewById(R.id.tv_pay_type_title)
        val payTypeNameTv: TextView = itemView.findViewById(R.id.tv_pay_type_name)
        val rl_see_product_listed: RelativeLayout = itemView.findViewById(R.id.rl_see_product_listed)

        fun bindData(orderDetail: OrderDetailInfo?) {
            // With no order or no baseInfo the method returns without touching the views, so a
            // reused holder keeps its previous content.
            orderDetail?.baseInfo?.let { baseInfo ->
                orderNumberTv.text = baseInfo.get_orderNumber()
                // The listener is replaced on each bind and reads the number from the baseInfo
                // captured here, so the copied value matches the displayed one.
                copy.setOnClickListener {
                    ClipboardManagerUtil.clipboard(baseInfo.get_orderNumber())
                }
                // A null createDate becomes empty text, so a date from an earlier bind is not left
                // on screen.
                if (baseInfo.createDate != null) {
                    dateTv.text = baseInfo.createDate
                } else {
                    dateTv.text = ""
                }

                // Pay date and pay type each hide their title and value together when null, and
                // show both otherwise.
                if (null == baseInfo.payDate) {
                    payDateTitleTv.visibility = View.GONE
                    payDateNameTv.visibility = View.GONE
                } else {
                    payDateNameTv.text = baseInfo.payDate
                    payDateTitleTv.visibility = View.VISIBLE
                    payDateNameTv.visibility = View.VISIBLE
                }
                if (null == baseInfo.payType) {
                    payTypeTitleTv.visibility = View.GONE
                    payTypeNameTv.visibility = View.GONE
                } else {
                    payTypeNameTv.text = baseInfo.payType
                    payTypeTitleTv.visibility = View.VISIBLE
                    payTypeNameTv.visibility = View.VISIBLE
                }

                // Without userService the entry is always hidden.
                if (orderDetail.userService != null) {
                    val scheduleBtn = orderDetail.userService!!.isScheduleBtn
                    // Only an explicit 0 hides the entry; null, 1 or any other value shows it. For
                    // example, isScheduleBtn = 0 gives GONE and null gives VISIBLE.
                    if (scheduleBtn == null || scheduleBtn != 0) {
                        rl_see_product_listed.visibility = View.VISIBLE
                        rl_see_product_listed.setOnClickListener {
                            OrderListPageActivity.lunch(
                                itemView.context,
                                baseInfo.get_orderNumber()
                            )
                        }
                    } else {
                        rl_see_product_listed.visibility = View.GONE
                    }
                } else {
                    rl_see_product_listed.visibility = View.GONE
                }
            }
        }
    }
}
