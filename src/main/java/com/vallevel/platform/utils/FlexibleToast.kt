package com.vallevel.platform.utils

import android.content.Context
import android.widget.Toast

/**
 * Short messages to the user. Empty messages are not shown; a new message replaces the one still
 * on screen.
 */
class FlexibleToast {
    companion object {
        private var current: Toast? = null

        fun showCustomToast(context: Context, message: String?) {
            if (message.isNullOrEmpty()) {
                return
            }
            current?.cancel()
            current = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).also { it.show() }
        }
    }
}
