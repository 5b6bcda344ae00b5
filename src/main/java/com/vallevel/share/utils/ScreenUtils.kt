package com.vallevel.share.utils

import android.content.Context
import android.content.res.Resources
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration

/**
 * Screen measures for the bottom sheets.
 */
object ScreenUtils {

    /**
     * The width of the screen in pixels, in its current orientation. Kotlin callers read it as a
     * property or call the getter; both give the same number.
     */
    val screenWidth: Int
        @JvmName("screenWidthPx") get() = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenWidth(): Int = screenWidth

    /**
     * The width the app's window has on the screen (the screen width: the share screens are full
     * width).
     */
    val appScreenWidth: Int
        @JvmName("appScreenWidthPx") get() = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getAppScreenWidth(): Int = appScreenWidth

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
