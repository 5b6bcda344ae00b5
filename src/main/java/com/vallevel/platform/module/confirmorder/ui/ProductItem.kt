package com.vallevel.platform.module.confirmorder.ui

/**
 * A product of a warehouse in the logistics sheet: its picture and how many SKUs of it are ordered.
 */
open class ProductItem(
    val imgUrl: String?,
    val count: Int
)
