/*
 * Appends one logistics response to the view model's shared warehouseLogisticsData under the
 * transformer's stationedUserId. It returns that same map rather than a copy, so lists added by
 * earlier responses for other keys are included.
 */
package com.vallevel.platform.module.confirmorder.v2

import com.vallevel.platform.bean.confirmorder.ConfirmLogisticsData

import io.reactivex.functions.Function

class LogisticsLocalDataMapper(private val transformer: LogisticsLocalDataTransformer) : Function<List<ConfirmLogisticsData>, MutableMap<String, MutableList<ConfirmLogisticsData>>> {

    override fun apply(it: List<ConfirmLogisticsData>): MutableMap<String, MutableList<ConfirmLogisticsData>> {
        // An empty response leaves the map unchanged and creates no key, so
        // InitWarehouseLogisticsMapper later treats that shop as having no logistics.
        for (bean in it) {
            var logisticsDataList: MutableList<ConfirmLogisticsData>
            // Entries already stored for this key are kept, and the new ones are added after them.
            if (transformer.viewModel.warehouseLogisticsData.containsKey(transformer.stationedUserId)) {
                logisticsDataList = transformer.viewModel.warehouseLogisticsData[transformer.stationedUserId]!!
            } else {
                logisticsDataList = arrayListOf()
                transformer.viewModel.warehouseLogisticsData[transformer.stationedUserId] = logisticsDataList
            }
            //放入新的
            logisticsDataList.add(bean)
        }

        return transformer.viewModel.warehouseLogisticsData
    }

}
