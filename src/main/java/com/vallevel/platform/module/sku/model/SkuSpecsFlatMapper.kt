/*
 * Used as a flatMap step. apply copies the answered list, stamps every entry with the
 * constructor's warehouse and colour, and emits the copy as one item.
 */
package com.vallevel.platform.module.sku.model

import com.vallevel.platform.module.sku.bean.SkuSpecsBean

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Ties each specification answered for a warehouse and colour to that warehouse and colour.
 */
class SkuSpecsFlatMapper(
    private val warehouseId: String,
    private val colorId: String
) : Function<List<SkuSpecsBean>, ObservableSource<MutableList<SkuSpecsBean>>> {
    override fun apply(list: List<SkuSpecsBean>): ObservableSource<MutableList<SkuSpecsBean>> {
        // Only the list is copied, so the beans in the input list change too.
        val result = list.toMutableList()
        result.forEach {
            it.warehouse_id = warehouseId
            it.color_id = colorId
        }
        return Observable.just(result)
    }
}
