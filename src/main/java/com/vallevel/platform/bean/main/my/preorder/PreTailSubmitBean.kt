package com.vallevel.platform.bean.main.my.preorder

/**
 * One product line of a tail (balance) payment submit: the product and the colour/specs chosen.
 */
data class PreTailSubmitBean(
        val sale_product_id: String?,
        val product_color: String?,
        val product_specs: String?
)
