/*
 * Holds one static click callback; doCallBackMethod forwards a position to it and throws
 * NullPointerException if none was set beforehand.
 */
package com.garrizo.component_lvc_person.api;

public class RecyclerViewItemUtils {
    
    private static RecyclerViewItemClick mRecyclerViewItemClick;
    
    public static void setRecyclerViewItemClick(RecyclerViewItemClick recyclerViewItemClick) {
        mRecyclerViewItemClick = recyclerViewItemClick;
    }
    
    public static void doCallBackMethod(int position) {
        mRecyclerViewItemClick.onRecyclerViewItemClick(position);
    }
}
