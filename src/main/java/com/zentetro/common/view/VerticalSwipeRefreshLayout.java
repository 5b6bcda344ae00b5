/*
 * Decides for each gesture whether the refresh layout may take the touch events. A DOWN records
 * the start point, and each MOVE compares horizontal and vertical travel against the system touch
 * slop. Once a horizontal drag is found, interception stays off until UP or CANCEL.
 */
package com.zentetro.common.view;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that stops intercepting once a horizontal drag is detected,
 * so horizontally scrolling children keep the gesture.
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int mTouchSlop;
    private float startY;
    private float startX;

    /**
     * Latched for the rest of the gesture once set, and reset on DOWN, UP and CANCEL.
     */
    private boolean mIsVpDragger;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    return false;
                }
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // With a slop of 8 px, a move of dx 20, dy 5 counts as horizontal. A move of dx 6,
                // dy 2 is still under the slop and falls through to super.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
        }
        // Any event not judged horizontal is left to SwipeRefreshLayout's own intercept logic.
        return super.onInterceptTouchEvent(ev);
    }
}
