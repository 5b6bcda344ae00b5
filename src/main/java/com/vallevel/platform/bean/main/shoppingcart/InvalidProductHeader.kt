package com.vallevel.platform.bean.main.shoppingcart

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * The heading of the normal cart's invalid products (type 6), with a button that clears them all.
 */
class InvalidProductHeader(val invalidProducts: List<InvalidProduct>) : MultiItemEntity {
    override fun getItemType(): Int = 6
}
