/*
 * Binds one ComponentProduct into the row's views and remembers it for getProduct. Each optional
 * part (rank, tags, original price, sale hint) is hidden when its data is absent.
 */
package com.vallevel.components.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.vallevel.components.R
import com.vallevel.components.model.ComponentProduct
import com.dorletec.util.imageloader.ImageLoader

/**
 * A product of a single or multi column product list: picture, ranking (when the list shows it),
 * name, tags, sale price, struck-through original price and the sale hint. A tap opens its detail.
 */
class SimpleProductViewHolder(@LayoutRes layout: Int, parent: ViewGroup) :
    ComponentProductViewHolder(layout, parent) {

    private val ivMain = itemView.findViewById<ImageView>(R.id.iv_main)
    private val tvRank = itemView.findViewById<TextView>(R.id.tv_rank)
    private val tvName = itemView.findViewById<TextView>(R.id.tv_name)
    private val llTags = itemView.findViewById<LinearLayout>(R.id.ll_tags)
    private val tvSalePrice = itemView.findViewById<TextView>(R.id.tv_sale_price)
    private val tvPrice = itemView.findViewById<TextView>(R.id.tv_price)
    private val tvSaleInfo = itemView.findViewById<TextView>(R.id.tv_sale_info)
    private var mProduct: ComponentProduct? = null

    /**
     * The product of the latest bind, null before the first one.
     */
    override fun getProduct(): ComponentProduct? = mProduct

    override fun bindData(product: ComponentProduct) {
        mProduct = product
        // A null main image goes to resizeMainPic as an empty string.
        ImageLoader.with(itemView.context).loadImage(resizeMainPic(product.mainImage ?: ""), ivMain)
        // The rank shows only when showRank is 1 and rowNumber is positive: showRank 1 with
        // rowNumber 3 shows "3", while rowNumber 0 hides it.
        if (product.showRank == 1 && product.rowNumber > 0) {
            tvRank.text = product.rowNumber.toString()
            tvRank.visibility = View.VISIBLE
        } else {
            tvRank.visibility = View.GONE
        }
        tvName.text = product.name ?: ""
        // A recycled row still holds the previous product's tags, so they are removed before the
        // new ones are added.
        llTags.removeAllViews()
        product.tags.orEmpty().forEach { tag ->
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Each tag is followed by a gap of twice the tag corner radius.
            params.marginEnd = sTagCornerRadius * 2
            llTags.addView(buildTagView(tag), params)
        }
        // The tag row takes no space when the product has no tags.
        llTags.visibility = if (llTags.childCount > 0) View.VISIBLE else View.GONE
        // A null sale price is formatted as an empty string.
        tvSalePrice.text = formatSymbolPrice(product.salePrice ?: "", 0.7f)
        val price = product.price ?: ""
        // The struck price shows only when it is non-empty and differs as text from the sale
        // price. Price "99" with salePrice "79" shows; "99" with "99" hides; "99.00" with "99"
        // still shows.
        if (price.isNotEmpty() && price != product.salePrice) {
            tvPrice.text = strikePrice(price)
            tvPrice.visibility = View.VISIBLE
        } else {
            tvPrice.visibility = View.GONE
        }
        if (product.saleTitle.isNullOrEmpty()) {
            tvSaleInfo.visibility = View.GONE
        } else {
            tvSaleInfo.text = product.saleTitle
            tvSaleInfo.visibility = View.VISIBLE
        }
    }
}
