// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe): the served AAR is built
// on the support library, this app on androidx. Builds the swipe menus of one row.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {

    /**
     * Fills the menus of a row of the given view type: leftMenu opens by swiping right, rightMenu
     * by swiping left. A menu left empty does not open.
     */
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
