/*
 * Binds every product through SpecialSaleProductViewHolder and also tells the holder whether it is
 * the last row; all other list behaviour comes from CustomComponentProductListAdapter.
 */
package com.vallevel.components.adapter

import android.view.ViewGroup

import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.viewholder.ComponentProductViewHolder
import com.vallevel.components.viewholder.SpecialSaleProductViewHolder

class SpecialSaleProductListAdapter : CustomComponentProductListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentProductViewHolder {
        return SpecialSaleProductViewHolder(parent)
    }

    /**
     * The cast holds because onCreateViewHolder creates only SpecialSaleProductViewHolder.
     * Example: with 4 items, only position 3 gets true.
     */
    override fun onBindViewHolder(
            holder: ComponentProductViewHolder,
            product: ComponentProduct,
            position: Int
    ) {
        (holder as SpecialSaleProductViewHolder).bindData(product, position == itemCount - 1)
    }
}
