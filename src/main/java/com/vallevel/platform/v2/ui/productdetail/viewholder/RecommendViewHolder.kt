/*
 * Inflates one item view per shop recommendation into a container. It fills in the picture, name
 * and minimum price, and makes each item open that product's detail page.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.vallevel.platform.R
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.v2.ui.productdetail.ProductInfo

/**
 * The shop's recommended products (picture, name, lowest price); a tap opens the product's page.
 */
internal class RecommendViewHolder(parent: ViewGroup) :
    DetailViewHolder(parent, R.layout.product_detail_recommend_component) {

    private val container: LinearLayout = itemView.findViewById(R.id.ll_recommend)

    override fun bindData(info: ProductInfo) {
        // Clearing first keeps rebinds from stacking duplicate items. A null or empty list leaves
        // the container empty.
        container.removeAllViews()
        val inflater = LayoutInflater.from(itemView.context)
        (info.ext?.shopRecommendProducts ?: emptyList()).forEach { product ->
            val item = inflater.inflate(R.layout.product_detail_recommend_item, container, false)
            GlideUtil.loadCenterCrop(itemView.context, product.product_img_url, item.findViewById<ImageView>(R.id.iv_recommend))
            item.findViewById<TextView>(R.id.tv_recommend_name).text = product.product_name
            // A missing minimum price still shows the ¥ sign, with no number after it.
            item.findViewById<TextView>(R.id.tv_recommend_price).text = "¥" + (product.sale_price_min ?: "")
            item.setOnClickListener {
                // Each click lambda captures its own product, so every item opens its own id and
                // passes along its image URL.
                IntentUtil.lunchProductDetail(it.context, product.sale_product_id, product.product_img_url)
            }
            container.addView(item)
        }
    }
}
