package com.vallevel.widgets.voucherview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.vallevel.widgets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The voucher layout's edge circles, as a screen draws it (no background of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class VoucherViewTest {

    /** A left radius of 10dp gives circles of 20 px at density 2, drawn without a background. */
    @Test
    public void circlesTakeTheGivenRadius() {
        // A real activity gives the view a themed context for its attributes and resources.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the left radius is set; every other voucher attribute keeps its default.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.voucherLeftRadius, "10dp")
                .build();
        VoucherView voucher = new VoucherView(activity, attrs);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(voucher, new FrameLayout.LayoutParams(200, 100));
        // Exact specs of 200 by 100 fix the voucher's size before layout and drawing.
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 200, 100);

        List<Float> radii = new ArrayList<>();
        // The anonymous Canvas records each circle's radius without calling super, so nothing is
        // painted; the bitmap only gives it a target size.
        parent.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                radii.add(radius);
            }
        });
        // Checked first so that no circles fails here instead of throwing on get(0).
        assertFalse(radii.isEmpty());
        // At xhdpi the density is 2, so 10dp becomes 10 × 2 = 20 px; the tolerance absorbs float
        // rounding.
        assertEquals(20f, radii.get(0), 0.01f);
    }
}
