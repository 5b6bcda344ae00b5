// Stand-in for apkfuns LogUtils (com.apkfuns.logutils), which no Maven registry here serves.
// Only the members the app calls: d(Object), e(Object) and e(String, Object...), written to
// android.util.Log under the tag "LogUtils"; a Throwable is logged with its stack trace.
package com.apkfuns.logutils;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object object) {
        Log.d(TAG, text(object));
    }

    public static void e(Object object) {
        Log.e(TAG, text(object));
    }

    /** A message with values: a format string (with %s...) filled by args, else the message followed by args. */
    public static void e(String message, Object... args) {
        Log.e(TAG, join(message, args));
    }

    private static String text(Object object) {
        if (object instanceof Throwable) {
            return Log.getStackTraceString((Throwable) object);
        }
        return String.valueOf(object);
    }

    private static String join(String message, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(message);
        }
        if (message != null && message.contains("%")) {
            try {
                return String.format(message, args);
            } catch (RuntimeException ignored) {
                // not a format string after all: fall through and list the values
            }
        }
        StringBuilder builder = new StringBuilder(String.valueOf(message));
        for (Object arg : args) {
            builder.append(' ').append(text(arg));
        }
        return builder.toString();
    }
}
