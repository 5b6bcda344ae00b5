/*
 * Wraps a non-cancelable Dialog built from R.layout.dialog_affirm_message2, and forwards every
 * click it receives without acting on it. Callers set the listener and the texts, may hide the
 * confirm button, then show a message given as a string or a resource id.
 */
package com.zentetro.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zentetro.common.R;

/**
 * Titled dialog with a message and two buttons. Clicks on the buttons and on the message
 * (R.id.dialog_affirm_btn, R.id.dialog_cancel_btn, R.id.message_view) all go to the listener,
 * which decides what closes the dialog. Touching outside does not close it.
 */
public class AffirmMessageDialog2 implements View.OnClickListener {
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView cancelBtn;
    private final TextView affirmBtn;
    private View.OnClickListener onClickListener;

    public AffirmMessageDialog2(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key does not close it either, so the dialog closes only through dismiss().
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_affirm_message2, null);
        dialog.setContentView(view);
        titleView = view.findViewById(R.id.dialog_title);
        messageView = view.findViewById(R.id.message_view);
        cancelBtn = view.findViewById(R.id.dialog_cancel_btn);
        affirmBtn = view.findViewById(R.id.dialog_affirm_btn);
        messageView.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        affirmBtn.setOnClickListener(this);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Same sizing as AffirmMessageDialog: 80% of the screen width, e.g. 720 px on a 900 px
            // wide display.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(lp);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Texts of the cancel button, the confirm button and the title.
     */
    public void setBtnText(String cancelText, String affirmText, String title) {
        // Any of the three may be set while the dialog is showing; the texts change in place.
        cancelBtn.setText(cancelText);
        affirmBtn.setText(affirmText);
        titleView.setText(title);
    }

    /**
     * Hides the confirm button, leaving the cancel button alone.
     */
    public void setGone() {
        // Nothing here makes it visible again, so it stays hidden for this dialog's life.
        affirmBtn.setVisibility(View.GONE);
    }

    public void show(String message) {
        messageView.setText(message);
        dialog.show();
    }

    public void show(int resId) {
        // getText keeps any styling in the string resource; an id that is not a text resource
        // throws Resources.NotFoundException.
        messageView.setText(dialog.getContext().getText(resId));
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing, and since back and outside touches are ignored,
        // the dialog stays open until dismiss() is called from code.
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }
}
