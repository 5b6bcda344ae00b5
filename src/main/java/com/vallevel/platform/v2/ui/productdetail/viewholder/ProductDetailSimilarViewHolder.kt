package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.View
import android.widget.TextView

import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.v2.ui.productdetail.ProductInfo
import com.vallevel.platform.v2.ui.productdetail.SimilarProductItem

/**
 * "看相似" above the bottom bar: shown once similar products are known, a tap opens the first of
 * them. The bar itself is the area it sits on.
 */
class ProductDetailSimilarViewHolder(private val tvSimilar: TextView, private val area: View) {

    private var similarList: List<SimilarProductItem> = emptyList()
    private var productInfo: ProductInfo? = null

    fun bindData(info: ProductInfo) {
        productInfo = info
        update()
    }

    fun bindSimilarProductList(list: List<SimilarProductItem>?) {
        similarList = list ?: emptyList()
        update()
    }

    private fun update() {
        val first = similarList.firstOrNull { it.id != null && it.id.toString() != productInfo?.saleProductId }
        if (first == null || area.visibility != View.VISIBLE) {
            tvSimilar.visibility = View.GONE
            return
        }
        tvSimilar.visibility = View.VISIBLE
        tvSimilar.setOnClickListener {
            IntentUtil.lunchProductDetail(it.context, first.id.toString())
        }
    }
}
