package com.vallevel.ui.stickyitemdecoration

import android.graphics.Canvas
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps a [StickyHeadContainer] in step with a linear list: the pinned row is the last row of
 * [stickyViewType] at or above the first visible row; when the next row of that type reaches the
 * header, the header is pushed up by the overlap. With an [OnStickyChangeListener] set, the listener
 * is told the offset (and when nothing is pinned) and moves the header itself.
 */
class StickyItemDecoration(
    private val container: StickyHeadContainer,
    private val stickyViewType: Int
) : RecyclerView.ItemDecoration() {

    private var onStickyChangeListener: OnStickyChangeListener? = null

    fun setOnStickyChangeListener(listener: OnStickyChangeListener?) {
        onStickyChangeListener = listener
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return
        val adapter = parent.adapter ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION || first >= adapter.itemCount) {
            container.reset()
            onStickyChangeListener?.onInVisible()
            return
        }
        var sticky = RecyclerView.NO_POSITION
        for (i in first downTo 0) {
            if (adapter.getItemViewType(i) == stickyViewType) {
                sticky = i
                break
            }
        }
        if (sticky == RecyclerView.NO_POSITION) {
            container.reset()
            onStickyChangeListener?.onInVisible()
            return
        }
        container.onDataChange(sticky)

        var offset = 0
        val last = layoutManager.findLastVisibleItemPosition()
        for (i in first + 1..last) {
            if (i < adapter.itemCount && adapter.getItemViewType(i) == stickyViewType) {
                val next = layoutManager.findViewByPosition(i)
                if (next != null && next.top < container.height) {
                    offset = next.top - container.height
                }
                break
            }
        }
        val listener = onStickyChangeListener
        if (listener != null) {
            listener.onScrollable(offset)
        } else {
            container.scrollChild(offset)
        }
    }
}
