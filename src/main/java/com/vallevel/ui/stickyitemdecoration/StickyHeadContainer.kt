package com.vallevel.ui.stickyitemdecoration

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The pinned header over a list: a frame laid over the top of the RecyclerView whose child shows
 * the group the list is scrolled into. StickyItemDecoration tells it which adapter position is
 * pinned ([onDataChange], passed on to the [DataCallback] when it changes) and how far the next
 * group's row pushes it up ([scrollChild]).
 */
class StickyHeadContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Fills the pinned header with the data of the row at an adapter position. */
    interface DataCallback {
        fun onDataChange(position: Int)
    }

    private var dataCallback: DataCallback? = null
    private var stickyPosition = NO_POSITION

    fun setDataCallback(dataCallback: DataCallback?) {
        this.dataCallback = dataCallback
    }

    /** The row at [position] is now the pinned one; the callback runs only when it changes. */
    fun onDataChange(position: Int) {
        if (position != stickyPosition) {
            stickyPosition = position
            visibility = VISIBLE
            dataCallback?.onDataChange(position)
        }
    }

    /** Moves the header up by the overlap of the next group's row (offset <= 0). */
    fun scrollChild(offset: Int) {
        translationY = offset.toFloat()
    }

    /** No row is pinned (the list is above its first group): the header hides until the next change. */
    fun reset() {
        stickyPosition = NO_POSITION
        translationY = 0f
        visibility = GONE
    }

    companion object {
        const val NO_POSITION = -1
    }
}
