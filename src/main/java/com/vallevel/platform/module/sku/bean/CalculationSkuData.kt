package com.vallevel.platform.module.sku.bean

/**
 * The pieces chosen in the SKU dialog and what they cost together.
 */
data class CalculationSkuData(
    val totalCount: Int,
    val totalPrice: String
)
