/*
 * Binds one stationed user id to a logistics response stream and maps the stream through a
 * LogisticsLocalDataMapper. Its output type matches the input of
 * InitWarehouseLogisticsTransformer, which picks each shop's carrier from the accumulated map.
 */
package com.vallevel.platform.module.confirmorder.v2

import com.vallevel.platform.bean.confirmorder.ConfirmLogisticsData

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class LogisticsLocalDataTransformer(val viewModel: NewConfirmViewModel, val stationedUserId: String) : ObservableTransformer<List<ConfirmLogisticsData>, MutableMap<String, MutableList<ConfirmLogisticsData>>> {

    override fun apply(mResponseConfirmLogisticsData: Observable<List<ConfirmLogisticsData>>): ObservableSource<MutableMap<String, MutableList<ConfirmLogisticsData>>> {
        return mResponseConfirmLogisticsData.map(LogisticsLocalDataMapper(this))
    }
}
