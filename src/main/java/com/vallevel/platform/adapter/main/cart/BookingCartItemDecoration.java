package com.vallevel.platform.adapter.main.cart;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the booking cart's cards off the screen edges: every row is inset 10dp left and right, so
 * the rows of one activity line up as one card.
 */
public class BookingCartItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int inset = Math.round(10 * view.getResources().getDisplayMetrics().density);
        outRect.set(inset, 0, inset, 0);
    }
}
