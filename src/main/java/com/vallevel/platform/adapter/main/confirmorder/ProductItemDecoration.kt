package com.vallevel.platform.adapter.main.confirmorder

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils

/**
 * Spacing between the product thumbnails of a merchant on the confirm-order page: 8dp before every
 * thumbnail but the first.
 */
class ProductItemDecoration : RecyclerView.ItemDecoration() {

    private val space = ConvertUtils.dp2px(8f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(if (position > 0) space else 0, 0, 0, 0)
    }
}
