/*
 * Carries a freight request: user, province, city and county IDs as strings, plus warehouse
 * entries.
 */
package com.vallevel.platform.bean.confirmorder

data class RequestConfirmLogisticsData(
        val user_id: String,
        val province_id: String,
        val city_id: String,
        val county_id: String,
        val freight_list:List<RequestWarehouseData>
)
