package com.vallevel.platform.bean.confirmorder

/**
 * 提交订单成功的回调数据：支付单号和提交时填写的备注
 */
data class ConfirmSuccessCallBack(
        val payId: String,
        val remark: String
)
