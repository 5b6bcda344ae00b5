/*
 * Reserves and paints a divider strip after each list row. getItemOffsets leaves size pixels below
 * or to the right of every row, and onDraw fills exactly that gap with the grey paint. Both
 * methods must use the same orientation test and size, or the strip and the gap drift apart.
 */
package com.vallevel.platform.widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin light-grey line between list rows: under each row for a vertical list (orientation 1),
 * right of each row for a horizontal one (0); [size] is its thickness in pixels.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecyclerViewDivider(int orientation, int size) {
        this.orientation = orientation;
        // A size of 0 or less becomes 1, so the divider is at least one pixel thick.
        this.size = Math.max(1, size);
        paint.setColor(Color.parseColor("#FFEEEEEE"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Any orientation value other than RecyclerView.VERTICAL (1) is treated as horizontal.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only rows currently attached to the list are visited, so off-screen rows cost nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == RecyclerView.VERTICAL) {
                // The strip spans the list's width inside its padding, from the row's bottom down
                // by size; a row ending at y=120 with size 2 fills 120 to 122.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
