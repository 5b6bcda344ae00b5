/*
 * Binds one horizontal recommend component. Its JSON data is decoded, then the title background
 * and "more" link are set. The products, plus an optional trailing foot, go to
 * HoriProductComponentAdapter.
 */
package com.vallevel.components.viewholder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.R
import com.vallevel.components.adapter.HoriProductComponentAdapter
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.ProductRecommendComponentData
import com.vallevel.components.model.ProductRecommendFootComponentData
import com.vallevel.components.utils.NavHelper
import com.dorletec.encode.json.JsonUtil
import com.dorletec.util.imageloader.ImageLoader

/**
 * 水平商品滚动区: a title bar (its picture, "more" when shown) over the products scrolled sideways,
 * ending with a "more" card when the component has more to show.
 */
class HorizontalRecommendProductComponentViewHolder(parent: ViewGroup) :
    CustomComponentViewHolder(R.layout.hori_recommend_product_component, parent) {

    private val ivBackground = findViewById<ImageView>(R.id.iv_background)
    private val tvMore = findViewById<TextView>(R.id.tv_more)
    private val recyclerView = findViewById<RecyclerView>(R.id.recycler)
    private val mAdapter = HoriProductComponentAdapter()

    init {
        // Scrolls sideways, left to right. The adapter is kept for the holder's whole life and
        // only gets new data on each bind.
        recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = mAdapter
    }

    override fun bindData(component: PageComponent) {
        val data = JsonUtil.decode(component.data, ProductRecommendComponentData::class.java)
        // Data that fails to decode resets every part a recycled row could carry over from an
        // earlier component: no picture, a white background, no more link and an empty list
        // without a foot.
        if (data == null) {
            ivBackground.setImageDrawable(null)
            itemView.setBackgroundColor(Color.WHITE)
            tvMore.visibility = View.GONE
            mAdapter.setNewData(emptyList(), null)
            return
        }
        // An empty background URL gives no picture over a white row; otherwise the picture is
        // loaded into the background view.
        if (data.background.isEmpty()) {
            ivBackground.setImageDrawable(null)
            itemView.setBackgroundColor(Color.WHITE)
        } else {
            ImageLoader.with(itemView.context).loadImage(data.background, ivBackground)
        }
        // The foot card carries the same link as the title's more and exists only when showMore is
        // set, so showMore false gives a list with no trailing card.
        val foot = if (data.showMore) ProductRecommendFootComponentData(data.link) else null
        tvMore.visibility = if (data.showMore) View.VISIBLE else View.GONE
        // The listener is set on every bind, but the view is gone when showMore is false, so it
        // cannot be tapped then.
        tvMore.setOnClickListener { NavHelper.navToNativePage(itemView.context, data.link) }
        mAdapter.setNewData(data.list, foot)
    }
}
