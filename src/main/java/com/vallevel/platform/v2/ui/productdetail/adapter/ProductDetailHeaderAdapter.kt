/*
 * Shows the top section of the product detail page as at most one row, bound to the product passed
 * to summit.
 */
package com.vallevel.platform.v2.ui.productdetail.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.v2.ui.productdetail.ProductInfo
import com.vallevel.platform.v2.ui.productdetail.viewholder.HeaderViewHolder

/**
 * 商品详情页 顶部
 */
class ProductDetailHeaderAdapter : RecyclerView.Adapter<HeaderViewHolder>() {

    private var viewHolder: HeaderViewHolder? = null
    private var productInfo: ProductInfo? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        // Only one holder is ever created; later create calls return the same cached instance.
        if (viewHolder == null) {
            viewHolder = HeaderViewHolder(parent)
        }
        return viewHolder!!
    }

    override fun getItemCount(): Int {
        // There is no row until summit supplies a product, and exactly one after that.
        return if (productInfo == null) 0 else 1
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        val productInfoLocal = productInfo
        if (productInfoLocal != null) {
            holder.bindData(productInfoLocal)
        }
    }

    /**
     * Replaces the product and rebinds the single row.
     */
    fun summit(productInfo: ProductInfo) {
        this.productInfo = productInfo
        notifyDataSetChanged()
    }

}
