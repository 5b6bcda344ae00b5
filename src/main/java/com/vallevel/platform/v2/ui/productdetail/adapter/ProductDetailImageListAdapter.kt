/*
 * Lists picture urls as full-width ImageViews. summit replaces the urls and refreshes, and each
 * bind loads its url with GlideUtil into the holder's view.
 */
package com.vallevel.platform.v2.ui.productdetail.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.utils.GlideUtil

/**
 * The product's detail pictures, full width, one under the other (the page's "详情" anchor).
 */
class ProductDetailImageListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val images = ArrayList<String>()

    fun summit(context: Context, list: List<String>) {
        images.clear()
        // The urls are copied, so later changes to the caller's list show only after another
        // summit.
        images.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val image = ImageView(parent.context)
        // With a wrap-content height, adjustViewBounds lets each picture's height follow its own
        // aspect ratio.
        image.adjustViewBounds = true
        image.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(image) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val image = holder.itemView as ImageView
        GlideUtil.load(image.context, images[position], image)
    }

    override fun getItemCount(): Int = images.size
}
