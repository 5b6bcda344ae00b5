package com.vallevel.platform.module.sku.bean

/**
 * One size of a colour in a product's size set (/product_detail/with_code_detail answers colour ->
 * sizes).
 */
data class SkuCodeBean(
    var product_size: String = "",
    var count: Int = 0
)
