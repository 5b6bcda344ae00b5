package com.dorletec.util.android

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

/**
 * Finds the activity behind a context, unwrapping ContextWrappers (for example a themed context of
 * a view).
 */
class ContextHelper(private val context: Context?) {

    fun findActivityContext(): Activity? {
        var current = context
        while (current != null) {
            if (current is Activity) return current
            current = if (current is ContextWrapper) current.baseContext else null
        }
        return null
    }

    fun findFragmentActivityContext(): FragmentActivity? {
        return findActivityContext() as? FragmentActivity
    }
}
