/*
 * Maps each map of logistics lists through an InitWarehouseLogisticsMapper and yields one true per
 * input. isInit is forwarded to transformerTotalPriceData once all shops are counted.
 */
package com.vallevel.platform.module.confirmorder.v2

import com.vallevel.platform.bean.confirmorder.ConfirmLogisticsData

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class InitWarehouseLogisticsTransformer(val viewModel: NewConfirmViewModel, val isInit: Boolean) : ObservableTransformer<Map<String, MutableList<ConfirmLogisticsData>>, Boolean> {

    override fun apply(trans: Observable<Map<String, MutableList<ConfirmLogisticsData>>>): ObservableSource<Boolean> {
        return trans.map(InitWarehouseLogisticsMapper(this))
    }

}
