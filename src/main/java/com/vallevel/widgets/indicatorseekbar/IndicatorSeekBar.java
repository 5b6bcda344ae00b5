/*
 * Keeps one float progress clamped to min..max and draws it as a track, a filled part up to the
 * thumb, the thumb, and the value above the thumb. Every change, from setRange, setProgress or
 * touch, goes through applyProgress. It clamps, redraws and notifies the listener only when the
 * value actually changed, reusing one SeekParams for every report. Touch maps x to a value by the
 * inverse of the mapping thumbX uses to draw.
 */
package com.vallevel.widgets.indicatorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.Locale;

/**
 * A horizontal seek bar from min to max (0 to 100 unless set) whose thumb carries an indicator with
 * the current value. Dragging or tapping the track moves the thumb; {@link #setProgress(float)} moves
 * it from code. Every change is reported to the {@link OnSeekChangeListener}.
 */
public class IndicatorSeekBar extends View {

    private float mMin = 0f;
    private float mMax = 100f;
    private float mProgress = 0f;
    private OnSeekChangeListener mListener;
    /**
     * One instance is refilled and passed on each change, so a listener that keeps it sees its
     * fields overwritten by the next change.
     */
    private final SeekParams mSeekParams = new SeekParams(this);

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private final float mTrackHeight;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mThumbRadius = dp(8);
        mTrackHeight = dp(3);
        mTrackPaint.setColor(Color.parseColor("#FFEEEEEE"));
        mProgressPaint.setColor(Color.parseColor("#FFFF4A3D"));
        mThumbPaint.setColor(Color.parseColor("#FFFF4A3D"));
        mTextPaint.setColor(Color.parseColor("#FFFF4A3D"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    public float getMin() {
        return mMin;
    }

    public float getMax() {
        return mMax;
    }

    /**
     * Sets the range; the progress is kept inside it.
     */
    public void setRange(float min, float max) {
        // Equal bounds would make thumbX divide by zero, so they are refused along with reversed
        // ones.
        if (max <= min) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        mMin = min;
        mMax = max;
        // Re-clamps the current progress into the new range; if that moves it, the listener hears
        // a change not made by the user.
        applyProgress(mProgress, false);
    }

    public int getProgress() {
        // Math.round rounds halves up: 2.5 gives 3 and -2.5 gives -2.
        return Math.round(mProgress);
    }

    public float getProgressFloat() {
        return mProgress;
    }

    /**
     * Moves the thumb to progress (kept within min..max) and reports it as not from the user.
     */
    public void setProgress(float progress) {
        applyProgress(progress, false);
    }

    private void applyProgress(float progress, boolean fromUser) {
        float value = Math.max(mMin, Math.min(mMax, progress));
        // The test is exact float equality, so clamping to the bound the value already sits on
        // reports nothing. invalidate still runs on every call.
        boolean changed = value != mProgress;
        mProgress = value;
        invalidate();
        if (changed && mListener != null) {
            mSeekParams.progress = getProgress();
            mSeekParams.progressFloat = mProgress;
            mSeekParams.fromUser = fromUser;
            mListener.onSeeking(mSeekParams);
        }
    }

    /**
     * The track is inset by the thumb radius on each side, so the thumb at min or max stays inside
     * the padding.
     */
    private float trackStart() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float thumbX() {
        // Example: width 400, no padding and a 24 px radius give a track from 24 to 376. Progress
        // 25 of 0..100 then puts the thumb at 24 + 352 × 0.25 = 112.
        float fraction = (mProgress - mMin) / (mMax - mMin);
        return trackStart() + (trackEnd() - trackStart()) * fraction;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the thumb, one line of text and a 6 dp gap, plus vertical padding, and
        // resolveSize caps it under AT_MOST. The width takes the spec's size unless the spec is
        // UNSPECIFIED.
        int wanted = (int) (mThumbRadius * 2 + mTextPaint.getTextSize() + dp(6)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is centred on the thumb, which rests on the bottom padding. The value is drawn
        // 3 dp above the thumb's top.
        float centerY = getHeight() - getPaddingBottom() - mThumbRadius;
        float x = thumbX();
        canvas.drawRect(trackStart(), centerY - mTrackHeight / 2, trackEnd(), centerY + mTrackHeight / 2, mTrackPaint);
        canvas.drawRect(trackStart(), centerY - mTrackHeight / 2, x, centerY + mTrackHeight / 2, mProgressPaint);
        canvas.drawCircle(x, centerY, mThumbRadius, mThumbPaint);
        // Whole values show without decimals, others with one decimal in US format: 42.0 shows as
        // 42 and 42.36 as 42.4.
        String indicator = mProgress == Math.round(mProgress)
                ? String.valueOf(Math.round(mProgress))
                : String.format(Locale.US, "%.1f", mProgress);
        canvas.drawText(indicator, x, centerY - mThumbRadius - dp(3), mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over once a drag has started on the
                    // bar.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                // A tap jumps the thumb to the touch point at once, reported as coming from the
                // user.
                applyProgress(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                applyProgress(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL also applies its last x before the end of tracking is reported.
                applyProgress(progressAt(event.getX()), true);
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float progressAt(float x) {
        float length = trackEnd() - trackStart();
        // Before layout, or when the padding leaves no track, a touch keeps the current progress.
        if (length <= 0) {
            return mProgress;
        }
        // Touches past either end clamp to min or max. On the track above, x 200 gives (200 - 24)
        // / 352 = 0.5, which is 50 of 0..100.
        float fraction = Math.max(0f, Math.min(1f, (x - trackStart()) / length));
        return mMin + (mMax - mMin) * fraction;
    }
}
