package com.vallevel.platform.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A one-line text that scrolls sideways, endlessly, once started (the home notice).
 */
class MarqueeTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
    }

    fun startScroll() {
        isSelected = true
    }

    /** Scrolls even when another view has the focus. */
    override fun isFocused(): Boolean = true
}
