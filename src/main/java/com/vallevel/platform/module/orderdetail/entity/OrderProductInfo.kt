package com.vallevel.platform.module.orderdetail.entity

import com.google.gson.annotations.SerializedName

/**
 * Desc: 产品信息
 *
 */
data class OrderProductInfo constructor(
    /** 商品Id  */
    @field:SerializedName("sale_product_id") val id: Long? = null,
    /** 商品货号  */
    @field:SerializedName("itemnumber") val number: String? = null,
    /** 旧商品货号  */
    @field:SerializedName("old_product_itemnumber") val oldNumber: String? = null,
    /** 商品名  */
    @field:SerializedName("product_name") val name: String? = null,
    /** 商品主图  */
    @field:SerializedName("product_img_url") val mainPic: String? = null,
    /** 退货标记  */
    @field:SerializedName("is_return") val isReturn: Int? = null,
    /** 商品数量  */
    @field:SerializedName("product_count") val orderCount: Int? = null,
    /** 商品总价  */
    @field:SerializedName("product_money") val money: String? = null,
    /** 商品Sku  */
    @field:SerializedName("list_sku") val skuList: List<OrderSkuInfo>? = null

) {

    /** 物流所属  */
    @field:SerializedName("ignore")
    var ownerInfo: OrderOwnerInfo? = null

}
