/*
 * Wraps one private SharedPreferences file with typed getters and setters for booleans, longs and
 * strings. Each getter returns the given default when the key is absent.
 */
package com.vallevel.platform.v2.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Small key-value store over one SharedPreferences file (the app's default file unless a name is
 * given).
 */
class SharedPrefs @JvmOverloads constructor(context: Context, name: String = DEFAULT_NAME) {

    /**
     * Only the SharedPreferences object is kept; the context passed in is not stored.
     */
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        // apply updates memory at once and writes to disk in the background, without reporting
        // failure.
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)

    fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    fun putString(key: String, value: String?) {
        // Passing null for value removes the key, so a later getString returns the default.
        prefs.edit().putString(key, value).apply()
    }

    companion object {
        const val DEFAULT_NAME = "com.vallevel.platform.prefs"
    }
}
