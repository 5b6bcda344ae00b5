package com.vallevel.platform.bean.purchase

/**
 * One size of a product's size set and how many pieces of it the set holds
 * (/product_detail/with_code_detail).
 */
data class WithCodeSizeBean(
    var product_size: String = "",
    var count: Int = 0
)
