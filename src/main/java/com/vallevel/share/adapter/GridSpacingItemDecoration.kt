/*
 * Adds spacing to a three-column grid. Each item's column is its layout position modulo 3, and
 * only positions 0 to 2 get a top margin. Every item gets a bottom margin.
 */
package com.vallevel.share.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils

class GridSpacingItemDecoration : RecyclerView.ItemDecoration() {

    companion object {
        private val spaceSize = ConvertUtils.dp2px(4f)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildLayoutPosition(view) < 3) {
            outRect.top = spaceSize * 3
        }
        outRect.bottom = spaceSize * 3
        // Every column gets 4 spaceSize of horizontal margin in total, so all cells stay the same
        // width. The gap between neighbours is 3 spaceSize (1+2 or 2+1), which matches the 3
        // spaceSize at the outer edges.
        if (parent.getChildLayoutPosition(view) % 3 == 0) {
            outRect.left = spaceSize * 3
            outRect.right = spaceSize
        } else if (parent.getChildLayoutPosition(view) % 3 == 1) {
            outRect.left = spaceSize * 2
            outRect.right = spaceSize * 2
        } else if (parent.getChildLayoutPosition(view) % 3 == 2) {
            outRect.left = spaceSize
            outRect.right = spaceSize * 3
        }
    }
}
