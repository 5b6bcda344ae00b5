/*
 * Binds a refunded product row. bindData takes the AdapterViewData's itemData as a
 * RefundDetail.ProductItem and fills the picture, name, sku text, count and amount views, which
 * are found once when the holder is built.
 */
package com.vallevel.platform.v2.ui.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.vallevel.platform.R
import com.vallevel.platform.v2.repo.entity.refund.RefundDetail
import com.vallevel.platform.v2.ui.adapter.AdapterViewData
import com.vallevel.platform.v2.ui.common.VH

/**
 * A refunded product row (refund-only detail, refund cost screen): picture, name, chosen skus,
 * count and money. The row's data is a [RefundDetail.ProductItem].
 */
class RefundProductItemVH(parent: ViewGroup) :
    VH<AdapterViewData>(LayoutInflater.from(parent.context).inflate(R.layout.only_refund_product_item, parent, false)) {

    private val ivProduct = itemView.findViewById<ImageView>(R.id.iv_product)
    private val tvName = itemView.findViewById<TextView>(R.id.tv_product_name)
    private val tvSku = itemView.findViewById<TextView>(R.id.tv_sku)
    private val tvCount = itemView.findViewById<TextView>(R.id.tv_count)
    private val tvAmount = itemView.findViewById<TextView>(R.id.tv_amount)

    override fun bindData(data: AdapterViewData?) {
        // Null data or another item type returns early and leaves the row's previous content.
        val item = data?.itemData as? RefundDetail.ProductItem ?: return
        // An empty url shows the default picture directly; otherwise Glide shows it as a
        // placeholder until the image loads.
        if (item.imageUrl.isNullOrEmpty()) {
            ivProduct.setImageResource(R.drawable.default_img)
        } else {
            Glide.with(ivProduct).load(item.imageUrl).placeholder(R.drawable.default_img).into(ivProduct)
        }
        tvName.text = item.productName ?: ""
        tvName.visibility = if (item.productName.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvSku.text = item.skuDescribe ?: ""
        // For example, count 3 shows "x3" and amount 12.5 shows "￥12.50".
        tvCount.text = String.format("x%d", item.count)
        tvAmount.text = String.format("￥%.2f", item.amount)
    }
}
