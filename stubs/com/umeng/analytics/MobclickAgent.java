/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): a host service that can't report
 * anywhere here, and whose served build fails bytecode verification under Robolectric. Only the
 * members the app calls; it keeps the page that is in the foreground, reporting nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private static Context sResumed;

    private MobclickAgent() {
    }

    /** A page of the app comes to the foreground. */
    public static void onResume(Context context) {
        sResumed = context;
    }

    /** The page leaves the foreground. */
    public static void onPause(Context context) {
        if (sResumed == context) {
            sResumed = null;
        }
    }
}
