/*
 * Holds one product from a coupon's product list as parsed by Gson, and exposes each nullable raw
 * field through a non-null getter that falls back to a zero or empty default.
 * adapt2ComponentProduct turns the entry into a ComponentProduct, copying its tags into fresh
 * ProductTag objects. DIFF_CALLBACK lets a RecyclerView adapter compare old and new lists of
 * entries.
 */
package com.vallevel.platform.bean.main.my.coupon

import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName
import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.model.ProductTag

/**
 * Every field is nullable, so a JSON key that is missing or null reads as null. sale_count_month
 * is private and is read only through saleCountMonth.
 */
data class ProductList(
        @SerializedName("sale_count_month")
        private var sale_count_month: Int?,
        @SerializedName("sale_price_min")
        var sale_price_min: String?,
        @SerializedName("sale_product_id")
        var sale_product_id: Long?,
        @SerializedName("product_img_url")
        var product_img_url: String?,
        @SerializedName("stock_qml")
        var stock_qml: Int?,
        @SerializedName("product_itemnumber")
        var product_itemnumber: String?,
        @SerializedName("product_name")
        var product_name: String?,
        @SerializedName("product_count")
        var product_count: Int?,
        @SerializedName("activity_discount")
        var activity_discount: Double?,
        @SerializedName("is_presale")
        var is_presale: Int?,
        @SerializedName("is_outstock")
        var is_outstock: Int?,
        @SerializedName("is_custom")
        var is_custom: Int?,
        @SerializedName("product_state")
        var product_state: Int?,
        @SerializedName("tag_list")
        var tag_list: List<ProductTag>?
) {
        /**
         * Each getter replaces null with 0, 0L, 0.0, an empty string or an empty list, so callers
         * can't tell a missing value from a real zero.
         */
        val saleCountMonth: Int
                get() = sale_count_month ?: 0
        val salePriceMin: String
                get() = sale_price_min ?: ""
        val saleProductId: Long
                get() = sale_product_id ?: 0L
        val productImgUrl: String
                get() = product_img_url ?: ""
        val stockQml: Int
                get() = stock_qml ?: 0
        val productItemnumber: String
                get() = product_itemnumber ?: ""
        val productName: String
                get() = product_name ?: ""
        val productCount: Int
                get() = product_count ?: 0
        val activityDiscount: Double
                get() = activity_discount ?: 0.0
        val isPresale: Int
                get() = is_presale ?: 0
        val isOutstock: Int
                get() = is_outstock ?: 0
        val isCustom: Int
                get() = is_custom ?: 0
        val productState: Int
                get() = product_state ?: 0
        /**
         * When tag_list is null, each read returns a new empty list, and adding to it leaves the
         * entry unchanged.
         */
        val tagList: List<ProductTag>
                get() = tag_list ?: ArrayList()

        fun adapt2ComponentProduct(): ComponentProduct {
                // The new tag objects keep the ComponentProduct from sharing tag instances with
                // this entry.
                val newTagList = ArrayList<ProductTag>()
                tagList.forEach {
                        newTagList.add(ProductTag(it.name, it.color, it.backgroundColor))
                }

                // Arguments are positional. A null sale_product_id becomes the string "0". The raw
                // sale_price_min is passed, so a null price stays null instead of becoming the
                // empty string.
                return ComponentProduct(
                        saleProductId.toString(),
                        productItemnumber,
                        -1,
                        productName,
                        productState,
                        null,
                        null,
                        productImgUrl,
                        sale_price_min,
                        null,
                        productCount,
                        null,
                        null,
                        0,
                        null,
                        0,
                        null,
                        newTagList,
                        null
                )
        }

        companion object {
                @JvmField
                val DIFF_CALLBACK: DiffUtil.ItemCallback<ProductList> = object : DiffUtil.ItemCallback<ProductList>() {
                        // Items match on sale_product_id; contents use full data-class equality,
                        // private field included.
                        override fun areItemsTheSame(oldItem: ProductList, newItem: ProductList): Boolean = oldItem.sale_product_id == newItem.sale_product_id
                        override fun areContentsTheSame(oldItem: ProductList, newItem: ProductList): Boolean = oldItem == newItem
                }
        }
}
