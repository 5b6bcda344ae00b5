package com.vallevel.components.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One empty row at the top of a tab page's list, as high as the tab strip that floats over it, so
 * the first products are not hidden under the tabs.
 */
class TopPlaceholderAdapter(private val heightDp: Float = 40f) :
    RecyclerView.Adapter<TopPlaceholderAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = View(parent.context)
        val height = (heightDp * parent.resources.displayMetrics.density).toInt()
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        return Holder(view)
    }

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: Holder, position: Int) {
    }
}
