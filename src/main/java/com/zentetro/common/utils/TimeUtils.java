package com.zentetro.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class TimeUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The countdown running on each view; a new timer on the same view replaces it.
     */
    private static final Map<TextView, Runnable> timers = new WeakHashMap<>();

    /**
     * "yyyy-MM-dd HH:mm:ss" to epoch milliseconds; 0 for null or unparsable text.
     */
    public static long formatTimeConvertMsec(String time) {
        if (time == null) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).parse(time);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getSyatemDateText() {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date());
    }

    /**
     * Counts down on the view: every intervalSeconds the text becomes prefix + the time left,
     * until it reaches zero. type picks the format: 0 "HH:mm:ss", 1 "d天HH:mm:ss",
     * 2 "HH时mm分ss秒". The timer stops once the view is gone.
     */
    public static void timer(final WeakReference<TextView> viewRef, final String prefix, final int seconds,
                             final int intervalSeconds, final int type) {
        TextView view = viewRef.get();
        if (view == null) {
            return;
        }
        Runnable old = timers.remove(view);
        if (old != null) {
            handler.removeCallbacks(old);
        }
        final int step = intervalSeconds <= 0 ? 1 : intervalSeconds;
        Runnable tick = new Runnable() {
            int left = Math.max(seconds, 0);

            @Override
            public void run() {
                TextView textView = viewRef.get();
                if (textView == null) {
                    return;
                }
                textView.setText((prefix == null ? "" : prefix) + format(left, type));
                if (left <= 0) {
                    timers.remove(textView);
                    return;
                }
                left = Math.max(left - step, 0);
                handler.postDelayed(this, step * 1000L);
            }
        };
        timers.put(view, tick);
        tick.run();
    }

    private static String format(int totalSeconds, int type) {
        int days = totalSeconds / 86400;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int secs = totalSeconds % 60;
        switch (type) {
            case 1:
                return String.format(Locale.getDefault(), "%d天%02d:%02d:%02d", days, hours % 24, minutes, secs);
            case 2:
                return String.format(Locale.getDefault(), "%02d时%02d分%02d秒", hours, minutes, secs);
            default:
                return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
        }
    }
}
