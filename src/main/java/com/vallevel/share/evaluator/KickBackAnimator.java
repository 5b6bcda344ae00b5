package com.vallevel.share.evaluator;

import android.animation.TypeEvaluator;

/**
 * A float evaluator that goes a little past the end value and springs back to it ("kick back"), for
 * the share sheet's buttons sliding in. The duration (ms) is the animation's, so the overshoot falls
 * at the same point of the animation whatever its length.
 */
public class KickBackAnimator implements TypeEvaluator<Float> {

    /** How far past the end the value swings (the usual back-easing amount). */
    private static final float OVERSHOOT = 1.70158f;

    private float mDuration = 0f;

    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float d = mDuration > 0 ? mDuration : 1f;
        float t = (fraction * d) / d - 1f;
        float eased = t * t * ((OVERSHOOT + 1f) * t + OVERSHOOT) + 1f;
        return startValue + (endValue - startValue) * eased;
    }
}
