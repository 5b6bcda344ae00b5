package com.vallevel.platform.module.sku.bean

/**
 * One colour of a product (/product_detail/new_color); isSelected marks the colour chosen in the SKU
 * dialog (local only).
 */
data class SkuColorBean(
    var color_id: String = "",
    var product_color: String = "",
    var isSelected: Boolean = false
)
