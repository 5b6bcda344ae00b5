package com.vallevel.platform.home.data.bean

/**
 * An entry of the recommended-products row: a product (type 0) or the trailing "more" tile (type 1).
 */
interface HomeItemEntity {
    fun getItemType(): Int
}
