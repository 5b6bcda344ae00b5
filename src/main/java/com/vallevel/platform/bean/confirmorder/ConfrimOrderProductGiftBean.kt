/*
 * Describes one gift product attached to an ordered item, filled by Gson from the snake_case JSON
 * keys named in each SerializedName.
 */
package com.vallevel.platform.bean.confirmorder

import com.google.gson.annotations.SerializedName

/**
 * Only salePrice has no default, so Kotlin callers must always pass it, and it stays a String
 * rather than a number.
 */
data class ConfrimOrderProductGiftBean(
    @SerializedName("sale_price")
    var salePrice: String,//销售价
    @SerializedName("sale_product_id")
    var saleProductId: String = "",//销售商品ID
    @SerializedName("product_img_url")
    var productImgUrl: String = "",//商品缩略图
    @SerializedName("num")
    var num: Int = 0,//数量
    @SerializedName("product_itemnumber")
    var productItemNumber: String = "",//商品编号
    @SerializedName("product_name")
    var productName: String = "",//商品名称
    @SerializedName("product_subtitle")
    var productSubititle: String = ""//商品副标题
)
