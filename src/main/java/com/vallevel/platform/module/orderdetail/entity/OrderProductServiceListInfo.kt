/*
 * Holds one service line of an order, mapping snake_case JSON keys through Gson into nullable
 * fields, with the fee and charge mode kept as raw strings.
 */
package com.vallevel.platform.module.orderdetail.entity

import com.google.gson.annotations.SerializedName
import com.vallevel.platform.bean.confirmorder.OrderInvoiceBean
import java.io.Serializable

/**
 * Implements Serializable, so a non-null invoiceInfo must itself be serializable for an instance
 * to be written out whole.
 */
data class OrderProductServiceListInfo(

    @field:SerializedName("service_name")
    val service_name: String? = null,
    @field:SerializedName("service_detail_name")
    val service_detail_name: String? = null,
    @field:SerializedName("service_fee")
    val service_fee: String? = null,
    @field:SerializedName("service_charge_mode")
    val service_charge_mode: String? = null,
    @field:SerializedName("invoice_info")
    val invoiceInfo: OrderInvoiceBean? = null

) : Serializable
