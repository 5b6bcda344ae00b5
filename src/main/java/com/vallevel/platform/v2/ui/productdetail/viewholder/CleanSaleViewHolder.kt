/*
 * Shows an activity's ladder prices as equal-width columns. Each entry of the "ladder_price" array
 * in the activity detail JSON is inflated into a price item that shows its "prize" and "count"
 * strings.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.JsonObject
import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.productdetail.ProductInfo

internal class CleanSaleViewHolder(parent: ViewGroup): DetailViewHolder(parent, R.layout.product_detail_clean_sale_component) {

    private val container = itemView.findViewById<LinearLayout>(R.id.price_area)

    override fun bindData(info: ProductInfo) {
        // Cleared first so that a rebind does not stack old columns.
        container.removeAllViews()
        val detail = info.activityInfo?.detail
        // Only a JsonObject detail is read. A missing activity, or a detail of any other JSON
        // type, leaves the area empty.
        if (detail == null || detail !is JsonObject) return

        val priceArray = detail.getAsJsonArray("ladder_price")
        val inflater = LayoutInflater.from(itemView.context)

        for (i in 0 until priceArray.size()) {
            val priceItem = priceArray[i].asJsonObject
            val tv = inflater.inflate(R.layout.product_detail_clean_sale_price_item, container, false)

            val tvPrice = tv.findViewById<TextView>(R.id.tv_price)
            tvPrice.text = priceItem["prize"].asString

            val tvCount = tv.findViewById<TextView>(R.id.tv_count_limit)
            tvCount.text = priceItem["count"].asString

            // Width 0 with weight 1 splits the row evenly, so three tiers each take a third.
            val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.weight = 1f

            container.addView(tv, lp)
        }
    }
}
