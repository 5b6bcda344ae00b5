/*
 * Wraps a Dialog built from R.layout.dialog_affirm_message and acts itself as the click listener
 * of both buttons. The constructor does all setup, show(message) fills the text before showing,
 * and dismiss can be called whether or not the dialog is showing.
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
 * Confirm dialog: a message with cancel and confirm buttons. Cancel closes the dialog by itself;
 * every click (R.id.dialog_affirm_btn, R.id.dialog_cancel_btn) is then passed to the listener,
 * which closes the dialog on confirm.
 */
public class AffirmMessageDialog implements View.OnClickListener {
    private final Dialog dialog;
    private final TextView messageView;
    private View.OnClickListener onClickListener;

    public AffirmMessageDialog(Context context) {
        dialog = new Dialog(context);
        // Must come before setContentView: Android rejects a window feature request once content
        // has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_affirm_message, null);
        dialog.setContentView(view);
        messageView = view.findViewById(R.id.message_view);
        view.findViewById(R.id.dialog_affirm_btn).setOnClickListener(this);
        view.findViewById(R.id.dialog_cancel_btn).setOnClickListener(this);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 80% of the screen, truncated: on a 1080 px wide display it is 864 px.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(lp);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void show(String message) {
        messageView.setText(message);
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the dialog first and is still passed on, so the listener sees both
        // buttons; the message view has no click listener.
        if (v.getId() == R.id.dialog_cancel_btn) {
            dismiss();
        }
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }
}
