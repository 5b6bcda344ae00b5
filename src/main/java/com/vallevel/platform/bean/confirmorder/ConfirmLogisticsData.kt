/*
 * Holds one logistics option offered when an order is confirmed, read by Gson, where the three
 * money fields map to snake_case JSON keys and other fields use their own names.
 */
package com.vallevel.platform.bean.confirmorder

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Money amounts stay Strings, and id, warehouse_id, shipping_method_id and the money fields have
 * no defaults, so Kotlin callers must pass them.
 */
data class ConfirmLogisticsData(
    var id: String,//物流ID
    var code: String = "",
    var name: String = "",
    var type: Int = 1,//保价类型 1 不保价 2 平台保价 3 全额保价
    var warehouse_id: String,//物流仓库（发货仓库）
    var shipping_method_id: Int,//物流方式ID
    @SerializedName("df_money")
    var dfMoney: String,//代发金额
    @SerializedName("freight_money")
    var freightMoney: String,//物流运费
    @SerializedName("tech_service_money")
    var techServiceMoney: String,//服务费
    var freight_payment_type: Int = 2,
    @SerializedName("is_default")
    var isDefault: Boolean = false,//是否默认物流
) : Serializable
