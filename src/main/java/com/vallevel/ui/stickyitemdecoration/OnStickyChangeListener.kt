package com.vallevel.ui.stickyitemdecoration

/**
 * Told by a [StickyItemDecoration] how the pinned header must move: [onScrollable] with the
 * header's offset (0, or negative while the next group pushes it up), [onInVisible] when no row
 * is pinned.
 */
interface OnStickyChangeListener {
    fun onScrollable(currentPosition: Int)

    fun onInVisible()
}
