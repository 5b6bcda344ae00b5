/*
 * Builds a dialog with no title whose content is a 48dp progress bar, centred over a transparent
 * window background. A touch outside never closes it. Back closes it only when it was made
 * cancelable, and the listener is then told.
 */
package com.vallevel.library.wigets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A small spinning progress dialog. When it may be cancelled, cancelling it tells the listener.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, boolean cancelable, final ProgressCancelListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout container = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        // Converts 48dp to pixels: at density 3 the bar is 144 pixels square.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        container.addView(progressBar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        setContentView(container);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        // The listener is attached only when the dialog is cancelable; otherwise it is never
        // called.
        if (cancelable && listener != null) {
            setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    listener.onCancelProgress();
                }
            });
        }
    }
}
