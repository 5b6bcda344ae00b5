/*
 * Base view holder for order detail rows. It inflates the given layout against the parent without
 * attaching it, and each subclass fills its row from the whole OrderDetailInfo in bindData.
 */
package com.vallevel.platform.module.orderdetail.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.module.orderdetail.entity.OrderDetailInfo

abstract class OrderDetailItemViewHolder(
    parent: ViewGroup,
    @LayoutRes layout: Int
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {
    abstract fun bindData(detail: OrderDetailInfo)
}
