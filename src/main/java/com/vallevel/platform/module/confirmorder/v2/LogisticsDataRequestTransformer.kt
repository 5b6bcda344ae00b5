/*
 * Maps each NewConfirmBean through a LogisticsDataRequestMapper. isInit decides whether the bean
 * becomes initConfirmDataLiveData and is passed to setLogisticsRequest for each shop.
 */
package com.vallevel.platform.module.confirmorder.v2

import com.vallevel.platform.bean.confirmorder.NewConfirmBean

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class LogisticsDataRequestTransformer(val viewModel: NewConfirmViewModel, val isInit: Boolean) : ObservableTransformer<NewConfirmBean, Boolean> {

    override fun apply(it: Observable<NewConfirmBean>): ObservableSource<Boolean> {
        return it.map(LogisticsDataRequestMapper(this))
    }

}
