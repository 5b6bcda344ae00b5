package com.vallevel.live

import android.app.Activity

/**
 * The live room's small floating player, shown over the app's screens while a live room keeps
 * playing after the user left it. Live streaming (Tencent's live SDK) can't run here, so no room
 * is ever left playing: there is no floating window to show, and closing one does nothing.
 */
class PlayerManager private constructor() {

    /** Shows the floating window over this screen if a live room is still playing (never, here). */
    fun checkAndShowFloatingLiveWindow(activity: Activity) {
    }

    /** Takes the floating window away (the user entered a screen where it must not show). */
    fun closeFloatingWindow() {
    }

    companion object {
        private val INSTANCE = PlayerManager()

        @JvmStatic
        fun getInstance(): PlayerManager = INSTANCE
    }
}
