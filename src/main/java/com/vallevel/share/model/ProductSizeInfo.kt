package com.vallevel.share.model

import java.io.Serializable

/**
 * 商品尺码实体类
 */
data class ProductSizeInfo(val product_size: String?, val remark: String?, val inlong: String?) : Serializable
