package com.vallevel.common.utils.shortcutbadger

import android.content.Context
import android.content.Intent

/**
 * The unread count on the launcher icon, for the launchers that take it by broadcast; others show
 * none.
 */
object TkLauncherBadgeUtil {

    private const val ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE"

    @JvmStatic
    fun applyBadgeCount(context: Context, count: Int) {
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component ?: return
        val intent = Intent(ACTION_BADGE_COUNT_UPDATE)
        intent.putExtra("badge_count", if (count < 0) 0 else count)
        intent.putExtra("badge_count_package_name", launcher.packageName)
        intent.putExtra("badge_count_class_name", launcher.className)
        context.sendBroadcast(intent)
    }
}
