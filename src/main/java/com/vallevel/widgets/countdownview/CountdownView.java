/*
 * Counts down against SystemClock.elapsedRealtime, so changes to the wall clock don't shift the
 * end. start fixes endAt and runs tick, which shows the time left and reposts itself until the end
 * is reached. stop and detaching cancel the posts, and reattaching while running catches up at
 * once.
 */
package com.vallevel.widgets.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Counts down a time span, showing what is left as [d天] HH:mm:ss each second, and tells its
 * listener when it reaches zero.
 */
public class CountdownView extends AppCompatTextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private OnCountdownEndListener onCountdownEndListener;
    private boolean showDay;
    private long endAt;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = endAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                updateShow(0);
                if (onCountdownEndListener != null) {
                    onCountdownEndListener.onEnd(CountdownView.this);
                }
                return;
            }
            updateShow(left);
            // Waiting at most the time left makes the last tick land on the end instead of up to a
            // second late.
            postDelayed(this, Math.min(1000, left));
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dynamicShow(DynamicConfig config) {
        showDay = config.isShowDay();
    }

    /** Starts counting [millisecond] down from now. */
    public void start(long millisecond) {
        stop();
        // A negative span counts as 0, so the first tick ends at once and onEnd runs before start
        // returns.
        endAt = SystemClock.elapsedRealtime() + Math.max(0, millisecond);
        running = true;
        tick.run();
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.onCountdownEndListener = listener;
    }

    /** Shows [ms] left. */
    public void updateShow(long ms) {
        // Partial seconds are dropped, so 1500 ms shows 00:00:01. For 90061000 ms (1 day, 1 h, 1
        // min and 1 s), it shows "1天 01:01:01" with showDay; otherwise hours are not wrapped and
        // it shows 25:01:01.
        long seconds = ms / 1000;
        long days = seconds / 86400;
        long hours = showDay ? (seconds % 86400) / 3600 : seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        setText(showDay ? days + "天 " + time : time);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            tick.run();
        }
    }
}
