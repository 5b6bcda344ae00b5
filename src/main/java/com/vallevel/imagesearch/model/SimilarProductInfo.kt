/*
 * Gson fields for the main product, named as in the JSON; only itemnumber and product_count are
 * declared non-null.
 */
package com.vallevel.imagesearch.model

data class SimilarProductInfo(
    var itemnumber:String,
    var product_count:Int,
    var product_img_url:String?,
    var product_name:String?,
    var product_state:String?,
    var product_subtitle:String?,
    var sale_price:String?,
    var sale_product_id:String?


)
