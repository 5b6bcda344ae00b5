package com.vallevel.ui.widgets.scroll.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A sheet at the bottom of a [LinkageScrollLayout]: collapsed it shows its top peekHeight pixels,
 * expanded it covers the whole layout. A vertical drag moves it (an inner list keeps the drag while it
 * can still scroll), and when the finger lifts it settles in the nearer state. Each move is reported to
 * the [OnSheetOffsetChangedListener] (the layout keeps the content above in step).
 */
class BottomSheetLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface OnSheetOffsetChangedListener {
        /**
         * offset: pixels the sheet is below its expanded place (0 expanded, maxOffset collapsed).
         */
        fun onOffsetChanged(offset: Int, maxOffset: Int)
    }

    private var peekHeight = 0
    private var state = STATE_COLLAPSED
    private var lastY = 0f
    private var downY = 0f
    private var dragging = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    var onSheetOffsetChangedListener: OnSheetOffsetChangedListener? = null

    private val maxOffset: Int get() = (height - peekHeight).coerceAtLeast(0)

    /**
     * Puts the sheet in state ([STATE_COLLAPSED] or [STATE_EXPANDED]) with peekHeight pixels shown when
     * collapsed.
     */
    fun setup(state: Int, peekHeight: Int) {
        this.peekHeight = peekHeight.coerceAtLeast(0)
        this.state = state
        visibility = View.VISIBLE
        if (height > 0) {
            settle()
        } else {
            post { settle() }
        }
    }

    fun getState(): Int = state

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        settle()
    }

    private fun settle() {
        moveTo(if (state == STATE_EXPANDED) 0f else maxOffset.toFloat())
    }

    private fun moveTo(offset: Float) {
        val value = offset.coerceIn(0f, maxOffset.toFloat())
        translationY = value
        onSheetOffsetChangedListener?.onOffsetChanged(value.toInt(), maxOffset)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.rawY
                lastY = ev.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.rawY - downY
                if (abs(dy) > touchSlop) {
                    val up = dy < 0
                    // collapsed: any drag moves the sheet; expanded: a downward drag once the list is at its top
                    dragging = if (state == STATE_COLLAPSED) true else !up && !canChildScrollUp(this)
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.rawY
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                moveTo(translationY + event.rawY - lastY)
                lastY = event.rawY
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                state = if (translationY < maxOffset / 2f) STATE_EXPANDED else STATE_COLLAPSED
                animate().translationY(if (state == STATE_EXPANDED) 0f else maxOffset.toFloat())
                    .setUpdateListener { onSheetOffsetChangedListener?.onOffsetChanged(translationY.toInt(), maxOffset) }
                    .setDuration(200)
                    .start()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun canChildScrollUp(view: View): Boolean {
        if (view.canScrollVertically(-1)) {
            return true
        }
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                if (child.visibility == View.VISIBLE && canChildScrollUp(child)) {
                    return true
                }
            }
        }
        return false
    }

    companion object {
        const val STATE_COLLAPSED = 1
        const val STATE_EXPANDED = 2
    }
}
