/*
 * Turns each ConfirmInitData into a stream of logistics responses by handing every item to a
 * LogisticsDataRequestMapper. The mapper is built with this transformer and so holds its viewModel
 * and isInit.
 */
package com.vallevel.platform.module.confirmorder

import com.vallevel.platform.bean.confirmorder.ConfirmInitData
import com.vallevel.platform.bean.confirmorder.ResponseConfirmLogisticsData

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * 物流数据请求：isInit 时先把确认订单数据交给 view model，再按收货地址请求各仓库的物流
 */
internal class LogisticsDataRequestTransformer(val viewModel: ConfirmViewModel, val isInit: Boolean) : ObservableTransformer<ConfirmInitData, ResponseConfirmLogisticsData> {

    override fun apply(upstream: Observable<ConfirmInitData>): ObservableSource<ResponseConfirmLogisticsData> {
        // flatMap lets the responses of several upstream items interleave, so they do not keep the
        // upstream order.
        return upstream.flatMap(LogisticsDataRequestMapper(this))
    }
}
