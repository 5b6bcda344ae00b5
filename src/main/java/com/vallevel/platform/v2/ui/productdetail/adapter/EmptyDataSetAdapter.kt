/*
 * Adds one empty-pictures row at the end of a list while isEmpty is true, and none otherwise; the
 * holder has nothing to bind.
 */
package com.vallevel.platform.v2.ui.productdetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.R

/**
 * "暂无商品详情" at the end of the page while the product has no detail pictures.
 */
class EmptyDataSetAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var isEmpty = false

    fun summit(isEmpty: Boolean) {
        // Notifies only on a change, so calling summit(true) twice makes one refresh and one row.
        if (this.isEmpty != isEmpty) {
            this.isEmpty = isEmpty
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.product_detail_empty_images, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun getItemCount(): Int = if (isEmpty) 1 else 0
}
