package com.vallevel.platform.module.orderdetail.entity

import com.google.gson.annotations.SerializedName

/**
 * 订单详情
 */

data class OrderDetailInfo(
        @SerializedName("order_number") var orderNumber: String? = null,
        @SerializedName("is_seller_message") var isSellerMessage:Int?=null,
        @SerializedName("order_state_info") var stateInfo: OrderStateInfo? = null,
        @SerializedName("order_receiving_info") var receiveInfo: OrderReceiveInfo? = null,
        @SerializedName("order_owner_info") var ownerList: List<OrderOwnerInfo>? = null,
        @SerializedName("order_money_info") var amountInfo: OrderAmountInfo? = null,
        @SerializedName("order_base_info") var baseInfo: OrderBaseInfo? = null,
        @SerializedName("pre_order_info") var preOrderInfo: PreOrderInfo? = null,
        @SerializedName("child_order_list") var childOrderList: List<ChildOrderInfo>? = null,
        @SerializedName("express_info") var expressInfo: ExpressInfo? = null,
        @SerializedName("order_button") var actionInfo: ActionInfo? = null,
        @SerializedName("return_order") var returnInfo: ReturnInfo? = null,
        @SerializedName("user_service") var userService: UserService? = null,
        @SerializedName("order_product_service_list")var orderProductServiceList: ArrayList<OrderProductServiceListInfo>? = null
)
