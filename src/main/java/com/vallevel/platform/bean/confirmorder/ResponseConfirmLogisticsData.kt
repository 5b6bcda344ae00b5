/*
 * Regroups the batch logistics answer by warehouse_id. warehouseData keeps every company per
 * warehouse, and freightTypes keeps one default per warehouse. Both keep first-seen order and are
 * rebuilt from list on each call.
 */
package com.vallevel.platform.bean.confirmorder

/**
 * 批量物流接口（/order/batch_logistics）的结果：各仓库可选的物流公司
 */
data class ResponseConfirmLogisticsData(
        val list: List<ConfirmLogisticsData>
) {
    /**
     * 平台默认物流所在的 key（仓库ID为 0 的是平台）
     */
    val DEFAULT_FREIGHT_KEY: String = "0"

    /**
     * 按仓库ID分组的物流公司列表，key 是仓库ID
     */
    fun warehouseData(): MutableMap<String, List<ConfirmLogisticsData>> {
        val map = linkedMapOf<String, MutableList<ConfirmLogisticsData>>()
        // Gson leaves list null when the answer has none
        list.orEmpty().forEach {
            map.getOrPut(it.warehouse_id) { mutableListOf() }.add(it)
        }
        // A new map over the same inner lists, typed as List.
        return LinkedHashMap<String, List<ConfirmLogisticsData>>(map)
    }

    /**
     * 各仓库的默认物流，key 是仓库ID；没有默认物流的仓库不在其中
     */
    fun freightTypes(): Map<String, ConfirmLogisticsData> {
        val map = linkedMapOf<String, ConfirmLogisticsData>()
        list.orEmpty().forEach {
            // The first default wins: if warehouse 5 lists two defaults, the earlier one stays.
            if (it.isDefault && !map.containsKey(it.warehouse_id)) {
                map[it.warehouse_id] = it
            }
        }
        return map
    }
}
