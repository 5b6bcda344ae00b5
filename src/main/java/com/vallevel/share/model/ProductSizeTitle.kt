/*
 * Size section heading; title may be null, and shoes is the default.
 */
package com.vallevel.share.model

/**
 * 商品尺码大小标题
 */
data class ProductSizeTitle(val title: String? = null, val isShoesProduct: Boolean = true) : ShareTypeItem {
    /**
     * 4099 sets it apart from types 4097 and 4098.
     */
    override fun getItemType(): Int = 4099
}
