/*
 * Builds each menu row in code as a plain TextView with no layout file, then binds the item at
 * that position to its title and a tap handler. The item list and the listener are fixed at
 * construction, and a null listener leaves taps doing nothing.
 */
package com.vallevel.platform.adapter.order

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of a small pop-up menu (the "more" actions of an order): one text row per item; a tap
 * hands the item to the listener.
 */
class ContextMenuAdapter(
    private val items: List<MenuItem>,
    private val listener: OnMenuItemSelectedListener?
) : RecyclerView.Adapter<ContextMenuAdapter.MenuViewHolder>() {

    /**
     * Only menuTitle is shown; the item is handed back whole, so the listener can tell items apart
     * by menuId.
     */
    interface MenuItem {
        fun menuId(): Int

        fun menuTitle(): String
    }

    interface OnMenuItemSelectedListener {
        fun onMenuItemSelected(menuItem: MenuItem)
    }

    class MenuViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        /**
         * Padding is given in dp and scaled by density: at density 2 it is 32 px on each side and
         * 20 px above and below.
         */
        val density = parent.resources.displayMetrics.density
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER
            textSize = 14f
            val h = (16 * density).toInt()
            val v = (10 * density).toInt()
            setPadding(h, v, h, v)
        }
        return MenuViewHolder(textView)
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val item = items[position]
        holder.textView.text = item.menuTitle()
        // Rebinding replaces this listener, so a recycled row reports its current item.
        holder.textView.setOnClickListener { listener?.onMenuItemSelected(item) }
    }

    override fun getItemCount(): Int = items.size
}
