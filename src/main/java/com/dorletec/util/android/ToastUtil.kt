package com.dorletec.util.android

import android.content.Context
import android.widget.Toast

/**
 * Short toasts; an empty message shows nothing.
 */
object ToastUtil {
    @JvmStatic
    fun toast(context: Context, message: String?) {
        if (message.isNullOrEmpty()) return
        Toast.makeText(context.applicationContext ?: context, message, Toast.LENGTH_SHORT).show()
    }

    /** The same with the toast's duration (Toast.LENGTH_SHORT / LENGTH_LONG). */
    @JvmStatic
    fun toast(context: Context, message: String?, duration: Int) {
        if (message.isNullOrEmpty()) return
        Toast.makeText(context.applicationContext ?: context, message, duration).show()
    }
}
