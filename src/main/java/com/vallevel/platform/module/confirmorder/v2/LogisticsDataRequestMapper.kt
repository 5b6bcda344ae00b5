/*
 * Prepares a confirm-order bean before logistics are loaded. It resets every shop's freight type,
 * totals sku quantities for each product and gift, and publishes the bean as the initial data when
 * isInit is set. When a default address exists, it then starts one logistics request per shop.
 */
package com.vallevel.platform.module.confirmorder.v2

import com.vallevel.platform.bean.confirmorder.FreightType
import com.vallevel.platform.bean.confirmorder.NewConfirmBean

import io.reactivex.functions.Function

class LogisticsDataRequestMapper(private val transformer: LogisticsDataRequestTransformer) : Function<NewConfirmBean, Boolean> {

    override fun apply(it: NewConfirmBean): Boolean {
        // Resetting first makes the counter reflect only this round of requests, which
        // InitWarehouseLogisticsMapper compares with the shop count.
        transformer.viewModel.itemsProcessed = 0
        for (bean in it.shopList) {
            //起始全部都统一默认无,后面判断给个真实值
            bean.setFreightType(FreightType.NULL)
            //统计skuCount数字, 购物车里每个商品的数量,id相同的数量叠加
            for (productActivityBean in bean.product_list) {
                // skuCount is the sum of count over skuList; for example, counts 2 and 3 give 5.
                var count = 0
                for (productBean in productActivityBean.skuList) {
                    count += productBean.count
                }
                productActivityBean.skuCount = count
            }

            for (productActivityBean in bean.gift_list) {
                var count = 0
                for (productBean in productActivityBean.skuList) {
                    count += productBean.count
                }
                productActivityBean.skuCount = count
            }
        }

        if (transformer.isInit) {
            transformer.viewModel.initConfirmDataLiveData.value = it
        }

        //获取物流信息
        if (transformer.viewModel.addressDefaultLiveData.value != null) {
            it.shopList?.let {
                for (bean in it) {
                    //如果ItemsProcessed不为0, 并且小于了实际数量,就是表示正在做数据
                    //每次执行请求前,记录要拉取数量
                    transformer.viewModel.itemsProcessed += 1
                    transformer.viewModel.setLogisticsRequest(bean, transformer.isInit)
                }
            }
        }

        return true
    }

}
