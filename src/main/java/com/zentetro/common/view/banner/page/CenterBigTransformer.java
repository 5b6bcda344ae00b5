/*
 * Shrinks pages vertically by their distance from the centred page and leaves their width
 * unchanged.
 */
package com.zentetro.common.view.banner.page;

import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

public class CenterBigTransformer implements ViewPager.PageTransformer {
    private float scale;

    public CenterBigTransformer(@FloatRange(from = 0f, to = 1f) float scale) {
        this.scale = scale;
    }

    @Override
    public final void transformPage(@NonNull View page, float position) {

        // Pages more than two widths away are left at whatever scale they last had.
        if (position > 2 || position < -2) {
            // 即当前page移到第二页之后或者移动到第二页之前
            return;
        }

        // The pivot is centred, so shrinking pulls the top and bottom in evenly.
        page.setPivotX(page.getWidth() / 2);
        page.setPivotY(page.getHeight() / 2);

        // 默认全距离, 用于区分距离
        float distance = 1;

        // Between 0 and 1 the height falls linearly from full to scale. With scale 0.8 and
        // position 0.5, the result is 1 - 0.5 * 0.2 = 0.9.
        if (position > 0 && position <= distance) {
            // position == 0 表示当前page就是选中的page, 在正中间
            // position  = 1 表示当前page在选中page的右边
            // position  = -1 表示当前page在选中page的左边
            float scale = 1 - position * (1 - this.scale);
            page.setScaleY(scale);
        } else if (position >= -1 * distance && position < 0) {
            float scale = position * (1 - this.scale) + 1;
            page.setScaleY(scale);
        } else {
            if (position == 0f) {
                page.setScaleY(1f);
            } else {
                // Pages between one and two widths off stay at the minimum scale.
                page.setScaleY(this.scale);
            }
        }
    }
}
