/*
 * Shows a horizontal row of product cards, optionally followed by one footer card, with each card
 * set to 29% of the app screen width. setNewData replaces the products and the footer together and
 * redraws the whole list. getItemCount adds one slot only when footer data is set, and
 * getItemViewType marks the slot right after the last product as the footer type.
 * onCreateViewHolder picks the holder by that type, and onBindViewHolder picks the data by holder
 * class. Product cards show a resized image, price, banner text and a state tag, and the footer
 * opens its link when tapped.
 */
package com.vallevel.components.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.components.R
import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.model.ProductRecommendFootComponentData
import com.vallevel.components.utils.NavHelper
import com.vallevel.components.viewholder.ComponentProductViewHolder
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer

class HoriProductComponentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own list, filled by addAll in setNewData, so a caller changing its list later
     * does not change this one without another setNewData call.
     */
    private val mData = mutableListOf<ComponentProduct>()
    /**
     * When null, getItemCount adds no footer slot, so position mData.size is never bound.
     */
    private var mFootData: ProductRecommendFootComponentData? = null

    fun setNewData(list: List<ComponentProduct>, footData: ProductRecommendFootComponentData?) {
        mData.clear()
        mData.addAll(list)
        mFootData = footData
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == FOOT_VIEW_TYPE) {
            ProductFootViewHolder(parent)
        } else {
            ProductViewHolder(parent)
        }
    }

    override fun getItemCount(): Int {
        // Example: 5 products plus footer data gives 6 items, and the footer sits at position 5.
        return if (mFootData == null) mData.size else mData.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Positions run from 0 to mData.size - 1 for products, so this index exists only when the
        // footer slot is counted; all other positions use the default type, which is not 101.
        if (position == mData.size) {
            return FOOT_VIEW_TYPE
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductViewHolder) {
            holder.bindData(mData[position])
        } else if (holder is ProductFootViewHolder) {
            holder.bindData(mFootData)
        }
    }

    class ProductFootViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        constructor(parent: ViewGroup) : this(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.tk_recycler_horizontal_product_recommend_foot,
                        parent,
                        false
                )
        )

        init {
            // Example: a 1080 px app width gives (1080 * 0.29).toInt() = 313 px per card.
            itemView.layoutParams.width = (ScreenUtils.getAppScreenWidth() * 0.29).toInt()
        }

        fun bindData(data: ProductRecommendFootComponentData?) {
            // The listener is replaced on each bind and keeps that bind's data; null data or a
            // null more_link makes the tap do nothing.
            itemView.setOnClickListener {
                if (data == null) return@setOnClickListener
                val link = data.more_link
                if (link != null) {
                    NavHelper.navToNativePage(itemView.context, link)
                }
            }
        }
    }

    class ProductViewHolder(parent: ViewGroup) : ComponentProductViewHolder(R.layout.tk_recycler_horizontal_product_recommend, parent) {

        private val imageThumb: ImageView = itemView.findViewById(R.id.iv_product)
        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val tvPrice: TextView = itemView.findViewById(R.id.tv_price)
        private val tvCount: TextView = itemView.findViewById(R.id.tv_count)
        private val bannerTag: TextView = itemView.findViewById(R.id.tv_is_out)
        /**
         * Set on each bind so getProduct returns the product this card currently shows, or null
         * before the first bind.
         */
        private var mProduct: ComponentProduct? = null

        init {
            // Uses the same 29% width as the footer so every card in the row has the same size.
            itemView.layoutParams.width = (ScreenUtils.getAppScreenWidth() * 0.29).toInt()
        }

        override fun getProduct(): ComponentProduct? = mProduct

        override fun bindData(product: ComponentProduct) {
            mProduct = product
            val mainImage = product.mainImage
            if (mainImage != null) {
                ImageLoader.with(imageThumb).loadImage(resizePic(mainImage), imageThumb)
            } else {
                // A null url cancels the previous product's pending load and clears the view.
                ImageLoader.with(imageThumb).loadImage(null, imageThumb)
            }
            tvName.text = product.name
            val salePrice = product.salePrice
            if (salePrice != null) {
                tvPrice.text = formatPrice(salePrice)
            } else {
                tvPrice.text = ""
            }
            try {
                // A null or empty color uses the fixed default; a string Color.parseColor rejects
                // throws IllegalArgumentException, which the catch below handles.
                if (product.priceShowColor.isNullOrEmpty()) {
                    tvPrice.setTextColor(Color.parseColor("#fff80000"))
                } else {
                    tvPrice.setTextColor(Color.parseColor(product.priceShowColor))
                }
            } catch (e: IllegalArgumentException) {
                // an unparsable color string keeps the current color
            }
            tvCount.text = product.bannerText ?: ""
            // Only state 0 hides the tag, and any other value shows it, so a recycled view never
            // keeps the previous product's visibility.
            if (product.state == 0) {
                bannerTag.visibility = View.GONE
            } else {
                bannerTag.visibility = View.VISIBLE
            }
        }

        /**
         * Asks for a getMainPicSize by getMainPicSize resize in LFit mode at quality 80, then
         * applies these settings to the given url.
         */
        private fun resizePic(url: String): String {
            return OssComposer()
                    .resize(getMainPicSize(), getMainPicSize(), mode = OssComposer.ResizeMode.LFit)
                    .quality(80)
                    .apply(url)
        }
    }

    companion object {
        const val FOOT_VIEW_TYPE = 101
    }
}
