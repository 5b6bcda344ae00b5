/*
 * Base for order-detail row adapters; submit passes untyped data for casting.
 */
package com.vallevel.platform.module.orderdetail.adapters

import androidx.recyclerview.widget.RecyclerView

abstract class OrderDetailItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    abstract fun submit(data: Any?)
}
