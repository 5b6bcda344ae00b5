/*
 * Holds one search entry; every field except type defaults to an empty string.
 */
package com.vallevel.platform.bean.main.home

data class SearchEntryInfo(
    var text: String = "",
    var sale_product_id: String= "",
    var stationed_user_id: String= "",
    var type: Int
)
