package com.vallevel.platform.bean.purchase

/**
 * One SKU added to the normal cart (/user_cart/add's skus).
 */
class AddCommonBean {
    var product_sku_id: String = ""
    var count: Int = 0
    var user_name: String = ""
}
