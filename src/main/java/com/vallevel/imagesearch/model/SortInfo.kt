package com.vallevel.imagesearch.model

import com.google.gson.annotations.SerializedName

/**
 * A product's place in each sort of the search results: the higher the index, the earlier it comes.
 * defIndex is the order the list arrived in (set by the view model), the others come from the server.
 */
data class SortInfo(
    @SerializedName("def_index")
    var defIndex: Int = 0,
    @SerializedName("sales_index")
    var salesIndex: Int = 0,
    @SerializedName("newest_index")
    var newestIndex: Int = 0,
    @SerializedName("selling_index")
    var sellingIndex: Int = 0
)
