package com.vallevel.platform.utils;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class AbScreenUtils {

    /** dp to pixels on this screen, rounded. */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
