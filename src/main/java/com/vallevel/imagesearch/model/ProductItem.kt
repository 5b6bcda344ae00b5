/*
 * Holds one product from a search response as Gson reads it, and serves two consumers.
 * DIFF_CALLBACK lets a list adapter compare rows first by id and then by full equality.
 * adapt2ComponentProduct copies the fields into the shared ComponentProduct model that the product
 * view holder binds.
 */
package com.vallevel.imagesearch.model

import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName
import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.model.ProductTag as ComponentProductTag

/**
 * Every field except followCount has a default, so Kotlin callers must pass followCount
 * explicitly.
 */
data class ProductItem(
    @SerializedName("sale_product_id")
    var id: String? = null,
    @SerializedName("product_itemnumber")
    var itemNumber: String? = null,
    @SerializedName("row_number")
    var rowNumber: Int = -1,
    @SerializedName("product_name")
    var name: String? = null,
    @SerializedName("product_state")
    var state: Int = 0,
    @SerializedName("banner_tag_text")
    var bannerText: String? = null,
    @SerializedName("discount_text")
    var saleTitle: String? = null,
    @SerializedName("product_img_url")
    var mainImage: String? = null,
    @SerializedName("sale_price_min")
    var salePrice: String? = null,
    @SerializedName("old_price_min")
    var price: String? = null,
    @SerializedName("product_count")
    var count: Int = 0,
    @SerializedName("follow_count")
    var followCount: Int?, //	收藏数
    @SerializedName("show_tag_title")
    var title: String? = null,
    @SerializedName("system_tag_type")
    var systemTagType: Int = 0,
    @SerializedName("show_tag_content")
    var content: String? = null,
    @SerializedName("is_subscription")
    var subscribed: Int = 0,
    @SerializedName("ranking_mark")
    var showRank: Int? = null,
    @SerializedName("tag_list")
    var tags: List<ProductTag>? = null,
    @SerializedName("price_show_color")
    var priceShowColor:String?=null,
    @SerializedName("sort_info")
    var sortInfo:SortInfo?=null,
) {
    companion object {
        /**
         * Exposed as a plain static field so Java code can read it without going through the
         * Companion accessor.
         */
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ProductItem>() {
            override fun areItemsTheSame(
                oldItem: ProductItem,
                newItem: ProductItem
            ): Boolean {
                // Identity is the product id; a changed field is a change of the same row.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: ProductItem,
                newItem: ProductItem
            ): Boolean {
                // Full data-class equality: a row whose fields changed is redrawn.
                return oldItem == newItem
            }
        }
    }
    fun adapt2ComponentProduct(): ComponentProduct {
        // A null tag list becomes an empty one, so the component product always receives a list,
        // never null.
        val tagSource = tags?: emptyList()
        val newTags = mutableListOf<ComponentProductTag>().apply {
            tagSource.forEach {
                // Each tag is rebuilt in the component type from only its name, color and
                // background color.
                add(ComponentProductTag(it.name,it.color,it.backgroundColor))
            }
        }
        // Arguments are positional, so their order must match the ComponentProduct constructor.
        // sortInfo is not carried over, and the tags passed are the converted copy rather than the
        // tags field itself.
        return ComponentProduct(
            id,
            itemNumber,
            rowNumber,
            name,
            state,
            bannerText,
            saleTitle,
            mainImage,
            salePrice,
            price,
            count,
            followCount,
            title,
            systemTagType,
            content,
            subscribed,
            showRank,
            newTags,
            priceShowColor
        )
    }
}
