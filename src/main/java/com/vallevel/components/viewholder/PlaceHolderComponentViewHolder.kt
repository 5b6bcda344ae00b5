package com.vallevel.components.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.model.PageComponent

/**
 * The row of a component the app cannot show (or the "placeholder" component): an empty row of
 * no height.
 */
class PlaceHolderComponentViewHolder(parent: ViewGroup) : CustomComponentViewHolder(
    View(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
    }
) {
    override fun bindData(component: PageComponent) {
    }
}
