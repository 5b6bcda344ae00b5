/*
 * Shows one product row in the image-search results. bindData stores the product, loads its main
 * picture, fills in the name, price and sold count, shows or hides the sold-out marker and
 * rebuilds the tag row. The ProductItem overload converts its input first and then takes the same
 * path.
 */
package com.vallevel.imagesearch.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible

import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.viewholder.ComponentProductViewHolder
import com.vallevel.imagesearch.R
import com.vallevel.imagesearch.model.ProductItem
import com.dorletec.util.imageloader.ImageLoader

class ProductItemViewHolder(parent: ViewGroup) :
    ComponentProductViewHolder(R.layout.image_search_product_item, parent) {

    private val ivMain: ImageView = itemView.findViewById(R.id.iv_main)
    private val tvName: TextView = itemView.findViewById(R.id.tv_name)
    private val tvPrice: TextView = itemView.findViewById(R.id.tv_price)
    private val tvSaleCount: TextView = itemView.findViewById(R.id.tv_sale_count)
    private val tvSoledOut: View = itemView.findViewById(R.id.tv_sold_out)
    private val tagsArea: LinearLayout = itemView.findViewById(R.id.tags_area)
    /**
     * Null until the first bindData call, so getProduct returns null for a holder that was never
     * bound.
     */
    private var mProduct: ComponentProduct? = null

    override fun getProduct() = mProduct

    override fun bindData(product: ComponentProduct) {
        mProduct = product
        val mainPicUrl = resizeMainPic(product.mainImage ?: "")
        ImageLoader.with(activityHost).loadImage(mainPicUrl, ivMain)
        // Only state 1 shows the sold-out marker; every other state value hides it.
        tvSoledOut.isVisible = product.state == 1
        tvName.text = product.name
        val price = formatSymbolPrice(product.salePrice ?: "", 0.8f)
        tvPrice.text = price
        tvSaleCount.text = "已售:${product.count}"
        // Holders are reused, so the previous product's tags are cleared before the new ones are
        // added; a null tag list leaves the row empty.
        tagsArea.removeAllViews()
        product.tags?.forEach {
            tagsArea.addView(buildTagView(it))
        }
    }

    fun bindData(product: ProductItem) {
        bindData(product.adapt2ComponentProduct())
    }
}
