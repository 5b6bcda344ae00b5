package com.vallevel.platform.module.main.my

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils

/**
 * Gap above the first saved product of the collection list, and below the last.
 */
class CollectionItemDecoration : RecyclerView.ItemDecoration() {
    private val space = ConvertUtils.dp2px(10f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            outRect.top = space
        }
        if (position == state.itemCount - 1) {
            outRect.bottom = space
        }
    }
}
