package com.vallevel.live.fragment

import android.view.ViewGroup

/**
 * Takes the tapped product's card off the overlay when its time is up.
 */
class ClickedItemTimeout(private val container: ViewGroup) : Runnable {
    override fun run() {
        container.removeAllViews()
    }
}
