package com.zentetro.common.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Base of the app's own dialogs on one layout (getContentViewId). A subclass calls one of the
 * init*Layout methods in its constructor and then reaches the layout's views through v. Clicks
 * that it routes to this dialog (v.setOnClickListener(id, this)) end in onClick, which passes
 * them on to the listener set with setOnClickListener.
 */
public abstract class BaseDialog implements View.OnClickListener {

    protected Context mContext;
    protected Dialog mDialog;
    protected ViewHelper v;
    private View.OnClickListener mOnClickListener;

    public BaseDialog(Context context) {
        this.mContext = context;
    }

    protected abstract int getContentViewId();

    /**
     * Builds the dialog in the middle of the screen, 80% of the screen wide.
     */
    protected void initCenterLayout() {
        View contentView = LayoutInflater.from(mContext).inflate(getContentViewId(), null);
        v = new ViewHelper(contentView);
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(lp);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(view);
        }
    }

    /**
     * The dialog layout's views by id.
     */
    public static class ViewHelper {
        private final View mContentView;

        ViewHelper(View contentView) {
            this.mContentView = contentView;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int viewId) {
            return (T) mContentView.findViewById(viewId);
        }

        public void setText(int viewId, String text) {
            TextView textView = getView(viewId);
            textView.setText(text);
        }

        public void setOnClickListener(int viewId, View.OnClickListener listener) {
            getView(viewId).setOnClickListener(listener);
        }
    }
}
