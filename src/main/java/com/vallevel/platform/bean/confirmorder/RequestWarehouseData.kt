package com.vallevel.platform.bean.confirmorder

/**
 * 请求批量物流时一个仓库的参数，sku 的ID和数量以逗号分隔
 */
data class RequestWarehouseData(
        val warehouse_id: String,
        val order_sku_ids: String?,
        val order_sku_counts: String?
)
