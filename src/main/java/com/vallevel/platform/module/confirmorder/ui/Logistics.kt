/*
 * Holds one shipping option parsed by Gson, each property bound to its JSON key, with fee amounts
 * kept as nullable strings.
 */
package com.vallevel.platform.module.confirmorder.ui

import com.google.gson.annotations.SerializedName

/**
 * Data-class equality over every field decides which option WarehouseItemViewHolder marks as
 * selected.
 */
data class Logistics(
    @SerializedName("id")
    val id: Long,
    @SerializedName("code")
    val code: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("type")
    val deliveryType: Int?,
    @SerializedName("warehouse_id")
    val warehouseId: Long,
    @SerializedName("shipping_method_id")
    val logisticsType: Int,
    // 1货到付款
    @SerializedName("freight_payment_type")
    val supportedPayType: Int,
    @SerializedName("freight_money")
    val feeAmount: String?,
    @SerializedName("df_money")
    val dfFeeAmount: String?,
    @SerializedName("tech_service_money")
    val tecHserviceMoney: String?
)
