/*
 * Picks a logistics option for each warehouse shop once lists of logistics options, keyed by
 * stationed user id, arrive. It then starts the total-price calculation when the request count
 * matches the shop count. For each ConfirmShopBean it looks up the shop's list and clears the
 * carrier when there is none. If a list exists, it restores the previously chosen carrier when
 * that carrier is still offered, and otherwise falls back to the first entry. Other shop types are
 * skipped, and every call returns true.
 */
package com.vallevel.platform.module.confirmorder.v2

import com.vallevel.platform.bean.confirmorder.ConfirmLogisticsData
import com.vallevel.platform.bean.confirmorder.ConfirmShopBean
import com.vallevel.platform.bean.confirmorder.FreightType
import com.vallevel.platform.bean.confirmorder.NewConfirmBean

import io.reactivex.functions.Function

import java.math.BigDecimal

class InitWarehouseLogisticsMapper(private val transformer: InitWarehouseLogisticsTransformer) : Function<Map<String, MutableList<ConfirmLogisticsData>>, Boolean> {

    override fun apply(it: Map<String, MutableList<ConfirmLogisticsData>>): Boolean {
        val bean: NewConfirmBean? = transformer.viewModel.initConfirmDataLiveData.value

        bean?.let { confirmBean ->
            confirmBean.shopList?.let { shopList ->
                if (shopList.isNotEmpty()) {
                    for (confirmBaseShopInfoBean in shopList) {
                        if (confirmBaseShopInfoBean is ConfirmShopBean) {
                            // Keys are stationed_user_id as a string, the same form
                            // LogisticsLocalDataMapper uses when filling warehouseLogisticsData.
                            val confirmLogisticsDataList: MutableList<ConfirmLogisticsData>? = it[confirmBaseShopInfoBean.stationed_user_id.toString()]
                            // A missing or empty list clears the carrier fields and freight money.
                            // This check also guarantees that index 0 exists for the default
                            // choice below.
                            if (confirmLogisticsDataList.isNullOrEmpty()) {
                                //如果没有仓库对应的物流信息的话,这个仓库下的商品就不能进行购买 因为没有物流
                                confirmBaseShopInfoBean.setFreightType(FreightType.NULL)
                                confirmBaseShopInfoBean.logistics_company_id = null
                                confirmBaseShopInfoBean.logistics_company_name = null
                                confirmBaseShopInfoBean.logistics_company_code = null
                                confirmBaseShopInfoBean.logistics_money = BigDecimal.ZERO
                                continue
                            }

                            //要出现两种情况,
                            //一: 本地有保存过上一次选择的物流信息,用上次选择的物流信息做默认物流信息
                            //二: 没有保存过物流信息,默认选择这个物流信息
                            confirmBaseShopInfoBean.setLocalLogisticsData(confirmLogisticsDataList)
                            var isSelect = false
                            //判断缓存里是否有
                            if (transformer.viewModel.cacheLogisticsData.isNotEmpty()) {
                                // A cached choice is reused only when the cache holds this shop's
                                // key, the shop still has a non-empty company code and id, and
                                // both match an entry in the fresh list. A carrier no longer
                                // offered falls through to the default.
                                if (transformer.viewModel.cacheLogisticsData.containsKey(confirmBaseShopInfoBean.stationed_user_id.toString())) {
                                    //有可能是同城配送,但是必须要confirmBaseShopInfoBean里对应的授权仓库ID,和快递编号不为空
                                    if (!confirmBaseShopInfoBean.logistics_company_code.isNullOrEmpty() && !confirmBaseShopInfoBean.logistics_company_id.isNullOrEmpty()) {
                                        for (logisticsBean in confirmLogisticsDataList) {
                                            if (logisticsBean.id == confirmBaseShopInfoBean.logistics_company_id &&
                                                    logisticsBean.code == confirmBaseShopInfoBean.logistics_company_code) {
                                                // The third argument is true only when the entry's
                                                // freight_payment_type is 1 and the shop's is 2. The
                                                // loop does not stop at the first match, so every
                                                // matching entry is passed on.
                                                transformer.viewModel.initWarehouseLogisticsData(confirmBaseShopInfoBean, logisticsBean, logisticsBean.freight_payment_type == 1 && confirmBaseShopInfoBean.freight_payment_type == 2, false)
                                                isSelect = true
                                            }
                                        }
                                    }

                                }
                            }
                            if (!isSelect) {
                                //默认第一个
                                val logisticsBean: ConfirmLogisticsData = confirmLogisticsDataList[0]
                                transformer.viewModel.initWarehouseLogisticsData(confirmBaseShopInfoBean, logisticsBean, false, false)
                            }

                        } else {
                            continue
                        }
                    }
                }
            }
        }

        //获取物流信息完成, 判断商品的条数是否等于所有商品快递获取完毕,才开始计算总价格
        val itemsProcessed = transformer.viewModel.itemsProcessed
        // itemsProcessed is the number of logistics requests LogisticsDataRequestMapper started.
        // The total is computed only when it equals shopList's size, which counts every entry, not
        // just ConfirmShopBean ones. For example, three shops with itemsProcessed 3 trigger
        // transformerTotalPriceData; with 2 they do not.
        transformer.viewModel.let {
            val initConfirmDataLiveData: NewConfirmBean? = transformer.viewModel.initConfirmDataLiveData.value
            initConfirmDataLiveData?.let {
                if (it.shopList != null && itemsProcessed == it.shopList?.size) {
                    transformer.viewModel.transformerTotalPriceData(transformer.isInit)
                }
            }
        }

        return true
    }

}
