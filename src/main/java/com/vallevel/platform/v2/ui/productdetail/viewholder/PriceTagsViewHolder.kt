/*
 * Fills the price block from ProductInfo in one pass. It picks the price to show and decides
 * whether a struck-through comparison price appears. It sets the name, subtitle and sold count,
 * then rebuilds the tag chips as plain TextViews whose colours go through a parser that falls back
 * to defaults.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.dorletec.util.android.DisplayUtil
import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.productdetail.ProductInfo

/**
 * The price (sale price, the original price when it differs), the product's name (its display name
 * when it has one), subtitle, sold count and tags.
 */
internal class PriceTagsViewHolder(parent: ViewGroup) :
    DetailViewHolder(parent, R.layout.product_detail_price_tags_component) {

    private val tvSalePrice: TextView = itemView.findViewById(R.id.tv_detail_sale_price)
    private val tvOldPrice: TextView = itemView.findViewById(R.id.tv_detail_old_price)
    private val tvName: TextView = itemView.findViewById(R.id.tv_detail_name)
    private val tvSubTitle: TextView = itemView.findViewById(R.id.tv_detail_subtitle)
    private val tvSoldCount: TextView = itemView.findViewById(R.id.tv_detail_sold_count)
    private val tagArea: LinearLayout = itemView.findViewById(R.id.ll_detail_tags)

    override fun bindData(info: ProductInfo) {
        // A customised page (customType not 0) shows suggestPrice when present, otherwise
        // salePrice. For example, customType 1 with suggestPrice "59" shows ¥59.
        val price = if (info.customType != 0 && !info.suggestPrice.isNullOrEmpty()) info.suggestPrice else info.salePrice
        tvSalePrice.text = "¥" + (price ?: "")
        // The comparison price shows only when price is present and its string differs from the
        // shown price; an identical string hides it.
        if (!info.price.isNullOrEmpty() && info.price != price) {
            tvOldPrice.visibility = View.VISIBLE
            tvOldPrice.text = "¥" + info.price
            tvOldPrice.paint.isStrikeThruText = true
        } else {
            tvOldPrice.visibility = View.GONE
        }
        tvName.text = if (info.showName.isNullOrEmpty()) info.name else info.showName
        if (info.subTitle.isNullOrEmpty()) {
            tvSubTitle.visibility = View.GONE
        } else {
            tvSubTitle.visibility = View.VISIBLE
            tvSubTitle.text = info.subTitle
        }
        tvSoldCount.text = "已售${info.soldCount}件"
        // Old chips are removed so that rebinding does not duplicate tags.
        tagArea.removeAllViews()
        val tags = info.tags ?: emptyList()
        tagArea.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
        // 4dp serves both as each chip's horizontal padding and as the gap between chips.
        val padding = DisplayUtil.dp2pixel(itemView.context, 4f)
        tags.forEach { tag ->
            val tv = TextView(itemView.context)
            tv.text = tag.name
            tv.textSize = 11f
            tv.setPadding(padding, 0, padding, 0)
            // A missing or unparsable colour string falls back to white text, and likewise to the
            // fixed default background below.
            tv.setTextColor(parseColor(tag.color, Color.WHITE))
            tv.setBackgroundColor(parseColor(tag.backgroundColor, Color.parseColor("#FF4E00")))
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.marginEnd = padding
            tagArea.addView(tv, lp)
        }
    }

    /**
     * Color.parseColor throws on null or unknown strings, and catching Exception turns every such
     * case into the fallback.
     */
    private fun parseColor(color: String?, fallback: Int): Int {
        return try {
            Color.parseColor(color)
        } catch (e: Exception) {
            fallback
        }
    }
}
