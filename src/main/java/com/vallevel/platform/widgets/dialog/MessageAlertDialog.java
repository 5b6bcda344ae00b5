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
        findViewById(R.id.tv_alert_confirm).setOnClickListener(v -> onButton(confirmClickListener));
        findViewById(R.id.tv_alert_cancel).setOnClickListener(v -> onButton(cancelClickListener));
    }

    private void onButton(OnMessageClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public MessageAlertDialog setTitle(String title) {
        titleTv.setText(title);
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
}
