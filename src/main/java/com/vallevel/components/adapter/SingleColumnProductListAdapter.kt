/*
 * Gives CustomComponentProductListAdapter the row layout product_item_single_column. Binding hands
 * each product to the holder's bindData, and the position is not used.
 */
package com.vallevel.components.adapter

import android.view.ViewGroup
import com.vallevel.components.R
import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.viewholder.ComponentProductViewHolder
import com.vallevel.components.viewholder.SimpleProductViewHolder

/**
 * Products one to a row (picture left, texts right).
 */
class SingleColumnProductListAdapter : CustomComponentProductListAdapter() {

    /**
     * viewType is ignored, so every holder made here is a SimpleProductViewHolder product row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentProductViewHolder {
        return SimpleProductViewHolder(R.layout.product_item_single_column, parent)
    }

    override fun onBindViewHolder(holder: ComponentProductViewHolder, product: ComponentProduct, position: Int) {
        holder.bindData(product)
    }
}
