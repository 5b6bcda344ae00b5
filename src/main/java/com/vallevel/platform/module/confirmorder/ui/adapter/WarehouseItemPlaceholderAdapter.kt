/*
 * Supplies a single fixed-height empty row for a RecyclerView list; nothing is bound, so the row
 * always looks the same.
 */
package com.vallevel.platform.module.confirmorder.ui.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * One blank row after the warehouses, so the last warehouse can scroll clear of the sheet's
 * bottom button.
 */
class WarehouseItemPlaceholderAdapter : RecyclerView.Adapter<WarehouseItemPlaceholderAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = View(parent.context)
        /**
         * Converts 60 dp to pixels with the screen density and truncates the result: density 2.75
         * gives 165 px, and density 2.625 gives 157.5, stored as 157.
         */
        val height = (PLACEHOLDER_HEIGHT_DP * parent.resources.displayMetrics.density).toInt()
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        return 1
    }

    companion object {
        private const val PLACEHOLDER_HEIGHT_DP = 60
    }
}
