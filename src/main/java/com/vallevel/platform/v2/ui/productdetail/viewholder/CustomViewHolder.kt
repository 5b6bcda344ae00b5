/*
 * Shows the description and tip of one supported customisation, joined by a line break.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.ViewGroup
import android.widget.TextView

import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.productdetail.ProductInfo

/**
 * What customising this product means: the description and tip of the page's customisation type.
 */
internal class CustomViewHolder(parent: ViewGroup) :
    DetailViewHolder(parent, R.layout.product_detail_custom_component) {

    private val tvDesc: TextView = itemView.findViewById(R.id.tv_custom_desc)

    override fun bindData(info: ProductInfo) {
        // Prefers the customisation whose type matches the page's customType, else the first one.
        // With none, both parts are null and the text is empty.
        val custom = (info.supportedCustoms ?: emptyList()).firstOrNull { it.type == info.customType }
            ?: info.supportedCustoms?.firstOrNull()
        tvDesc.text = listOfNotNull(custom?.desc, custom?.tips).joinToString("\n")
    }
}
