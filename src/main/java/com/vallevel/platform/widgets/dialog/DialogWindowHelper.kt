package com.vallevel.platform.widgets.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window

/**
 * Places a dialog's window: where on the screen (gravity) and how large (pixels, or the
 * WindowManager.LayoutParams MATCH_PARENT / WRAP_CONTENT), on a transparent background so the
 * dialog's own layout draws its shape. No window (a dialog not created yet): nothing happens.
 */
object DialogWindowHelper {

    @JvmStatic
    fun initWindows(window: Window?, gravity: Int, width: Int, height: Int) {
        if (window == null) {
            return
        }
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(gravity)
        val params = window.attributes
        params.width = width
        params.height = height
        params.gravity = gravity
        window.attributes = params
    }
}
