/*
 * Turns a BaseDialog built from the progress layout into a loading indicator. The constructor
 * builds the dialog and looks up its image and text views. show starts the image's frame animation
 * and displays the dialog, and close stops the animation and dismisses it. show casts the context
 * to Activity, so the dialog must be created with an Activity context.
 */
package com.zentetro.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentetro.common.R;
import com.zentetro.common.utils.StringUtil;

public class ProcessDialog {
    private Context mContext;
    private AnimationDrawable mDrawable;
    private ImageView mImageView;
    private BaseDialog mDialog;
    private TextView mLoadingText;

    public ProcessDialog(Context context) {
        this.mContext = context;
        if (this.mDialog != null && this.mDialog.isShowing()) {
            this.mDialog.close();
        }

        try {
            // Gives the calling thread a Looper if it lacks one before the dialog is built; a
            // failure here is only logged.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
    }

    public void setLoadingText(String text) {
        // Empty or null text is ignored, so the layout's default label stays.
        if (!StringUtil.isEmpty(text)) {
            mLoadingText.setText(text);
        }
    }

    private void init() {
        mDialog = new BaseDialog.Builder(mContext)
                .setViewId(R.layout.item_progress_dialog)
                .setGravity(Gravity.CENTER)
                .isOnTouchCanceled(false)
                .builder();
        mImageView = (ImageView) mDialog.getView(R.id.iv_progress);
        mLoadingText = (TextView) mDialog.getView(R.id.tv_progress);
    }

    public void show() {
        // The drawable is re-read on every show, and the animation is started only if it is not
        // already running.
        this.mDrawable = (AnimationDrawable) mImageView.getDrawable();
        if (mDrawable != null && !mDrawable.isRunning()) {
            mDrawable.start();
        }
        // For a finishing activity the dialog is closed rather than shown.
        if (!((Activity) this.mContext).isFinishing()) {
            this.mDialog.show();
        } else {
            this.mDialog.close();
        }
    }

    public void close() {
        // The animation is stopped before dismissal, so it never keeps running on a hidden dialog.
        if (mDialog.isShowing() && mDialog != null) {
            if (this.mDrawable != null && this.mDrawable.isRunning()) {
                this.mDrawable.stop();
            }
            this.mDialog.close();
        }
    }

    public boolean isShowing() {
        return this.mDialog.isShowing();
    }
}
