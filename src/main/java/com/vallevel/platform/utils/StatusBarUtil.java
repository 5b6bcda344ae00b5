package com.vallevel.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Immersive status bar: the screen draws under a transparent status bar (darkMode), and the views
 * at the top are moved down by the bar's height (setPaddingSmart, setHeight) so nothing hides
 * behind it.
 */
public class StatusBarUtil {

    /** Transparent status bar with dark icons (for light screens). */
    public static void darkMode(Activity activity) {
        darkMode(activity, true);
    }

    /**
     * Lays the window out under a transparent status bar; dark draws the bar's icons dark (light
     * screens), otherwise light.
     */
    public static void darkMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (dark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** darkMode with dark icons, and the toolbar moved below the status bar. */
    public static void darkModeToolbar(Activity activity, View toolbar) {
        darkModeToolbar(activity, toolbar, true);
    }

    public static void darkModeToolbar(Activity activity, View toolbar, boolean dark) {
        darkMode(activity, dark);
        setPaddingSmart(activity, toolbar);
    }

    /**
     * Adds the status bar's height to the view's top padding, and to its height when that is fixed,
     * so its content starts below the bar. A null view is left alone.
     */
    public static void setPaddingSmart(Context context, View view) {
        if (view == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /** Makes a view of fixed height taller by the status bar's height (a header behind the bar). */
    public static void setHeight(Context context, View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += getStatusBarHeight(context);
            view.setLayoutParams(lp);
        }
    }

    /** The status bar's height in pixels, from the system's dimension (0 when it has none). */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
