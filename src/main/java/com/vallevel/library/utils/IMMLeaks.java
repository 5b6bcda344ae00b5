/*
 * Registers, once per process, a lifecycle callback that runs on each activity destruction. On
 * each run it clears the InputMethodManager's mServedView and mNextServedView fields through
 * reflection when they hold a view of that activity.
 */
package com.vallevel.library.utils;

import android.app.Activity;
import android.app.Application;

import com.vallevel.common.app.SimpleActivityLifecycleCallbacks;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Releases the views that the InputMethodManager keeps of a destroyed activity (mServedView,
 * mNextServedView), a known framework leak.
 */
public class IMMLeaks {
    private static boolean installed;

    private IMMLeaks() {
    }

    /** Installs once per application: each destroyed activity's views are released. */
    public static synchronized void fixFocusedViewLeak(Application application) {
        // The flag and the synchronized method make repeated calls register a single callback. A
        // null application returns without setting the flag.
        if (installed || application == null) {
            return;
        }
        installed = true;
        application.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                release(activity);
            }
        });
    }

    private static void release(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : new String[]{"mServedView", "mNextServedView"}) {
            // Each field has its own try, so a failure on the first field does not skip the
            // second.
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                // Only views whose context is the destroyed activity are cleared, so a view of a
                // live activity stays served.
                if (view instanceof android.view.View
                        && ((android.view.View) view).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // Not present on this platform version.
            }
        }
    }
}
