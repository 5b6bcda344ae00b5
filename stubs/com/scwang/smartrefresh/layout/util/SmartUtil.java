// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no Maven registry
// here serves: util.SmartUtil, used by the app only as an Interpolator for the rebound
// (new SmartUtil(SmartUtil.INTERPOLATOR_DECELERATE)).
package com.scwang.smartrefresh.layout.util;

import android.view.animation.Interpolator;

public class SmartUtil implements Interpolator {

    /** 1 - (1 - t)^2: fast at first, easing into the end. */
    public static final int INTERPOLATOR_DECELERATE = 1;

    private final int type;

    /** type: INTERPOLATOR_DECELERATE; any other value gives an even (linear) motion. */
    public SmartUtil(int type) {
        this.type = type;
    }

    @Override
    public float getInterpolation(float input) {
        if (type == INTERPOLATOR_DECELERATE) {
            return 1.0f - (1.0f - input) * (1.0f - input);
        }
        return input;
    }
}
