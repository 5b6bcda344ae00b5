package com.zentetro.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * A dialog showing one layout, built with BaseDialog.Builder: the layout id, where the window
 * sits, and whether touching outside cancels it.
 */
public class BaseDialog {
    private final Dialog mDialog;
    private final View mContentView;

    private BaseDialog(Builder builder) {
        mDialog = new Dialog(builder.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContentView = LayoutInflater.from(builder.context).inflate(builder.viewId, null);
        mDialog.setContentView(mContentView);
        mDialog.setCanceledOnTouchOutside(builder.touchCanceled);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(builder.gravity);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public View getView(int id) {
        return mContentView.findViewById(id);
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void show() {
        mDialog.show();
    }

    public void close() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private int viewId;
        private int gravity = Gravity.CENTER;
        private boolean touchCanceled = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setViewId(int viewId) {
            this.viewId = viewId;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder isOnTouchCanceled(boolean canceled) {
            this.touchCanceled = canceled;
            return this;
        }

        public BaseDialog builder() {
            return new BaseDialog(this);
        }
    }
}
