/*
 * Supplies ProductItem rows to a RecyclerView; ListAdapter compares each submitted list with
 * ProductItem.DIFF_CALLBACK, so only the rows that changed are rebound.
 */
package com.vallevel.imagesearch.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.vallevel.imagesearch.holder.ProductItemViewHolder
import com.vallevel.imagesearch.model.ProductItem

class ProductItemAdapter :
    ListAdapter<ProductItem, ProductItemViewHolder>(ProductItem.DIFF_CALLBACK) {

    /**
     * All rows share one view type, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductItemViewHolder {
        return ProductItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ProductItemViewHolder, position: Int) {
        val data = getItem(position)
        holder.bindData(data)
    }
}
