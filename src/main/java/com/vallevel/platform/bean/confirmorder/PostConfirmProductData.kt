package com.vallevel.platform.bean.confirmorder

/**
 * 提交常规订单时一个商品的 sku 数据，ID、数量、价格均以逗号分隔
 */
data class PostConfirmProductData(
        val sale_product_id: String?,
        val product_sku_ids: String?,
        val product_sku_counts: String?,
        val product_sku_moneys: String?
)
