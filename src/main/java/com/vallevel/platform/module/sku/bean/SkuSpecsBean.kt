package com.vallevel.platform.module.sku.bean

/**
 * One specification of a product in one colour and warehouse (/product_detail/new_specs); the warehouse
 * and colour are those of the request (set by SkuSpecsFlatMapper).
 */
data class SkuSpecsBean(
    var specs_id: String = "",
    var product_specs: String = "",
    var warehouse_id: String = "",
    var color_id: String = "",
    var isSelected: Boolean = false
)
