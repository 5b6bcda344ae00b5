/*
 * Turns confirm data into a batch logistics request for the default delivery address. When isInit
 * is set, it first stores the data in initConfirmDataLiveData, where the coupon and price mappers
 * read it.
 */
package com.vallevel.platform.module.confirmorder

import com.vallevel.platform.bean.confirmorder.ConfirmInitData
import com.vallevel.platform.bean.confirmorder.RequestConfirmLogisticsData
import com.vallevel.platform.bean.confirmorder.ResponseConfirmLogisticsData
import com.vallevel.platform.utils.CommonUtil
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * 物流数据请求
 */
internal class LogisticsDataRequestMapper(val transformer: LogisticsDataRequestTransformer) : Function<ConfirmInitData, ObservableSource<out ResponseConfirmLogisticsData>> {
    override fun apply(data: ConfirmInitData): ObservableSource<out ResponseConfirmLogisticsData> {
        if (transformer.isInit) {
            transformer.viewModel.initConfirmDataLiveData.value = data
        }
        if (transformer.viewModel.addressDefaultLiveData.value == null) {
            // Without a default address, an empty logistics list is emitted and the model is not
            // called, so the stream continues without freight data.
            return Observable.just(ResponseConfirmLogisticsData(emptyList()))
        }
        val oids = transformer.viewModel.getLogisticsRequestData()
        // The request carries the current user ID, the address's province, city and county ids as
        // strings, and the entries from getLogisticsRequestData.
        val requestData = RequestConfirmLogisticsData(CommonUtil.getInstance().userID.toString(), (transformer.viewModel.addressDefaultLiveData.value)!!.receiving_address_province_id.toString(),
                (transformer.viewModel.addressDefaultLiveData.value)!!.receiving_address_city_id.toString(),
                (transformer.viewModel.addressDefaultLiveData.value)!!.receiving_address_county_id.toString(), oids)
        return transformer.viewModel.confirmModel.getOrderBatchLogistics(requestData)
    }
}
