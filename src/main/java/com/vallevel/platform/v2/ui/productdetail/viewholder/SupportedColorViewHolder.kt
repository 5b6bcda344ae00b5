/*
 * Lists the product's colours in a horizontal RecyclerView backed by the holder's own list. The
 * inner adapter reads that list, and clicks route back to onColorClick, which toggles a single
 * selection and tells the view model which colour image and view mode to show.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorletec.util.android.DisplayUtil
import com.vallevel.platform.R
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.v2.ui.productdetail.ProductInfo

/**
 * The product's colours in a row, each with its picture (hot ones marked): a tap shows that colour's
 * picture in the header (banner mode 1); a tap on the chosen colour goes back to the banner.
 */
class SupportedColorViewHolder(parent: ViewGroup) :
    DetailViewHolder(parent, R.layout.product_detail_color_component) {

    /**
     * Nullable, so when the layout lacks the list the setup is skipped while the count still
     * binds.
     */
    val rvColors: RecyclerView? = itemView.findViewById(R.id.rv_colors)
    private val tvCount: TextView = itemView.findViewById(R.id.tv_color_count)
    /**
     * Shared by the holder and the adapter; the items' selected flags are the only selection
     * state.
     */
    private val colors = ArrayList<ProductInfo.ColorItem>()
    private val adapter = ColorAdapter()

    init {
        rvColors?.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        rvColors?.adapter = adapter
    }

    override fun bindData(info: ProductInfo) {
        colors.clear()
        colors.addAll(info.colors ?: emptyList())
        tvCount.text = "共${colors.size}色可选"
        adapter.notifyDataSetChanged()
    }

    private fun onColorClick(position: Int) {
        // A click on an item that is being removed or rebound reports NO_POSITION and is ignored.
        if (position == RecyclerView.NO_POSITION) return
        val selected = !colors[position].selected
        // At most one item stays selected. For example, tapping item 2 while item 0 is selected
        // marks only item 2, and tapping item 2 again clears all.
        colors.forEachIndexed { index, item -> item.selected = selected && index == position }
        adapter.notifyDataSetChanged()
        if (selected) {
            // The position doubles as the image index with view mode 1; -1 and mode 0 below return
            // to the normal banner.
            viewModel.updateSelectedColorImageIndexAndViewMode(position, 1)
        } else {
            viewModel.updateSelectedColorImageIndexAndViewMode(-1, 0)
        }
    }

    private inner class ColorAdapter : RecyclerView.Adapter<ColorItemHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorItemHolder {
            val view = android.view.LayoutInflater.from(parent.context)
                .inflate(R.layout.product_detail_color_item, parent, false)
            return ColorItemHolder(view)
        }

        override fun onBindViewHolder(holder: ColorItemHolder, position: Int) {
            val item = colors[position]
            holder.name.text = item.name
            // The hot mark shows only when isHot equals 1.
            holder.hot.visibility = if (item.isHot == 1) View.VISIBLE else View.GONE
            holder.itemView.isSelected = item.selected
            GlideUtil.loadRectImage(holder.itemView.context, item.image, holder.image,
                DisplayUtil.dp2pixel(holder.itemView.context, 4f))
            // adapterPosition is read at click time rather than captured at bind, so later inserts
            // or removals do not pass a stale index.
            holder.itemView.setOnClickListener { onColorClick(holder.adapterPosition) }
        }

        override fun getItemCount(): Int = colors.size
    }

    private class ColorItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_color)
        val name: TextView = view.findViewById(R.id.tv_color)
        val hot: View = view.findViewById(R.id.tv_color_hot)
    }
}
