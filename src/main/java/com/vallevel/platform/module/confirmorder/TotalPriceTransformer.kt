/*
 * Maps each upstream signal, whatever its value, to one ConfirmInitData result through a
 * TotalPriceMapper, which is built with this transformer and so holds its view model.
 */
package com.vallevel.platform.module.confirmorder

import com.vallevel.platform.bean.confirmorder.ConfirmInitData

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * 重新计算总价，并发出当前的确认订单数据
 */
internal class TotalPriceTransformer(val viewModel: ConfirmViewModel) : ObservableTransformer<Any, ConfirmInitData?> {

    override fun apply(upstream: Observable<Any>): ObservableSource<ConfirmInitData?> {
        return upstream.map(TotalPriceMapper(this))
    }
}
