/*
 * Shows a single order-state header row: the state name and icon, the pay amount for state 1, a
 * remark, and a live countdown line. submit stores the order and triggers a rebind. The holder
 * draws the order in bindData and keeps it in bindingData for the countdown observer. The adapter
 * ties that observer to the row's time on screen, adding it when the view is attached and removing
 * it when detached. The ticks come from remainTimeLiveData of an OrderDetailViewModel shared
 * through activityHost.
 */
package com.vallevel.platform.module.orderdetail.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.viewholder.AutoInflateViewHolder
import com.vallevel.library.utils.TimeUtil
import com.vallevel.platform.R
import com.vallevel.platform.module.orderdetail.OrderDetailViewModel
import com.vallevel.platform.module.orderdetail.entity.OrderDetailInfo

internal class OrderDetailHeaderItemAdapter : OrderDetailItemAdapter() {
    private var orderDetail: OrderDetailInfo? = null

    override fun submit(data: Any?) {
        // Any value that is not an OrderDetailInfo, including null, is stored as null. The row
        // still exists because the count stays 1, and bindData then leaves the views unchanged.
        orderDetail = data as? OrderDetailInfo
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HeaderItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as HeaderItemViewHolder
        holder.bindData(orderDetail)
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * The observer is added here and removed on detach, so a header that is off screen gets no
     * ticks.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder as HeaderItemViewHolder
        holder.startCountDown()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder as HeaderItemViewHolder
        holder.stopCountDown()
    }

    private class HeaderItemViewHolder(parent: ViewGroup) : AutoInflateViewHolder(R.layout.order_detail_state_header_item, parent) {
        private val tvState = findViewById<TextView>(R.id.tv_state_name)
        private val tvPayAmount = findViewById<TextView>(R.id.tv_pay_amount)
        private val tvRemark = findViewById<TextView>(R.id.tv_remark)
        private val ivState = findViewById<ImageView>(R.id.iv_order_state)
        /**
         * Scoped to activityHost as store owner, so this holder gets the same view model instance,
         * and the same countdown LiveData, that this owner gives any other caller.
         */
        private val viewModel = ViewModelProvider(activityHost as ViewModelStoreOwner)[OrderDetailViewModel::class.java]
        private var bindingData: OrderDetailInfo? = null

        /**
         * Rewrites the remark on each tick, but only when the bound state has a positive cancel or
         * confirm countdown; ticks that arrive before any bind do nothing. Each tick is divided by
         * 1000 before formatting, so a value of 90000 becomes secondToTime(90). If both countdowns
         * are positive, the confirm text is written second and is the one shown.
         */
        private var countDownObserver = Observer<Long> { l ->
            bindingData?.stateInfo?.let { stateInfo ->
                stateInfo.cancelCountDownSeconds?.let {
                    if (it > 0)
                        tvRemark.text = tvRemark.context.getString(R.string.order_pay_left, TimeUtil.secondToTime(l / 1000))
                }
                stateInfo.confirmCountDownSeconds?.let {
                    if (it > 0)
                        tvRemark.text = tvRemark.context.getString(R.string.order_confirm_left, TimeUtil.secondToTime(l / 1000))
                }
            }
        }

        fun startCountDown() {
            viewModel.remainTimeLiveData.observe(activityHost as LifecycleOwner, countDownObserver)
        }

        fun stopCountDown() {
            viewModel.remainTimeLiveData.removeObserver(countDownObserver)
        }

        fun bindData(orderDetail: OrderDetailInfo?) {
            // A null order leaves the views and bindingData as they were after the previous bind.
            orderDetail ?: return
            bindingData = orderDetail
            orderDetail.stateInfo?.apply {
                // Name and remark are written only when non-null, so a null keeps whatever text
                // the reused view already held.
                stateName?.let { tvState.text = it }
                if (state == 1) {
                    tvPayAmount.visibility = View.VISIBLE
                    payAmount?.let {
                        tvPayAmount.text = activityHost.getString(R.string.money_string, it)
                    }
                } else {
                    tvPayAmount.visibility = View.GONE
                }
                remark?.let { tvRemark.text = it }

                // order state code -> state icon
                val context = ivState.context
                // Codes 1 to 6 each pick their own drawable; any other value clears the icon so a
                // recycled view does not keep an old one.
                when (state) {
                    1 -> ivState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_order_payment))
                    2 -> ivState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_order_send_out))
                    3 -> ivState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_order_collect2))
                    4 -> ivState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_order_return))
                    5 -> ivState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_order_success))
                    6 -> ivState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_order_close))
                    else -> ivState.setImageDrawable(null)
                }
            }
        }
    }
}
