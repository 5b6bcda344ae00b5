/*
 * A confirm/cancel dialog on AppCompatDialog. The constructor inflates dialog_message_alert and
 * wires both buttons to onButton, which reads the listener fields at click time, so listeners set
 * later through the setters still take effect. The nested Builder collects the title, message,
 * button texts and listeners, then applies them to a fresh dialog in create(). A listener that is
 * set must close the dialog itself if it should close.
 */
package com.vallevel.platform.widgets.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.vallevel.platform.R;

/**
 * A question for the user ("是否确认收货"): an optional title, the message, and cancel / confirm.
 * Each button calls its listener with the dialog; with no listener it just closes the dialog.
 */
public class MessageAlertDialog extends AppCompatDialog {

    public interface OnMessageClickListener {
        void onClick(MessageAlertDialog dialog);
    }

    private final TextView titleTv;
    private final TextView messageTv;
    private OnMessageClickListener confirmClickListener;
    private OnMessageClickListener cancelClickListener;

    public MessageAlertDialog(Context context) {
        super(context, R.style.base_dialog_style);
        setContentView(R.layout.dialog_message_alert);
        titleTv = findViewById(R.id.tv_alert_title);
        messageTv = findViewById(R.id.tv_alert_message);
        // The lambdas read confirmClickListener and cancelClickListener when clicked, not when
        // wired, so whichever listener was set last is the one called.
        findViewById(R.id.tv_alert_confirm).setOnClickListener(v -> onButton(confirmClickListener));
        findViewById(R.id.tv_alert_cancel).setOnClickListener(v -> onButton(cancelClickListener));
    }

    /**
     * A listener replaces the default close: after onClick the dialog stays open unless the
     * listener calls dismiss() on the dialog it receives.
     */
    private void onButton(OnMessageClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public MessageAlertDialog setTitle(String title) {
        titleTv.setText(title);
        // A null or empty title hides the title view with GONE, so it takes no space.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public MessageAlertDialog setMessage(String message) {
        messageTv.setText(message);
        return this;
    }

    public MessageAlertDialog setConfirmClickListener(OnMessageClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public MessageAlertDialog setCancelClickListener(OnMessageClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    /**
     * Sets the dialog up before it exists: message, and each button's text with its listener;
     * create() makes the dialog.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String cancelText;
        private String confirmText;
        private OnMessageClickListener cancelListener;
        private OnMessageClickListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelButton(String text, OnMessageClickListener listener) {
            cancelText = text;
            cancelListener = listener;
            return this;
        }

        public Builder setConfirmButton(String text, OnMessageClickListener listener) {
            confirmText = text;
            confirmListener = listener;
            return this;
        }

        public MessageAlertDialog create() {
            MessageAlertDialog dialog = new MessageAlertDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            // Button texts are replaced only when given; with null, the texts from the layout
            // stay.
            if (cancelText != null) {
                ((TextView) dialog.findViewById(R.id.tv_alert_cancel)).setText(cancelText);
            }
            if (confirmText != null) {
                ((TextView) dialog.findViewById(R.id.tv_alert_confirm)).setText(confirmText);
            }
            // Null listeners are passed on too, which leaves that button on the default close.
            dialog.setCancelClickListener(cancelListener);
            dialog.setConfirmClickListener(confirmListener);
            return dialog;
        }
    }
}
