package com.vallevel.platform.bean.main.shoppingcart

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A product in the normal cart that can no longer be bought (type 8): its cart line, the product,
 * and why it is invalid.
 */
data class InvalidProduct(
    val cartId: Long? = null,
    val productId: Long? = null,
    val productName: String? = null,
    val reason: String? = null,
    val imageUrl: String? = null
) : MultiItemEntity {
    override fun getItemType(): Int = 8
}
