/*
 * Parameter section heading exposed as a ShareTypeItem.
 */
package com.vallevel.share.model

/**
 * 商品参数标题
 */
data class ProductParamsTitle(val title: String) : ShareTypeItem {
    /**
     * 4097 sets it apart from parameter rows (4098).
     */
    override fun getItemType(): Int = 4097
}
