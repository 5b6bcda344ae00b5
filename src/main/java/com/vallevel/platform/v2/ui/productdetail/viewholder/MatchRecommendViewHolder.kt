/*
 * Rebuilds a row of square, centre-cropped images, one per matchRecommend entry, each loaded
 * through GlideUtil.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.dorletec.util.android.DisplayUtil
import com.vallevel.platform.R
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.v2.ui.productdetail.ProductInfo

/**
 * 搭配推荐: the pictures of the outfits the product is matched in, in a row.
 */
internal class MatchRecommendViewHolder(parent: ViewGroup) :
    DetailViewHolder(parent, R.layout.product_detail_match_component) {

    private val container: LinearLayout = itemView.findViewById(R.id.ll_match)

    override fun bindData(info: ProductInfo) {
        // Clearing first stops a rebind from appending a second set of images. A null or empty
        // list leaves the row empty.
        container.removeAllViews()
        // Each image is 100dp square with an 8dp end margin, so three entries take 324dp including
        // margins.
        val size = DisplayUtil.dp2pixel(itemView.context, 100f)
        val margin = DisplayUtil.dp2pixel(itemView.context, 8f)
        (info.ext?.matchRecommend ?: emptyList()).forEach {
            val iv = ImageView(itemView.context)
            iv.scaleType = ImageView.ScaleType.CENTER_CROP
            val lp = LinearLayout.LayoutParams(size, size)
            lp.marginEnd = margin
            container.addView(iv, lp)
            GlideUtil.loadCenterCrop(itemView.context, it.imageUrl, iv)
        }
    }
}
