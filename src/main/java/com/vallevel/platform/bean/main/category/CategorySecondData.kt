/*
 * Common type for mixed rows, which are told apart by the integer that getViewType returns.
 */
package com.vallevel.platform.bean.main.category

interface CategorySecondData {
    fun getViewType(): Int
}
