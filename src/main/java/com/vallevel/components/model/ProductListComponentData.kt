package com.vallevel.components.model

import com.google.gson.annotations.SerializedName

/**
 * The data of a product list component (single/multi column, special sale, auto recommend, one
 * page of a paged one): its products and whether they show their ranking.
 */
data class ProductListComponentData(
    @SerializedName("list")
    var dataList: List<ComponentProduct>? = null,
    @SerializedName("ranking_mark")
    var showRank: Int? = null,
    @SerializedName("page_index")
    var pageIndex: Int = 0,
    @SerializedName("total")
    var total: Int = 0
)
