package com.vallevel.common.utils.shortcutbadger

import android.content.Context
import android.content.Intent

/**
 * Puts the unread count on the app's launcher icon: the launchers that show counts listen for the
 * badge broadcast with the package and its launcher activity; 0 takes the badge away. The last count
 * sent is kept, so an unchanged count is not broadcast again.
 */
object TkLauncherBadgeUtil {

    private const val ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE"
    private const val EXTRA_BADGE_COUNT = "badge_count"
    private const val EXTRA_PACKAGE_NAME = "badge_count_package_name"
    private const val EXTRA_CLASS_NAME = "badge_count_class_name"
    private const val PREFS = "TkLauncherBadge"
    private const val KEY_COUNT = "badge_count"

    @JvmStatic
    fun applyBadgeCount(context: Context, badgeCount: Int) {
        val count = if (badgeCount < 0) 0 else badgeCount
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (prefs.contains(KEY_COUNT) && prefs.getInt(KEY_COUNT, 0) == count) {
            return
        }
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component
        prefs.edit().putInt(KEY_COUNT, count).apply()
        if (launcher == null) {
            return
        }
        val intent = Intent(ACTION_BADGE_COUNT_UPDATE)
        intent.putExtra(EXTRA_BADGE_COUNT, count)
        intent.putExtra(EXTRA_PACKAGE_NAME, launcher.packageName)
        intent.putExtra(EXTRA_CLASS_NAME, launcher.className)
        context.sendBroadcast(intent)
    }
}
