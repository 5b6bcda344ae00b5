package com.vallevel.platform.module.main.shoppingcart.utils

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * The checks a cart runs on its rows before settling. Each answers the list position of the first
 * offending row (mostly its product row), or -1 when there is none.
 */
abstract class ShoppingCartDataChecker(protected val dataList: List<MultiItemEntity>) {

    /** A product whose checked pieces (per item number) stay below its minimum order. */
    abstract fun checkCountLimit(): Int

    /** A checked line asking for more pieces than the stock allows. */
    abstract fun checkHasStorageLessProduct(): Int

    /** Products no longer on sale in the cart. */
    abstract fun checkHasInvalidProduct(): Int

    /** A checked line that is no longer valid. */
    abstract fun checkHasInvalidSku(): Int

    /** The position to scroll to for the row at itemIndex, -1 for none. */
    abstract fun findProductIndex(itemIndex: Int): Int
}
