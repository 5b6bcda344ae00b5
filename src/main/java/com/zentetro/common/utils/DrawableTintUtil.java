/*
 * Tints drawables through DrawableCompat, which wraps them so tinting works across API levels;
 * callers must use the returned wrapper, not the original drawable.
 */
package com.zentetro.common.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableTintUtil {

    public static Drawable tintDrawable(@NonNull Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapped , color);
        return wrapped;
    }
    /**
     * Uses a color state list, so the tint follows view states such as pressed.
     */
    public static Drawable tintListDrawable(@NonNull Drawable drawable, ColorStateList colors) {
        Drawable wrapped = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }
}
