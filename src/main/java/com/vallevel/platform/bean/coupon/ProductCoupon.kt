/*
 * Holds one product that a coupon applies to, as listed in Coupon.productList.
 */
package com.vallevel.platform.bean.coupon

data class ProductCoupon(
    var sale_product_id: Long = -1, var product_img_url: String, var product_itemnumber: String, var product_name: String
)
