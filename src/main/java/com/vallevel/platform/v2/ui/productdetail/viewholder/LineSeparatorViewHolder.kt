package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.ViewGroup

import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.productdetail.ProductInfo

/**
 * A grey gap between the header and the price section.
 */
internal class LineSeparatorViewHolder(parent: ViewGroup) :
    DetailViewHolder(parent, R.layout.product_detail_line_separator) {
    override fun bindData(info: ProductInfo) {
    }
}
