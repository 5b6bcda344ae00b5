package com.vallevel.platform.module.sku.bean

/**
 * The product's basic SKU information (/product_detail/sku/basic_info): whether it can be customised
 * (is_custom, with the common and brand customisation flags), the activity it is sold in (activity_type 2
 * 订货会, 4 预售, 6 预售团批, else 现货), its product type, order quantity type, and the seller that
 * ships it (stationed_user_id, sent with a buy-now unless operation_mode is 1).
 */
data class SkuProductBasicBean(
    var sale_product_id: String = "",
    var stationed_user_id: String = "",
    var operation_mode: Int = 0,
    var is_custom: Int = 0,
    var is_common_custom: Int = 0,
    var is_brand_custom: Int = 0,
    var product_type_type: Int = 1,
    var order_quantity_type: Int = 0,
    var activity: SkuActivityBean = SkuActivityBean()
) {
    data class SkuActivityBean(
        var activity_id: String = "",
        var activity_type: Int = 0
    )
}
