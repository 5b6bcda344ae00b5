/*
 * Carries shared product data, with Gson mapping parameter_list onto params, and is Serializable.
 * The show* price strings and isShowParams are mutable display values that start empty and true.
 */
package com.vallevel.share.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 通用商品分享 实体类
 */
data class ProductInfo(
        val color_list: MutableList<String>? = null,
        val specs_list: MutableList<String>? = null,
        val product_type: Int = 1,
        var share_title: String?,
        val sale_price: String?/* 当前售价 */,
        val retail_price: String?,
        val size_list: List<ProductSizeInfo>? = null,
        @SerializedName("parameter_list")
        val params: List<ProductParamsInfo>? = null,
        var showPrice: String = "",
        var showSalePrice: String = "",
        var showRetailPrice: String = "",
        var isShowParams: Boolean = true,
        var activity_type: Int = 0/* 活动标签类型 */,
        var activity_price: String?/* 活动价格 */
) : Serializable {
    ///产品类型 1 鞋子产品
    fun isShoesProduct(): Boolean {
        // Only product_type 1 counts as shoes, and since 1 is the default, a product built without
        // a type is treated as shoes.
        return product_type == 1
    }
}
