/*
 * Carries an order-confirmation result: status code defaulting to 200, multi-type display rows and
 * the order list.
 */
package com.vallevel.platform.bean.confirmorder

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ConfirmInitData(
        val code: Int = 200,
        // 提交订单模型列表
        val dataList: List<MultiItemEntity> = ArrayList(),
        // 订单列表
        val initOrderList: List<ConfirmOrderBean> = ArrayList()
)
