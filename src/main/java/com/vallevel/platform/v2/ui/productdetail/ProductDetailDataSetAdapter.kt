package com.vallevel.platform.v2.ui.productdetail

import androidx.recyclerview.widget.ConcatAdapter

import com.vallevel.platform.v2.ui.productdetail.adapter.DetailContentSkeletonAdapter
import com.vallevel.platform.v2.ui.productdetail.adapter.EmptyDataSetAdapter
import com.vallevel.platform.v2.ui.productdetail.adapter.ProductDetailCommonAdapter
import com.vallevel.platform.v2.ui.productdetail.adapter.ProductDetailHeaderAdapter
import com.vallevel.platform.v2.ui.productdetail.adapter.ProductDetailImageListAdapter

/**
 * The product page's list (ConcatAdapter is final, so this builds one), top to bottom: the header
 * (first: the page reaches it as adapters[0]), a skeleton until the product arrives, the sections,
 * the detail pictures, and a note when there are none.
 */
@Suppress("FunctionName")
fun ProductDetailDataSetAdapter(): ConcatAdapter = ConcatAdapter(
    ProductDetailHeaderAdapter(),
    DetailContentSkeletonAdapter(),
    ProductDetailCommonAdapter(),
    ProductDetailImageListAdapter(),
    EmptyDataSetAdapter()
)
