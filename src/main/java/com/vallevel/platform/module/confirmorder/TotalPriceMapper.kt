/*
 * Recomputes order prices from the stored confirm data whenever upstream emits, ignoring the
 * emitted value. One pass over dataList totals freight and df money for each stationed-user row
 * and overall, then writes those totals and the coupon discount into the total row and posts a
 * ConfirmBottomInfo. It then flags dataChangePriceMediatorLiveData and returns the same data,
 * including when it is null.
 */
package com.vallevel.platform.module.confirmorder

import com.vallevel.platform.bean.confirmorder.ConfirmBottomInfo
import com.vallevel.platform.bean.confirmorder.ConfirmInitData
import com.vallevel.platform.bean.confirmorder.ConfirmOrderTotalInfoBean
import com.vallevel.platform.bean.confirmorder.StationedUserItemData
import io.reactivex.functions.Function
import java.math.BigDecimal

internal class TotalPriceMapper(val transformer: TotalPriceTransformer) : Function<Any, ConfirmInitData?> {
    override fun apply(obj: Any): ConfirmInitData? {
        val data = transformer.viewModel.initConfirmDataLiveData.value
        var expressPrice = BigDecimal.ZERO
        var dfPrice = BigDecimal.ZERO
        // Order matters here: the total row only sees amounts from stationed-user rows listed
        // before it, because the sums are running totals.
        data?.dataList?.forEach {
            if (it is StationedUserItemData) {
                var freight = BigDecimal.ZERO
                var dfMoney = BigDecimal.ZERO
                val warehouseData = it
                transformer.viewModel.setupStationedFreightData(warehouseData)
                warehouseData.warehouseList.forEach {
                    // logistics_money is skipped when freight_payment_type is 2, while df_money is
                    // always added; each row also keeps its own sums in dfMoney and freightMoney.
                    if (it.freight_payment_type != 2) {
                        expressPrice = expressPrice.add(it.logistics_money)
                        freight = freight.add(it.logistics_money)
                    }
                    dfPrice = dfPrice.add(it.df_money)
                    dfMoney = dfMoney.add(it.df_money)
                }
                warehouseData.dfMoney = dfMoney
                warehouseData.freightMoney = freight
            } else if (it is ConfirmOrderTotalInfoBean) {
                val couponData = transformer.viewModel.platformCouponLiveData.value
                it.dfPrice = dfPrice
                it.expressPrice = expressPrice
                // Without an existing coupon, the previous discount is reset.
                if (couponData != null && couponData.isExists) {
                    it.couponDiscountMoney = couponData.orderDecreaseAmount
                } else {
                    it.couponDiscountMoney = BigDecimal.ZERO
                }
                val totalPrice = it.totalProductPrice.add(it.dfPrice).add(it.expressPrice).subtract(it.couponDiscountMoney)
                // Kotlin's <= uses compareTo, so 0.00 counts as zero. For example, product 10, df
                // 2, express 3 and coupon 20 give -5, which is shown as 0.01.
                transformer.viewModel.confirmBottomTotalDataLiveData.value = ConfirmBottomInfo(
                        it.totalProductCount, it.totalProductLackCount,
                        if (totalPrice <= BigDecimal.ZERO) BigDecimal("0.01") else totalPrice, // 订单价格处理
                        it.earnestMoney
                )
            }
        }
        transformer.viewModel.dataChangePriceMediatorLiveData.value = true
        return data
    }
}
