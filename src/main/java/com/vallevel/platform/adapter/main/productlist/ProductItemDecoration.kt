/*
 * Sets each card's margins by its column in a staggered grid. A left-column card gets 10dp on the
 * left and 4dp on the right, and a right-column card the reverse, so the two columns sit 8dp
 * apart.
 */
package com.vallevel.platform.adapter.main.productlist

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ConvertUtils

/**
 * Spacing of the two-column product grids: 10dp at the outer edges and below each card, 4dp
 * between the columns.
 */
class ProductItemDecoration : RecyclerView.ItemDecoration() {

    private val edge = ConvertUtils.dp2px(10f)
    private val half = ConvertUtils.dp2px(4f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams
        if (params is StaggeredGridLayoutManager.LayoutParams) {
            // Full-span rows get no offsets and run the full width.
            if (params.isFullSpan) {
                return
            }
            if (params.spanIndex == 0) {
                outRect.set(edge, 0, half, edge)
            } else {
                outRect.set(half, 0, edge, edge)
            }
        } else {
            // Outside a staggered grid, each card gets 10dp on both sides and below.
            outRect.set(edge, 0, edge, edge)
        }
    }
}
