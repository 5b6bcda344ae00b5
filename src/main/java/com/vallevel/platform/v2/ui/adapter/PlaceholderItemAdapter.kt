/*
 * Supplies a RecyclerView with exactly one blank row whose height is a fixed dp value converted to
 * pixels. The pixel height is computed on first holder creation and kept in the adapter, so the
 * holder's init block can read it.
 */
package com.vallevel.platform.v2.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.viewholder.AutoInflateViewHolder
import com.dorletec.util.android.DisplayUtil

class PlaceholderItemAdapter(val heightSpaceDp: Float = 10f) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Row height in pixels; -1 marks it as not yet converted.
     */
    private var size: Int = -1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): RecyclerView.ViewHolder {
        // Converted once, before the holder is built, so its init block sees the final height.
        if (size < 0) {
            size = DisplayUtil.dp2pixel(parent.context, heightSpaceDp)
        }
        return PlaceholderItemViewHolder(parent)
    }

    override fun getItemCount(): Int = 1

    private inner class PlaceholderItemViewHolder(parent: ViewGroup) :
            AutoInflateViewHolder(android.R.layout.simple_list_item_1, parent) {
        init {
            itemView.layoutParams = itemView.layoutParams?.apply {
                this.height = size
            } ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                this.height = size
            }
        }
    }
}
