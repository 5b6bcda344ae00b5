/*
 * Reserves and paints a divider after every RecyclerView item, below it when vertical or to its
 * right when horizontal. Nothing is reserved or drawn until setDrawable supplies a drawable. After
 * that, getItemOffsets makes room of the drawable's intrinsic size, and onDraw paints into that
 * room for each attached child.
 */
package com.zentetro.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider after each item: orientation 1 (vertical) puts the drawable below the item (its
 * height), 0 (horizontal) to the right of it (its width). Drawn per item, so it works with any
 * layout manager (the flow layout of the spec window too).
 */
public class CustomDividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int mOrientation;
    private Drawable mDivider;

    public CustomDividerItemDecoration(Context context, int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDivider = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without a drawable the item gets no offset, which matches onDraw drawing nothing in that
        // case.
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL) {
                // The divider starts past the bottom margin and spans the child's own width. For
                // example, a child ending at 200 with margin 8 and a 2px-high drawable gets a
                // divider from 208 to 210.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(child.getLeft(), top, child.getRight(), top + mDivider.getIntrinsicHeight());
            } else {
                // The horizontal case mirrors this: the divider starts after the right margin and
                // spans the child's height.
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, child.getTop(), left + mDivider.getIntrinsicWidth(), child.getBottom());
            }
            // One drawable is shared by every child, so its bounds are reset before each draw.
            mDivider.draw(c);
        }
    }
}
