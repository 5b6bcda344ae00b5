package com.vallevel.platform.adapter.main.confirmorder

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils

/**
 * Spacing between the SKU rows of a confirm-order product: 6dp above every row but the first.
 */
class ProductSkuItemDecoration : RecyclerView.ItemDecoration() {

    private val space = ConvertUtils.dp2px(6f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, if (position > 0) space else 0, 0, 0)
    }
}
