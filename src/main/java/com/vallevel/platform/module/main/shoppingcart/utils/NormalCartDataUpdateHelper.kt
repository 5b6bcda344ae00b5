package com.vallevel.platform.module.main.shoppingcart.utils

import android.content.Context

/**
 * A mark that the normal cart's contents changed on another screen (a product was added to it), so
 * the cart loads them again when it shows next. Kept in the app's preferences.
 */
class NormalCartDataUpdateHelper(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun markNeedUpdate() {
        prefs.edit().putBoolean(KEY_NEED_UPDATE, true).apply()
    }

    /** Whether the cart was marked since the last call; the mark is cleared. */
    fun consumeNeedUpdate(): Boolean {
        val marked = prefs.getBoolean(KEY_NEED_UPDATE, false)
        if (marked) {
            prefs.edit().putBoolean(KEY_NEED_UPDATE, false).apply()
        }
        return marked
    }

    private companion object {
        const val PREFS = "com.vallevel.platform.cart"
        const val KEY_NEED_UPDATE = "com.vallevel.platform:normalCartNeedUpdate"
    }
}
