package com.vallevel.components.viewholder

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A component row whose item view is a product list laid out at its full height inside the page
 * (it does not scroll on its own: the page scrolls).
 */
abstract class ExpendedProductListViewHolder(@LayoutRes layout: Int, parent: ViewGroup) :
    CustomComponentViewHolder(layout, parent) {

    init {
        (itemView as? RecyclerView)?.isNestedScrollingEnabled = false
    }
}
