/*
 * Shows one card with an order's money breakdown. submit keeps its argument only when it is an
 * OrderDetailInfo and then asks for a full rebind. The adapter always reports one row. Its holder
 * copies amountInfo fields into text views and shows or hides each optional row depending on
 * whether that amount is present. It also wires taps on the coupon and product-service titles and
 * icons to dialogs, which are shown through activityHost's fragment manager.
 */
package com.vallevel.platform.module.orderdetail.adapters

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.components.viewholder.AutoInflateViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.module.orderdetail.entity.OrderDetailInfo
import com.vallevel.platform.v2.ui.common.order.OrderCouponDialog
import com.vallevel.platform.v2.ui.common.order.OrderProductServiceDialog
import com.dorletec.util.formatter.PriceFormatter

class OrderDetailAmountItemAdapter : OrderDetailItemAdapter() {

    /**
     * Stays null until submit receives an OrderDetailInfo; the single row still exists meanwhile
     * and its bind does nothing.
     */
    private var orderDetail: OrderDetailInfo? = null

    override fun submit(data: Any?) {
        // The safe cast turns data of any other type into null instead of throwing, so a wrong
        // submit blanks the source rather than crashing.
        orderDetail = data as? OrderDetailInfo
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ShipItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ShipItemViewHolder).bindData(orderDetail)
    }

    /**
     * Fixed at one even before any submit, so the card layout is inflated and bound with no detail
     * yet.
     */
    override fun getItemCount(): Int = 1


    /**
     * Looks up every view once when the holder is created; bindData only writes into these cached
     * references.
     */
    private class ShipItemViewHolder(parent: ViewGroup) :
        AutoInflateViewHolder(R.layout.order_detail_amount_item, parent) {


        val tvDiscount = itemView.findViewById<TextView>(R.id.tvDiscount)
        val tvProductMoney = itemView.findViewById<TextView>(R.id.tv_order_detail_product_money)
        val tvLogisticsMoney = itemView.findViewById<TextView>(R.id.tv_order_detail_logistics_money)

        val dfView = itemView.findViewById<View>(R.id.view_df)
        val tvDfMoney = itemView.findViewById<TextView>(R.id.tv_order_detail_df_money)

        val serviceView = itemView.findViewById<View>(R.id.view_service_money)
        val tvServiceMoney = itemView.findViewById<TextView>(R.id.tv_order_detail_service_money)

        //派赠品
        val productServiceView = itemView.findViewById<View>(R.id.view_product_service)
        val tvOrderDetailProductServiceMoney = itemView.findViewById<TextView>(R.id.tv_order_detail_product_service_money)


        val tvCouponTitle = itemView.findViewById<TextView>(R.id.tv_coupon_title)
        val tvProductServiceTitle = itemView.findViewById<TextView>(R.id.tv_product_service_title)

        val ivCouponDialog = itemView.findViewById<ImageView>(R.id.iv_coupon_dialog)
        val ivProductServiceDialog = itemView.findViewById<ImageView>(R.id.iv_product_service_dialog)

        val tvCount = itemView.findViewById<TextView>(R.id.tv_product_count)
        val tvOrderAmount = itemView.findViewById<TextView>(R.id.tv_order_amount)
        val tvRemark = itemView.findViewById<TextView>(R.id.tv_pay_info)

        val couponView = itemView.findViewById<View>(R.id.view_coupon)
        val tvCouponMoney = itemView.findViewById<TextView>(R.id.tv_order_detail_coupon_money)

        @SuppressLint("SetTextI18n")
        fun bindData(orderDetail: OrderDetailInfo?) {
            // Returning here leaves whatever the views showed before untouched, including the
            // reset below.
            if (orderDetail == null) return

            //先重置各项显示
            tvDiscount.text = ""
            tvProductMoney.text = ""
            tvLogisticsMoney.text = ""
            dfView.visibility = View.GONE
            serviceView.visibility = View.GONE
            productServiceView.visibility = View.GONE
            tvCount.text = ""
            tvOrderAmount.text = ""
            tvRemark.text = ""
            couponView.visibility = View.GONE
            tvCouponMoney.text = ""

            // Every row below depends on amountInfo. When it is null, the card stays in the reset
            // state and the coupon listeners are never attached.
            val amountInfo = orderDetail.amountInfo

            amountInfo?.let {
                // The discount goes through a string resource with the value formatted by
                // PriceFormatter; a null discount leaves the text empty.
                it.platformDiscountAmount?.let { amount ->
                    tvDiscount.text =
                        tvDiscount.context.getString(R.string.tk_discount_msg, PriceFormatter.forDecimal(amount))
                } ?: kotlin.run {
                    tvDiscount.text = ""
                }
                it.productAmount?.let { amount ->
                    tvProductMoney.text =
                        tvProductMoney.context.getString(
                            R.string.money_string, PriceFormatter.forDecimal(amount)
                        )
                }
                // The coupon row appears only when a coupon discount value exists. Its amount uses
                // money_reduce_string, while the other money rows use money_string.
                it.tkCouponDiscountMoney?.let { amount ->

                    //优惠券
                    couponView.visibility = View.VISIBLE
                    tvCouponMoney.text =
                        tvCouponMoney.context.getString(
                            R.string.money_reduce_string, PriceFormatter.forDecimal(amount)
                        )
                } ?: kotlin.run {
                    couponView.visibility = View.GONE
                }

                it.exAmount?.let { amount ->
                    tvLogisticsMoney.text =
                        tvLogisticsMoney.context.getString(
                            R.string.money_string, PriceFormatter.forDecimal(amount)
                        )
                }
                // Like the service and product-service rows below, this row is visible only when
                // its amount is non-null. A zero amount is still shown.
                it.dfAmount?.let { amount ->
                    dfView.visibility = View.VISIBLE
                    tvDfMoney.text =
                        tvDfMoney.context.getString(
                            R.string.money_string, PriceFormatter.forDecimal(amount)
                        )
                } ?: kotlin.run {
                    dfView.visibility = View.GONE
                }
                it.serviceAmount?.let { amount ->
                    serviceView.visibility = View.VISIBLE
                    tvServiceMoney.text =
                        tvServiceMoney.context.getString(
                            R.string.money_string, PriceFormatter.forDecimal(amount)
                        )
                } ?: kotlin.run {
                    serviceView.visibility = View.GONE
                }
                it.orderProductServiceMoney?.let { amount ->

                    //派赠品
                    productServiceView.visibility = View.VISIBLE
                    tvOrderDetailProductServiceMoney.text =
                        tvOrderDetailProductServiceMoney.context.getString(
                            R.string.money_string, PriceFormatter.forDecimal(amount)
                        )
                } ?: kotlin.run {
                    productServiceView.visibility = View.GONE
                }
                // A count of 3 is shown as "共3件"; with no count the text stays empty from the
                // reset.
                it.count?.let { count ->
                    tvCount.text = "共" + count.toInt() + "件"
                }
                it.orderAmount?.let { amount ->
                    tvOrderAmount.text =
                        tvOrderAmount.context.getString(
                            R.string.money_string, PriceFormatter.forDecimal(amount)
                        )
                }

                // Remark is the only row whose visibility is toggled here. The reset only clears
                // its text, so both branches set visibility explicitly. A remark "paid" would be
                // shown as "(paid)".
                if (it.remark.isNullOrEmpty()) {
                    tvRemark.text = ""
                    tvRemark.visibility = View.GONE
                } else {
                    tvRemark.text = "(" + it.remark + ")"
                    tvRemark.visibility = View.VISIBLE
                }


                // The icon and the title open the same dialog, tagged with the dialog's simple
                // class name. The lambda reads amountInfo from the captured detail when tapped,
                // not at bind time.
                ivCouponDialog.setOnClickListener {
                    OrderCouponDialog.newInstance(orderDetail.amountInfo!!)
                        .show(activityHost.supportFragmentManager, OrderCouponDialog::class.java.simpleName)
                }

                tvCouponTitle.setOnClickListener {
                    OrderCouponDialog.newInstance(orderDetail.amountInfo!!)
                        .show(activityHost.supportFragmentManager, OrderCouponDialog::class.java.simpleName)
                }

            }

            // Unlike the coupon listeners, these are attached whether or not amountInfo exists.
            // They pass the detail's orderProductServiceList to the dialog.
            ivProductServiceDialog.setOnClickListener {
                OrderProductServiceDialog.newInstance(orderDetail.orderProductServiceList!!)
                    .show(activityHost.supportFragmentManager, OrderProductServiceDialog::class.java.simpleName)
            }

            tvProductServiceTitle.setOnClickListener {
                OrderProductServiceDialog.newInstance(orderDetail.orderProductServiceList!!)
                    .show(activityHost.supportFragmentManager, OrderProductServiceDialog::class.java.simpleName)
            }
        }
    }

}
