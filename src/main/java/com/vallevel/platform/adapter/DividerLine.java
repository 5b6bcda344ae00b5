/*
 * Reserves a gap of mSize pixels below each row that is not the adapter's last, then paints a
 * filled band in the chosen colour into that gap. getItemOffsets and onDraw both ask isLast, so
 * the space that is reserved and the band that is painted stay in step.
 */
package com.vallevel.platform.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin horizontal line under every row of a vertical list but the last.
 */
public class DividerLine extends RecyclerView.ItemDecoration {

    /**
     * Anti-aliased fill paint shared by every draw; its colour is set once in the constructor.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize;

    public DividerLine(int color, int size) {
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mSize = size;
    }

    /** A 1px light grey line. */
    public static DividerLine getDefaultLine() {
        return new DividerLine(Color.parseColor("#EEEEEE"), 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (!isLast(view, parent)) {
            // Only the bottom is offset, so layout pushes the next row down by mSize pixels, for
            // example 1px with getDefaultLine.
            outRect.set(0, 0, 0, mSize);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The band spans the list's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting below the bottom margin puts the band in the space reserved by
            // getItemOffsets.
            int top = child.getBottom() + lp.bottomMargin;
            c.drawRect(left, top, right, top + mSize, mPaint);
        }
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A null adapter counts as not last, so every row gets a divider. A view with no adapter
        // position (-1) counts as not last unless the adapter is empty, since 0 - 1 is also -1.
        int position = parent.getChildAdapterPosition(view);
        return adapter != null && position == adapter.getItemCount() - 1;
    }
}
