/*
 * Gives each item of a RecyclerView grid its gap offsets, in one of two modes chosen at
 * construction. In row mode every item above the last row gets a bottom gap; in column mode each
 * cell takes a left and right inset so the column gaps are even. The span count comes from a
 * GridLayoutManager, or is 1 for any other layout manager.
 */
package com.vallevel.imagesearch.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of a picture grid: {@link #ROWS} puts the gap under each row but the last, {@link #COLUMNS}
 * between the columns (each cell takes its share, so the cells stay equally wide).
 */
public class ImageSearchRecyclerViewDivider extends RecyclerView.ItemDecoration {

    public static final int ROWS = 1;
    public static final int COLUMNS = 2;

    private final int mOrientation;
    private final int mSize;

    public ImageSearchRecyclerViewDivider(int orientation, int size) {
        mOrientation = orientation;
        mSize = size;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Views that are not bound to an adapter position, such as ones being removed, keep the
        // offsets they were given.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (mOrientation == ROWS) {
            // Index of the first item in the last row, for example count 10 and spanCount 3 give
            // 9. With no items, count 0 gives 0, so no item gets a gap.
            int lastRowStart = count - 1 - (count - 1) % spanCount;
            outRect.bottom = position < lastRowStart ? mSize : 0;
        } else if (mOrientation == COLUMNS && spanCount > 1) {
            // The column is taken as position modulo spanCount, so every item is assumed to fill
            // one span.
            int column = position % spanCount;
            // For mSize 30 and 3 columns, left/right are 0/20, 10/10 and 20/0. Every cell loses 20
            // pixels, and each inner gap (20+10 or 10+20) is 30.
            outRect.left = column * mSize / spanCount;
            outRect.right = mSize - (column + 1) * mSize / spanCount;
        }
    }
}
