package com.vallevel.platform.module.confirmorder.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.module.confirmorder.ui.WarehouseItem
import com.vallevel.platform.module.confirmorder.ui.WarehouseItemViewHolder

/**
 * The warehouses of the logistics sheet, one row each with its selectable logistics companies.
 */
class WarehouseItemAdapter : RecyclerView.Adapter<WarehouseItemViewHolder>() {

    private val items = mutableListOf<WarehouseItem>()

    /**
     * Replaces the rows with the given list; null empties the sheet.
     */
    fun summit(list: List<WarehouseItem>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * Redraws the row of this warehouse (found by identity, since data-class equality changes with
     * its selection).
     */
    fun warehouseItemDataChanged(item: WarehouseItem) {
        val index = items.indexOfFirst { it === item }
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarehouseItemViewHolder {
        return WarehouseItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: WarehouseItemViewHolder, position: Int) {
        // The last row has no separator under it.
        holder.bindData(items[position], position != items.size - 1)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
