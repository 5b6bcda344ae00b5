package com.vallevel.platform.module.sku.adapter

import com.vallevel.platform.module.sku.bean.SkuNewBean

/**
 * The count of a SKU row was changed with its stepper.
 */
interface OnSkuCountChangeListener {
    fun onCountChange(item: SkuNewBean, amount: Int)
}
