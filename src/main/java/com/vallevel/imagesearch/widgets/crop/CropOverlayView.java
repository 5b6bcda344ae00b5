/*
 * Draws a crop rectangle over bounds set by the host view and lets the user edit it by touch; both
 * rectangles are in this view's pixels. A down event picks a drag mode from where the finger
 * lands, and each move adds the finger's step through drag. clampWindow then keeps the rectangle
 * inside the bounds and at least mMinSize on each side. When a drag ends, the listener receives a
 * copy of the rectangle.
 */
package com.vallevel.imagesearch.widgets.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop window over the picture: the area outside it dimmed, a white frame with corner marks. A drag
 * inside the window moves it, a drag near a corner resizes it (never smaller than the minimum, never
 * out of bounds). When the finger lifts, the listener gets the window (in this view's coordinates).
 */
public class CropOverlayView extends View {

    interface OnWindowChangedListener {
        void onWindowChanged(RectF window);
    }

    /**
     * Drag modes, picked on the down event and reset to NONE when the gesture ends.
     */
    private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;

    private final RectF mWindow = new RectF();
    private final RectF mBounds = new RectF();
    private final Paint mDimPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half the side of the square hit area around each corner, 24dp.
     */
    private final float mTouchSlop;
    /**
     * Smallest width and height, 40dp, that clampWindow lets the window shrink to.
     */
    private final float mMinSize;
    private int mDragMode = NONE;
    private float mLastX, mLastY;
    private OnWindowChangedListener mListener;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = dp(24);
        mMinSize = dp(40);
        mDimPaint.setColor(Color.parseColor("#99000000"));
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(dp(1));
        mCornerPaint.setColor(Color.WHITE);
        mCornerPaint.setStyle(Paint.Style.STROKE);
        mCornerPaint.setStrokeWidth(dp(3));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    void setOnWindowChangedListener(OnWindowChangedListener listener) {
        mListener = listener;
    }

    /**
     * The area the window may cover (the shown picture).
     */
    void setBounds(RectF bounds) {
        mBounds.set(bounds);
        // The first bounds set the window to cover them all. Later calls keep the current window
        // and only clamp it into the new bounds.
        if (mWindow.isEmpty()) {
            mWindow.set(bounds);
        }
        clampWindow();
        invalidate();
    }

    void setCropWindow(RectF window) {
        mWindow.set(window);
        clampWindow();
        invalidate();
    }

    RectF getCropWindow() {
        // Returns a copy, so callers cannot change the window without clamping or redrawing.
        return new RectF(mWindow);
    }

    private void clampWindow() {
        if (mBounds.isEmpty()) {
            return;
        }
        // Left and top are clamped first, with room left for the minimum size. Right and bottom
        // then grow to at least that size but stay inside the bounds. Example: bounds 0..300, min
        // 40, window 280..290 becomes 260..300. Bounds narrower than the minimum win over it.
        mWindow.left = Math.max(mBounds.left, Math.min(mWindow.left, mBounds.right - mMinSize));
        mWindow.top = Math.max(mBounds.top, Math.min(mWindow.top, mBounds.bottom - mMinSize));
        mWindow.right = Math.min(mBounds.right, Math.max(mWindow.right, mWindow.left + mMinSize));
        mWindow.bottom = Math.min(mBounds.bottom, Math.max(mWindow.bottom, mWindow.top + mMinSize));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mWindow.isEmpty()) {
            return;
        }
        // With EVEN_ODD filling, the window inside the full view rectangle becomes a hole, so only
        // the area outside the window is dimmed.
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(mWindow, Path.Direction.CW);
        canvas.drawPath(outside, mDimPaint);
        canvas.drawRect(mWindow, mFramePaint);
        float c = dp(14);
        // Each row holds a corner's x and y plus the signs that turn its two marks inward along x
        // and along y.
        float[][] corners = {{mWindow.left, mWindow.top, 1, 1}, {mWindow.right, mWindow.top, -1, 1},
                {mWindow.left, mWindow.bottom, 1, -1}, {mWindow.right, mWindow.bottom, -1, -1}};
        for (float[] corner : corners) {
            canvas.drawLine(corner[0], corner[1], corner[0] + c * corner[2], corner[1], mCornerPaint);
            canvas.drawLine(corner[0], corner[1], corner[0], corner[1] + c * corner[3], mCornerPaint);
        }
    }

    private int modeAt(float x, float y) {
        // Corners are tested before the inside, so a touch near a corner resizes instead of
        // moving. On a small window the first matching corner in this order wins.
        if (near(x, y, mWindow.left, mWindow.top)) return LEFT_TOP;
        if (near(x, y, mWindow.right, mWindow.top)) return RIGHT_TOP;
        if (near(x, y, mWindow.left, mWindow.bottom)) return LEFT_BOTTOM;
        if (near(x, y, mWindow.right, mWindow.bottom)) return RIGHT_BOTTOM;
        if (mWindow.contains(x, y)) return MOVE;
        return NONE;
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.abs(x - px) <= mTouchSlop && Math.abs(y - py) <= mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragMode = modeAt(x, y);
                mLastX = x;
                mLastY = y;
                // Stops parent views from taking over the gesture once a drag has started on the
                // window.
                if (mDragMode != NONE && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false for a touch outside the window means this view gets no further
                // events from that gesture.
                return mDragMode != NONE;
            case MotionEvent.ACTION_MOVE:
                // The step is measured from the last event, so each move applies only the change
                // since then.
                drag(x - mLastX, y - mLastY);
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture reports the window just as a lift does, but only if a drag
                // mode was active.
                boolean dragged = mDragMode != NONE;
                mDragMode = NONE;
                if (dragged && mListener != null) {
                    mListener.onWindowChanged(getCropWindow());
                }
                return dragged;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void drag(float dx, float dy) {
        switch (mDragMode) {
            case MOVE:
                // Moving limits the shift so the whole window stays inside the bounds at its size.
                // Example: bounds right 300, window right 290 and dx 25 give moveX 10. Since the
                // size is unchanged, no clamp is needed.
                float moveX = Math.max(mBounds.left - mWindow.left, Math.min(mBounds.right - mWindow.right, dx));
                float moveY = Math.max(mBounds.top - mWindow.top, Math.min(mBounds.bottom - mWindow.bottom, dy));
                mWindow.offset(moveX, moveY);
                return;
            case LEFT_TOP:
                mWindow.left += dx;
                mWindow.top += dy;
                break;
            case RIGHT_TOP:
                mWindow.right += dx;
                mWindow.top += dy;
                break;
            case LEFT_BOTTOM:
                mWindow.left += dx;
                mWindow.bottom += dy;
                break;
            case RIGHT_BOTTOM:
                mWindow.right += dx;
                mWindow.bottom += dy;
                break;
            default:
                return;
        }
        // Corner drags move edges freely first. Dragging a left or top corner past the opposite
        // edge then pushes that right or bottom edge outward to keep the minimum size.
        clampWindow();
    }
}
