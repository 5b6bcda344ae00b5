package com.vallevel.components.utils

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Helpers for material TabLayout tabs.
 */
object TabLayoutCompat {

    /** Makes the text of a tab's view bold (the selected tab) or normal; no view, nothing done. */
    @JvmStatic
    fun setTabViewTextBold(tabView: View?, bold: Boolean) {
        findTextView(tabView)?.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    private fun findTextView(view: View?): TextView? {
        if (view is TextView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findTextView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
