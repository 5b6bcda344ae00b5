package com.vallevel.platform.bean.product

/**
 * The product a customer-service conversation is about: its name, item number and picture.
 */
data class ServiceProductInfo(
    val productName: String,
    val itemNumber: String,
    val imageUrl: String
)
