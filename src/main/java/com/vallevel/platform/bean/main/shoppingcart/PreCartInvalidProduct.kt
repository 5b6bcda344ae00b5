package com.vallevel.platform.bean.main.shoppingcart

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A booked product that can no longer be bought (type 8): its booking-cart line, the product, and
 * why it is invalid.
 */
data class PreCartInvalidProduct(
    val cartId: Long? = null,
    val productId: Long? = null,
    val productName: String? = null,
    val reason: String? = null,
    val imageUrl: String? = null
) : MultiItemEntity {
    override fun getItemType(): Int = 8
}
