/*
 * One sku and count for a presale order; both are 0 until set.
 */
package com.vallevel.platform.bean.confirmorder

/**
 * 提交预售订单时的一个 sku 和数量
 */
class SubmitPreOrderProductBean {
    var product_sku: Int = 0
    var count: Int = 0
}
