package com.vallevel.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row with a menu behind it: the first child is the row's content, filling the width; the
 * other children (the menu, e.g. a delete button) sit to its right and come into view when the
 * row is swiped left. The list's {@link OnSwipeItemTouchListener} drives the swipes; a swipe past
 * half the menu opens it, less closes it again. In {@link Mode#TAP} a tap on the content also
 * opens or closes the menu.
 */
public class SwipeItemLayout extends ViewGroup {

    /** How the row is operated: by dragging only, or also by tapping its content. */
    public enum Mode {
        DRAG, TAP
    }

    private Mode touchMode = Mode.DRAG;
    private final Scroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public void setTouchMode(Mode mode) {
        touchMode = mode;
    }

    public Mode getTouchMode() {
        return touchMode;
    }

    /** Width of the menu (all children after the content). */
    public int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }

    public void open() {
        smoothScrollTo(getMenuWidth());
    }

    public void close() {
        smoothScrollTo(0);
    }

    /** Closes the menu at once, without the animation (a row bound again shows closed). */
    public void setClose() {
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    /** Moves the content by dx pixels (negative opens), within closed..open. */
    void dragBy(int dx) {
        int x = Math.max(0, Math.min(getMenuWidth(), getScrollX() - dx));
        scrollTo(x, 0);
    }

    /** After a drag: opens when more than half of the menu shows, else closes. */
    void settle() {
        if (getScrollX() > getMenuWidth() / 2) {
            open();
        } else {
            close();
        }
    }

    private void smoothScrollTo(int x) {
        scroller.forceFinished(true);
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0,
                    menu.getLayoutParams().width), menuHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In tap mode a tap on the content of an open row closes it instead of reaching the content.
        if (touchMode == Mode.TAP && ev.getActionMasked() == MotionEvent.ACTION_UP && isOpen()
                && ev.getX() + getScrollX() < getWidth()) {
            close();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Lets the rows of a RecyclerView be swiped: a horizontal drag on a row moves its content over
     * its menu; a touch elsewhere closes a row left open.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        private float downX;
        private float downY;
        private float lastX;
        private boolean dragging;
        private SwipeItemLayout touched;
        private SwipeItemLayout opened;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    touched = findSwipeItem(rv.findChildViewUnder(e.getX(), e.getY()));
                    if (opened != null && opened != touched) {
                        opened.close();
                        opened = null;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (touched != null && !dragging) {
                        float dx = e.getX() - downX;
                        float dy = e.getY() - downY;
                        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                            dragging = true;
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    return dragging;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (touched == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    touched.dragBy((int) (e.getX() - lastX));
                    lastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touched.settle();
                    opened = touched.getScrollX() > touched.getMenuWidth() / 2 ? touched : null;
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        private static SwipeItemLayout findSwipeItem(View view) {
            if (view == null) {
                return null;
            }
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
