package com.vallevel.platform.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of equal segments of which one is selected (the cashier's payment ways). The segment
 * texts come from android:entries; without them the cashier's two ways are shown. Selecting a
 * segment (by a tap or by [setSelectedIndex]) tells the [OnSegmentChangedListener].
 */
class SegmentControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** Told the index of the segment that became selected. */
    interface OnSegmentChangedListener {
        fun onSegmentChanged(index: Int)
    }

    private val selectedColor = Color.parseColor("#FF4E00")
    private val segments = ArrayList<TextView>()
    private var selectedIndex = -1
    private var listener: OnSegmentChangedListener? = null

    init {
        orientation = HORIZONTAL
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.entries))
        val entries: Array<CharSequence> = a.getTextArray(0) ?: arrayOf("在线支付", "POS支付")
        a.recycle()
        background = GradientDrawable().apply {
            setStroke(dp(1), selectedColor)
            cornerRadius = dp(4).toFloat()
        }
        entries.forEachIndexed { index, text ->
            val segment = TextView(context).apply {
                this.text = text
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setOnClickListener { setSelectedIndex(index) }
            }
            segments.add(segment)
            addView(segment, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        select(0)
    }

    fun setOnSegmentChangedListener(listener: OnSegmentChangedListener?) {
        this.listener = listener
    }

    /** Selects the segment at index (an index out of range is ignored) and tells the listener. */
    fun setSelectedIndex(index: Int) {
        if (index !in segments.indices) {
            return
        }
        select(index)
        listener?.onSegmentChanged(index)
    }

    private fun select(index: Int) {
        if (index !in segments.indices) {
            return
        }
        selectedIndex = index
        segments.forEachIndexed { i, segment ->
            val selected = i == index
            segment.setTextColor(if (selected) Color.WHITE else selectedColor)
            segment.setBackgroundColor(if (selected) selectedColor else Color.TRANSPARENT)
        }
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
