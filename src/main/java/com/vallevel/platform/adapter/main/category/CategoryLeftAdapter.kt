/*
 * Drives the left category list, in which at most one row is marked checked. lastPosition holds
 * the checked index, and each item's isChecked flag mirrors it. Both are reset by setNewData and
 * moved by swapPosition. A tap on a row first moves the check, then reports the row's position to
 * the OnSwapClickListener.
 */
package com.vallevel.platform.adapter.main.category

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.category.CategoryParentData

class CategoryLeftAdapter : RecyclerView.Adapter<CategoryLeftAdapter.CateLeftViewHolder>() {
    private var mData = mutableListOf<CategoryParentData>()
    private var lastPosition = 0
    private var listener: OnSwapClickListener? = null
    val data get() = mData

    fun setNewData(data: List<CategoryParentData>) {
        mData.clear()
        mData.addAll(data)
        // Each reload checks the first entry; an empty list leaves nothing checked.
        lastPosition = 0
        for ((index, it) in mData.withIndex()) {
            it.isChecked = lastPosition == index
        }
        notifyDataSetChanged()
    }

    fun swapPosition(swapPosition: Int) {
        // Positions past the end and the already-checked row are ignored; moving from 0 to 3
        // clears item 0, sets item 3 and rebinds only those two rows.
        if (swapPosition < mData.size && swapPosition != lastPosition) {
            val oldPosition = lastPosition
            lastPosition = swapPosition
            mData[oldPosition].isChecked = false
            mData[swapPosition].isChecked = true
            notifyItemChanged(swapPosition)
            notifyItemChanged(oldPosition)
        }
    }

    fun setOnSwapClickListener(listener: OnSwapClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CateLeftViewHolder {
        return CateLeftViewHolder(parent)
    }

    override fun onBindViewHolder(holder: CateLeftViewHolder, position: Int) {
        holder.bindData(mData[position])
        // The position is captured when the row is bound, and the listener is notified even when
        // swapPosition ignored the tap because the row was already checked.
        holder.itemView.setOnClickListener {
            swapPosition(position)
            listener?.onSwapPosition(position)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class CateLeftViewHolder : RecyclerView.ViewHolder {
        val parentView: View
        val checkBox: View

        val titleText: TextView

        constructor(parent: ViewGroup) : this(LayoutInflater.from(parent.context).inflate(R.layout.tk_recycler_category_group, parent, false))

        constructor(view: View) : super(view) {
            parentView = view.findViewById(R.id.tv_category_group)
            titleText = view.findViewById(R.id.tv_category_group_title)
            checkBox = view.findViewById(R.id.tv_category_group_title_show)
        }

        fun bindData(data: CategoryParentData) {
            var title = data.groupName
            // Titles longer than five characters are cut to five plus "..", so "Electronics" shows
            // as "Elect..".
            if (title.isNotEmpty() && title.length > 5) {
                title = title.substring(0, 5) + ".."
            }
            titleText.text = title
            if (data.isChecked) {
                checkBox.visibility = View.VISIBLE
                parentView.setBackgroundColor(Color.parseColor("#f5f5f5"))
                titleText.setTypeface(null, Typeface.BOLD)
                titleText.setTextColor(Color.parseColor("#FF4E00"))
            } else {
                // INVISIBLE rather than GONE keeps the marker's space, so checked and unchecked
                // rows line up.
                checkBox.visibility = View.INVISIBLE
                parentView.setBackgroundColor(Color.parseColor("#ffffff"))
                titleText.setTypeface(null, Typeface.NORMAL)
                titleText.setTextColor(Color.parseColor("#434343"))
            }
        }
    }

    /**
     * Receives the position of each tapped row, whether or not the selection changed.
     */
    interface OnSwapClickListener {
        fun onSwapPosition(position: Int)
    }
}
