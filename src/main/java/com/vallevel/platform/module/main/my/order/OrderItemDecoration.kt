package com.vallevel.platform.module.main.my.order

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils

/**
 * Gap between the order cards of the order list, and above the first.
 */
class OrderItemDecoration : RecyclerView.ItemDecoration() {
    private val space = ConvertUtils.dp2px(10f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = space
    }
}
