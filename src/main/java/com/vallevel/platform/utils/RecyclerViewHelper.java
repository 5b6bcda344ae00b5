package com.vallevel.platform.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Small RecyclerView set-ups the lists share.
 */
public class RecyclerViewHelper {

    private RecyclerViewHelper() {
    }

    /**
     * Gives the list a linear layout: orientation 0 vertical, otherwise horizontal.
     */
    public static void initLinerLayout(Context context, int orientation, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                orientation == 0 ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false));
    }

    /** Scrolls the list back to its first row. */
    public static void recycleScrollToTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
