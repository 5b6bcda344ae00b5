/*
 * Shows a list of arbitrary items as product thumbnails and binds only the entries that are
 * ConfirmOrderProductBean. Each bound row loads its picture with the shared corner radius and
 * shows the ordered count. Every row, bound or not, forwards taps to one optional listener that
 * receives no position.
 */
package com.vallevel.platform.adapter.main.confirmorder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.R
import com.vallevel.platform.bean.confirmorder.ConfirmOrderProductBean
import com.vallevel.platform.utils.GlideUtil

/**
 * The product thumbnails of one merchant on the confirm-order page, each with its ordered count.
 * A tap anywhere on a thumbnail is reported through [onItemClickListener].
 */
class StationedProductAdapter(private val data: List<Any>) : RecyclerView.Adapter<StationedProductAdapter.ViewHolder>() {

    /**
     * The callback carries no position or item, so a listener can only react to a tap on the strip
     * as a whole.
     */
    interface OnItemClickListener {
        fun onItemClick()
    }

    var onItemClickListener: OnItemClickListener? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivThumb: ImageView = view.findViewById(R.id.iv_product_thumb)
        val tvCount: TextView = view.findViewById(R.id.tv_product_thumb_count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tk_recycler_confirm_stationed_product_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        // Only product beans are drawn; other entries still take a row and still respond to taps.
        if (item is ConfirmOrderProductBean) {
            GlideUtil.loadRectImage(holder.itemView.context, item.product_img_url, holder.ivThumb, ConfirmOrderAdapter.IMAGE_SIZE)
            // The count gets a multiplication-sign prefix, so a count of 3 shows "×3".
            holder.tvCount.text = String.format("×%s", item.product_count.toString())
        }
        holder.itemView.setOnClickListener {
            // The listener is read when the row is tapped, so one set after binding still gets
            // taps; with none set, the tap is ignored.
            onItemClickListener?.onItemClick()
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
