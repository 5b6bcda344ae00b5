/*
 * A chosen service for upload; service_id defaults to empty text and service_fee to "0".
 */
package com.vallevel.platform.bean.confirmorder

/**
 * 提交订单时上传的一项已选增值服务
 */
class OrderProductService {
    var service_id: String = ""
    var service_name: String? = null
    // 服务费用，格式化后的金额文字
    var service_fee: String = "0"
    // 发票服务时的发票信息
    var invoice_info: OrderInvoiceBean? = null
}
