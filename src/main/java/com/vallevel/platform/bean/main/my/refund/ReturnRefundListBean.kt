package com.vallevel.platform.bean.main.my.refund

/**
 * One after-sales application (/return_refunds/list): its number, the order it belongs to, what is
 * returned, the refund amount and its state's name.
 */
data class ReturnRefundListBean(
    var return_number: String = "",
    var order_number: String = "",
    var product_name: String = "",
    var refund_amount: String = "",
    var return_state_name: String = ""
)
