package com.vallevel.live.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.vallevel.live.R

/**
 * Shows the "back to live" hint of the overlay while a replay plays instead of the live.
 */
class PlaybackStateObserver(private val fragment: LiveOverlayFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        val view = fragment.view ?: return
        view.findViewById<View>(R.id.tv_back_to_live_message).visibility = if (value) View.VISIBLE else View.GONE
    }
}
