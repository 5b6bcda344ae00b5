package com.vallevel.platform.bean.purchase

/**
 * A warehouse a product ships from (/product_detail/new_warehouse).
 */
data class SkuWareHouseBean(
    var warehouse_id: String = "",
    var warehouse_name: String = ""
)
