/*
 * Product record that Gson fills from the snake_case JSON keys named by @SerializedName, keeping
 * prices and tag color as strings; as a MultiItemEntity it tells a multi-type list adapter which
 * layout to use.
 */
package com.vallevel.platform.v2.repo.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("activity_tag_color")
    var activityTagColor: String = "#FF4E00",

    @SerializedName("activity_tag_name")
    var activityTagName: String = "",

    @SerializedName("old_price_min")
    var oldPriceMin: String = "", //sku最小单价

    @SerializedName("sale_product_id")
    var sale_product_id: String = "",

    @SerializedName("product_itemnumber")
    var itemNumber: String = "",

    @SerializedName("product_name")
    var productName: String = "",

    @SerializedName("product_state")
    var productState: Int = 0,

    @SerializedName("sale_price_min")
    var salePriceMin: String = "", //sku最小售價

    @SerializedName("show_img_url")
    var showImgUrl: String = ""

) : MultiItemEntity {
    /**
     * Constant, so every Product shares view type 2.
     */
    override fun getItemType(): Int = 2
}
