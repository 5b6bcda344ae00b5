// Stand-in for com.zxing.DisplayUtil, from a local QR-code module of the original build that no
// Maven registry here serves. Only the member the app calls: dip2px(Context, float).
package com.zxing;

import android.content.Context;

public final class DisplayUtil {

    private DisplayUtil() {
    }

    /** dp to pixels at the screen's density, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
