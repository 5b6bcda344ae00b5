/*
 * Adds thin gaps around product list cells, choosing offsets by the RecyclerView's layout manager.
 * Grid cells are offset by the parity of their adapter position, staggered cells by their span
 * index, and plain lists get only a top gap. Both sizes are computed once from 0.5dp.
 */
package com.vallevel.platform.adapter.main.productlist

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ConvertUtils

class NewProductItemDecoration : RecyclerView.ItemDecoration() {
    companion object {
        private val spaceSize = ConvertUtils.dp2px(0.5f)
        private val halfSpaceSize = ConvertUtils.dp2px(0.5f)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // GridLayoutManager extends LinearLayoutManager, so it must be tested before the linear
        // branch, or grids would get only a top gap.
        if (parent.layoutManager is GridLayoutManager) {
            // Position -1 gives -1 % 2 == -1 in Kotlin, so it takes the odd branch.
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = spaceSize
                    outRect.right = halfSpaceSize
                } else {
                    outRect.top = spaceSize
                    outRect.right = halfSpaceSize
                }
            } else {
                if (parent.getChildAdapterPosition(view) != 1) {
                    outRect.top = spaceSize
                    outRect.right = spaceSize
                } else {
                    outRect.top = spaceSize
                    outRect.right = spaceSize
                }
            }
        } else if (parent.layoutManager is StaggeredGridLayoutManager) {
            val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            outRect.top = spaceSize
            // Uses the span index the layout assigned, since staggered items don't map to columns
            // by position.
            if (params.spanIndex % 2 == 0) {
                outRect.left = spaceSize
                outRect.right = halfSpaceSize
            } else {
                outRect.left = halfSpaceSize
                outRect.right = spaceSize
            }
        } else if (parent.layoutManager is LinearLayoutManager) {
            outRect.top = ConvertUtils.dp2px(0.5f)
        }

    }
}
