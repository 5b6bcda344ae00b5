package com.vallevel.platform.module.sku.bean

/**
 * A SKU and the count chosen of it, as the purchase check (/product_detail/purchase_check) takes them.
 */
data class CheckSkuBean(
    var id: String,
    var count: Int
)
