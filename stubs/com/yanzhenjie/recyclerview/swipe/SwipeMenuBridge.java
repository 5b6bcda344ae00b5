// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe): the served AAR is built
// on the support library, this app on androidx. The tapped menu item: which side, which row,
// which item; closeMenu() closes the row's menu.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {

    private final SwipeMenuRecyclerView mRecyclerView;
    private final int mDirection;
    private final int mAdapterPosition;
    private final int mPosition;

    SwipeMenuBridge(SwipeMenuRecyclerView recyclerView, int direction, int adapterPosition, int position) {
        this.mRecyclerView = recyclerView;
        this.mDirection = direction;
        this.mAdapterPosition = adapterPosition;
        this.mPosition = position;
    }

    /**
     * SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION.
     */
    public int getDirection() {
        return mDirection;
    }

    /**
     * Adapter position of the row whose menu was tapped.
     */
    public int getAdapterPosition() {
        return mAdapterPosition;
    }

    /**
     * Position of the tapped item in its menu.
     */
    public int getPosition() {
        return mPosition;
    }

    public void closeMenu() {
        mRecyclerView.closeMenu();
    }
}
