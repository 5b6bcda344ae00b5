package com.vallevel.platform.module.scan

import com.google.gson.annotations.SerializedName

/**
 * The product a scanned or typed code stands for (/product/info/code, /product/check): its
 * sale_product_id, empty when the code names none. code is the code that was looked up.
 */
data class ScanCodeResult(
    @SerializedName("sale_product_id") val saleProductId: String? = null
) {
    var code: String = ""
}
