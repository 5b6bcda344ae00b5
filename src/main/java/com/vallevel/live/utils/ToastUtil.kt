package com.vallevel.live.utils

import android.content.Context
import android.text.TextUtils
import android.widget.Toast

/**
 * Short messages of the live module's screens. One toast at a time: a new message replaces the one
 * still showing instead of queueing behind it.
 */
object ToastUtil {

    private var mToast: Toast? = null

    /** Shows message for duration (Toast.LENGTH_SHORT or LENGTH_LONG); an empty message shows nothing. */
    @JvmStatic
    fun showToast(context: Context, message: String?, duration: Int) {
        if (TextUtils.isEmpty(message)) {
            return
        }
        mToast?.cancel()
        val toast = Toast.makeText(context.applicationContext, message, duration)
        mToast = toast
        toast.show()
    }
}
