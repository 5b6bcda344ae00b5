package com.dorletec.toolbar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

/**
 * A Toolbar whose title sits in the middle of the bar (not after the navigation icon). The title
 * set on it, or on the action bar it backs, goes into a centred single-line text.
 */
class CenterTitleToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

    private val centerTitleView: TextView = TextView(context).apply {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER
        textSize = 17f
        setTextColor(0xFF333333.toInt())
    }

    init {
        addView(centerTitleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // A title given in the layout moves to the centre too.
        val initial = super.getTitle()
        if (!initial.isNullOrEmpty()) {
            setTitle(initial)
        }
    }

    @Suppress("SENSELESS_COMPARISON")
    override fun setTitle(title: CharSequence?) {
        // The base constructor sets the layout title before this view exists; init moves it later.
        if (centerTitleView == null) {
            super.setTitle(title)
            return
        }
        centerTitleView.text = title
        super.setTitle("")
    }

    override fun getTitle(): CharSequence? = centerTitleView.text

    override fun setTitleTextColor(color: Int) {
        centerTitleView.setTextColor(color)
    }
}
