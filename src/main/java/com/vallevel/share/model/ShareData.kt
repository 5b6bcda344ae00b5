/*
 * Carries one product's share payload, mapped from JSON by Gson and passable as Serializable.
 */
package com.vallevel.share.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The two QR code fields have no annotation, so Gson reads them under their own names.
 */
data class ShareData(@SerializedName("product_info") val productInfo: ProductInfo,
                     @SerializedName("product_image_list") val imageList: List<String>,
                     val qrcode_url: String? = null,//二维码
                     var miniqr_url: String? = null,//小程序码
                     @SerializedName("product_share_id")
                     val shareId: String? = null
) : Serializable
