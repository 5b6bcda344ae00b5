package com.zentetro.common.utils;

import android.content.ClipboardManager;
import android.content.Context;

/**
 * Holds the system clipboard service; init is called by each screen with its context and keeps
 * only the application context.
 */
public class ClipboardUtil {

    private static ClipboardManager clipboardManager;

    public static void init(Context context) {
        if (clipboardManager == null && context != null) {
            clipboardManager = (ClipboardManager) context.getApplicationContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
        }
    }
}
