package com.vallevel.platform.widgets.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window

/**
 * Places a dialog's window: where on screen (gravity) and how big, with no frame of its own.
 */
object DialogWindowHelper {

    @JvmStatic
    fun initWindows(window: Window?, gravity: Int, width: Int, height: Int) {
        if (window == null) {
            return
        }
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(gravity)
        window.setLayout(width, height)
    }
}
