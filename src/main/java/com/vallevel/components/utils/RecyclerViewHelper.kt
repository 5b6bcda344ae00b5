package com.vallevel.components.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Lookups on a RecyclerView whatever its layout manager.
 */
class RecyclerViewHelper(private val recyclerView: RecyclerView) {

    /** The adapter position of the first visible item; NO_POSITION when none is laid out. */
    fun findFirstVisibleItemPosition(): Int {
        return when (val layoutManager = recyclerView.layoutManager) {
            is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            is StaggeredGridLayoutManager ->
                layoutManager.findFirstVisibleItemPositions(null).minOrNull() ?: RecyclerView.NO_POSITION
            else -> if (recyclerView.childCount > 0)
                recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) else RecyclerView.NO_POSITION
        }
    }

    /** The holder of the first visible item, or null when nothing is shown. */
    fun findFirstVisibleViewHolder(): RecyclerView.ViewHolder? {
        val position = findFirstVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) return null
        return recyclerView.findViewHolderForAdapterPosition(position)
    }
}
