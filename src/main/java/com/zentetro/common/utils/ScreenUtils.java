package com.zentetro.common.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
