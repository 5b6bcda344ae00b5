package com.vallevel.live.model

import com.google.gson.annotations.SerializedName

/**
 * The stock of a live room's product (`/live/product/stock`).
 */
data class StockInfo(
    @SerializedName("sale_product_id") var saleProductId: String = "",
    @SerializedName("stock_count") var stockCount: Int = 0
)
