package com.vallevel.share.utils

import android.content.Context
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration

/**
 * Screen measures for the bottom sheets.
 */
object ScreenUtils {

    /**
     * The height of the system navigation bar when the device draws one (no hardware back and menu
     * keys), else 0.
     */
    @JvmStatic
    fun getNavigationBarHeightIfRoom(context: Context): Int {
        val hasHardwareKeys = ViewConfiguration.get(context).hasPermanentMenuKey() ||
                KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        if (hasHardwareKeys) {
            return 0
        }
        val resources = context.resources
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
