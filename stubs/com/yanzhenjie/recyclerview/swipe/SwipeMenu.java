// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe): the served AAR is built
// on the support library, this app on androidx. The items of one side's swipe menu of a row.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    /**
     * Width of the open menu: the items side by side.
     */
    int getWidth() {
        int width = 0;
        for (SwipeMenuItem item : items) {
            width += item.getWidth();
        }
        return width;
    }
}
