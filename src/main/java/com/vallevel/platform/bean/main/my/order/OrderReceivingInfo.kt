/*
 * Holds a recipient's name, phone and address, plus the courier company and tracking number, as
 * read by Gson from snake_case JSON keys. Each getter turns a missing or null value into an empty
 * string, so callers always get a non-null String. As a MultiItemEntity it can be an entry in a
 * multi-item adapter, with a fixed item type.
 */
package com.vallevel.platform.bean.main.my.order

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

/**
 * Description: 顶部的收件人信息
 */
data class OrderReceivingInfo constructor(
        @SerializedName("receiving_name")
        private val _receiving_name: String?,//客户姓名
        @SerializedName("receiving_phone")
        private val _receiving_phone: String?,//客户电话
        @SerializedName("receiving_address")
        private val _receiving_address: String?,//详细地址
        @SerializedName("logistics_company_name")
        private val _logistics_company_name: String?,//“快递物流”字段
        @SerializedName("logistics_number")
        private val _logistics_number: String?,//“快递单号”字段
) : MultiItemEntity {
    /**
     * Returns the constant 0 whatever the field values are.
     */
    override fun getItemType(): Int {
        return 0
    }

    /**
     * 收件人
     */
    fun getReceivingName(): String {
        // A key that is absent or JSON null leaves the field null, which becomes "" here; every
        // getter below uses the same fallback.
        return _receiving_name ?: ""
    }

    /**
     * 收件人 电话
     */
    fun getReceivingPhone(): String {
        return _receiving_phone ?: ""
    }

    /**
     * 收件人 地址
     */
    fun getReceivingAddress(): String {
        return _receiving_address ?: ""
    }

    /**
     * 快递公司
     */
    fun getLogisticsCompanyName(): String {
        return _logistics_company_name ?: ""
    }

    /**
     * 快递单号
     */
    fun getLogisticsNumber(): String {
        return _logistics_number ?: ""
    }
}
