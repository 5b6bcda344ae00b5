package com.vallevel.platform.bean.purchase

/**
 * One SKU added to the booking cart (/user_cart/pre_add's backLogList).
 */
class BackLogBean {
    var product_sku_id: String = ""
    var count: Int = 0
}
