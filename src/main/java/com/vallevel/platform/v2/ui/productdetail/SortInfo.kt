/*
 * Sort indices mapped by Gson from four JSON keys; the default index is a mutable Double and the
 * others are read-only Ints, all zero by default.
 */
package com.vallevel.platform.v2.ui.productdetail

import com.google.gson.annotations.SerializedName

data class SortInfo(
    //默认排序的 index
    @SerializedName("def_index")//默认排序
    var defIndex: Double = 0.0,
    @SerializedName("sales_index")
    val salesIndex: Int = 0,
    @SerializedName("newest_index")//默认排序新品
    val newestIndex: Int = 0,
    @SerializedName("selling_index")//默认排序热销
    val sellingIndex: Int = 0,
)
