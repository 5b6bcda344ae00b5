package com.vallevel.platform.module.orderdetail.entity

import com.google.gson.annotations.SerializedName

/**
 * Desc: 物流信息
 *
 */
data class OrderOwnerInfo constructor(
    /** 物流标题  */
    @field:SerializedName("title") val name: String? = null,
    /** 物流公司名称  */
    @field:SerializedName("logistics_company_name") val exName: String? = null,
    /** 订单备注  */
    @field:SerializedName("order_remark") var remark: String? = null,
    /** 客服类型  */
    @field:SerializedName("customer_service_type") val callServiceType: Int? = null,
    /** 客服电话  */
    @field:SerializedName("customer_service_phone") val serviceNumber: String? = null,
    /** 商品列表  */
    @field:SerializedName("list_product") val productList: List<OrderProductInfo>? = null,
    /** 对应站點員工id  */
    @field:SerializedName("stationed_user_id") val stationedUserId: String? = null,
    /** 总的规格  */
    @field:SerializedName("list_sku") val skuList: List<OrderSkuInfo>? = null
) {

    /** 物流所属订单  */
    @field:SerializedName("ignore")
    var orderDetail: OrderDetailInfo? = null
}
