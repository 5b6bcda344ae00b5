/*
 * Splits vertical scrolling between an outer RecyclerView, which must be this frame's only child,
 * and an inner RecyclerView registered through setActiveInnerRecyclerView. Downward scrolling
 * (positive dy) first moves the outer list until it reaches its end, then hands any leftover to
 * the inner list. Upward scrolling first rewinds the inner list, then sends any leftover to the
 * outer one. The inner reference must be updated whenever the visible inner list changes, or that
 * list's scrolls are not accepted.
 */
package com.vallevel.components.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingParent3
import androidx.recyclerview.widget.RecyclerView

class NestedScrollContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), NestedScrollingParent3 {
    private var rootNestedRecyclerView: RecyclerView? = null
    private var childNestedRecyclerView: RecyclerView? = null
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Children exist only after inflation, so the check runs on attach, and any other layout
        // throws at that point.
        if (childCount != 1 || getChildAt(0) !is RecyclerView) {
            throw IllegalStateException("Only one RecyclerView needed")
        }
        rootNestedRecyclerView = getChildAt(0) as RecyclerView
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Accepts only scrolls that arrive through the outer list, started either by the
        // registered inner list or by the outer list itself. With no inner list registered, only
        // the outer list's own scrolls pass.
        return (child == rootNestedRecyclerView
                && target == childNestedRecyclerView
                || (child == rootNestedRecyclerView
                && child == target))
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {}
    override fun onStopNestedScroll(target: View, type: Int) {}
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Example: the inner list is dragged with dy = 30 while the outer list can still scroll
        // down. The outer list scrolls 30, all 30 are reported as consumed, and the inner list
        // does not move.
        if (dy > 0 && target != rootNestedRecyclerView && rootNestedRecyclerView?.canScrollVertically(1) == true) {
            rootNestedRecyclerView?.scrollBy(0, dy)
            consumed[1] = dy
        } else if (dy < 0 && target != childNestedRecyclerView && childNestedRecyclerView?.canScrollVertically(-1) == true) {
            childNestedRecyclerView?.scrollBy(0, dy)
            consumed[1] = dy
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        // Leftover from the outer list scrolling down goes to the inner list, and leftover from
        // the inner list scrolling up goes to the outer list.
        if (dyUnconsumed > 0 && target != childNestedRecyclerView) {
            childNestedRecyclerView?.scrollBy(0, dyUnconsumed)
            consumed[1] = dyUnconsumed
        } else if (dyUnconsumed < 0 && target != rootNestedRecyclerView) {
            rootNestedRecyclerView?.scrollBy(0, dyUnconsumed)
            consumed[1] = dyUnconsumed
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        // The older overload has no consumed array of its own, so it forwards with a scratch array
        // whose result is discarded.
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, IntArray(2))
    }

    fun setActiveInnerRecyclerView(childNestedRecyclerView: RecyclerView?) {
        this.childNestedRecyclerView = childNestedRecyclerView
    }
}
