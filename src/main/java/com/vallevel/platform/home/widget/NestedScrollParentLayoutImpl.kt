package com.vallevel.platform.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the home list (the root list) whose last row is a pager of product grids, and hands the
 * scroll between them: scrolling up, the root list goes first until its end (the tabs at the top),
 * then the inner grid; scrolling down, the inner grid goes first until its top, then the root list.
 */
class NestedScrollParentLayoutImpl @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), NestedScrollingParent3 {

    private val parentHelper = NestedScrollingParentHelper(this)
    private var rootList: RecyclerView? = null

    /** The screen the lists belong to. */
    var target: FragmentActivity? = null

    fun setRootList(list: RecyclerView) {
        rootList = list
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0 && target !== rootList
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        parentHelper.onStopNestedScroll(target, type)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        val root = rootList ?: return
        // Up: the root list scrolls first while it can. Down: only once the inner grid is at its top.
        if ((dy > 0 && root.canScrollVertically(1)) || (dy < 0 && !target.canScrollVertically(-1) && root.canScrollVertically(-1))) {
            root.scrollBy(0, dy)
            consumed[1] = dy
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        consumed[1] += dyUnconsumed
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        // What the inner grid left over goes to the root list.
        if (dyUnconsumed != 0) {
            rootList?.scrollBy(0, dyUnconsumed)
        }
    }

    override fun getNestedScrollAxes(): Int = parentHelper.nestedScrollAxes
}
