package com.vallevel.platform.adapter.order

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils

/**
 * Space between the product rows of an order card (none above the first).
 */
class OrderProductItemDecoration : RecyclerView.ItemDecoration() {
    private val space = ConvertUtils.dp2px(8f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = if (parent.getChildAdapterPosition(view) > 0) space else 0
    }
}
