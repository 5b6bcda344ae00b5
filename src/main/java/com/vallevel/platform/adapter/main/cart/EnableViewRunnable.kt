package com.vallevel.platform.adapter.main.cart

import android.view.View

/**
 * Enables the view again (after it was disabled against a quick second tap).
 */
class EnableViewRunnable(private val view: View) : Runnable {
    override fun run() {
        view.isEnabled = true
    }
}
