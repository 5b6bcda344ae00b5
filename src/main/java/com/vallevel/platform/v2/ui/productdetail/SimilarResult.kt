/*
 * Holds a nullable, mutable list of similar-product items, where any item may be null.
 */
package com.vallevel.platform.v2.ui.productdetail

data class SimilarResult(
    var list: MutableList<SimilarProductItem?>?
)
