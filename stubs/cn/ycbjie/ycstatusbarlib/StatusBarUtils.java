// Stand-in for YCStatusBarLib (cn.ycbjie.ycstatusbarlib), which no Maven registry here serves.
// Only the static member the app calls.
package cn.ycbjie.ycstatusbarlib;

import android.app.Activity;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

public class StatusBarUtils {

    /**
     * Dark status bar icons on a light bar: the Flyme way where it exists, otherwise the
     * platform's (API 23 and up). Older systems are left as they are.
     */
    public static void StatusBarLightMode(Activity activity) {
        if (!StateAppBar.FlymeSetStatusBarLightMode(activity, true)) {
            StateAppBar.setStatusBarLightMode(activity, true);
        }
    }
}
