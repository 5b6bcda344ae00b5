package com.vallevel.platform.module.sku.model

import com.vallevel.platform.module.sku.bean.SkuNewBean

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Emits the SKUs of an answer one by one, in their order.
 */
object SkuNewSkuConcatMapper : Function<List<SkuNewBean>, ObservableSource<SkuNewBean>> {
    override fun apply(list: List<SkuNewBean>): ObservableSource<SkuNewBean> {
        return Observable.fromIterable(list)
    }
}
