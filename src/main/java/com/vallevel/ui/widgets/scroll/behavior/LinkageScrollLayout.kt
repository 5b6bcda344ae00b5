package com.vallevel.ui.widgets.scroll.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Holds a scrolling top area and a [BottomSheetLayout] over it and keeps the two in step: as the sheet
 * rises over the top area, the top target is scrolled up by the same share, so its lower part stays in
 * sight above the sheet.
 */
class LinkageScrollLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface TopScrollTarget {
        fun getTarget(): View?
    }

    private var topScrollTarget: TopScrollTarget? = null

    /**
     * The view (usually a scroll view) to scroll with the sheet, looked up when the sheet moves.
     */
    fun setTopScrollTarget(target: TopScrollTarget) {
        topScrollTarget = target
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        if (child is BottomSheetLayout) {
            child.onSheetOffsetChangedListener = BottomSheetLayout.OnSheetOffsetChangedListener { offset, maxOffset ->
                val target = topScrollTarget?.getTarget() ?: return@OnSheetOffsetChangedListener
                if (maxOffset <= 0) return@OnSheetOffsetChangedListener
                val covered = maxOffset - offset
                target.scrollTo(0, covered.coerceAtLeast(0) / 2)
            }
        }
    }
}
