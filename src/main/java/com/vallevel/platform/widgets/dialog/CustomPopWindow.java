/*
 * Builds an Android PopupWindow through the nested PopupWindowBuilder, whose setters write
 * straight into one private CustomPopWindow. create() calls build(), which reads content, size,
 * animation, focus and outside-touch settings once to make the PopupWindow, so changing those
 * later has no effect on it. The dimming settings are read only when the window is shown.
 * showAsDropDown first dims the host activity's window and remembers it in mDarkenedWindow. The
 * dismiss listener installed in build() then restores that window however the popup closes.
 */
package com.vallevel.platform.widgets.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built step by step (content, size, animation, focus, outside touches) that can
 * dim the activity behind it while it shows.
 */
public class CustomPopWindow {

    private final Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * -1 means no animation style was chosen, and build() then leaves the PopupWindow's default
     * animation in place.
     */
    private int mAnimationStyle = -1;
    private boolean mFocusable = true;
    private boolean mOutsideTouchable = true;
    private boolean mBackgroundDark = false;
    /**
     * Window alpha while dimmed. The default 0.7 draws the whole activity at 70% opacity until
     * dismiss.
     */
    private float mBgDarkAlpha = 0.7f;
    /**
     * The activity window that is dimmed right now, or null. restoreBackground undoes exactly this
     * window's change and clears the field, so a second dismiss changes nothing.
     */
    private Window mDarkenedWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    private CustomPopWindow build() {
        // Width and height are either the WRAP_CONTENT defaults or values passed through
        // normalize, so only -1, -2 or a pixel count of zero or more reach the PopupWindow.
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setFocusable(mFocusable);
        mPopupWindow.setOutsideTouchable(mOutsideTouchable);
        // A background is needed for outside touches and back to close the window.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Undoing the dim in the dismiss listener covers outside touches and back as well as
        // dissmiss().
        mPopupWindow.setOnDismissListener(this::restoreBackground);
        return this;
    }

    /** Shows the window below anchor, moved by xOff/yOff pixels. */
    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        if (mPopupWindow != null) {
            // Dimming comes before showing, so the activity is already darkened when the popup
            // appears.
            darkenBackground();
            mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        }
        return this;
    }

    public void dissmiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    private void darkenBackground() {
        // Only an Activity context has a window to dim. With any other context, or with dimming
        // off, mDarkenedWindow stays null and restoreBackground does nothing.
        if (mBackgroundDark && mContext instanceof Activity) {
            mDarkenedWindow = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams params = mDarkenedWindow.getAttributes();
            params.alpha = mBgDarkAlpha;
            mDarkenedWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mDarkenedWindow.setAttributes(params);
        }
    }

    private void restoreBackground() {
        if (mDarkenedWindow != null) {
            WindowManager.LayoutParams params = mDarkenedWindow.getAttributes();
            // Resets to fully opaque, not to whatever alpha the window had before
            // darkenBackground.
            params.alpha = 1.0f;
            mDarkenedWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mDarkenedWindow.setAttributes(params);
            mDarkenedWindow = null;
        }
    }

    /**
     * One builder owns one CustomPopWindow, and each setter changes it in place. create() builds
     * from whatever has been set so far.
     */
    public static class PopupWindowBuilder {
        private final CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        /**
         * The window's size in pixels; -1 fills the screen that way and -2 wraps the content. Any
         * other value below zero also fills (a drop-down that covers the rest of the screen).
         */
        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = normalize(width);
            mCustomPopWindow.mHeight = normalize(height);
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mCustomPopWindow.mAnimationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mCustomPopWindow.mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            mCustomPopWindow.mOutsideTouchable = touchable;
            return this;
        }

        /** Dims the activity behind the window while it shows. */
        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            mCustomPopWindow.mBackgroundDark = dark;
            return this;
        }

        /** The activity's alpha while dimmed (0 to 1). */
        public PopupWindowBuilder setBgDarkAlpha(float darkAlpha) {
            mCustomPopWindow.mBgDarkAlpha = darkAlpha;
            return this;
        }

        public CustomPopWindow create() {
            return mCustomPopWindow.build();
        }

        private static int normalize(int size) {
            if (size == ViewGroup.LayoutParams.MATCH_PARENT || size == ViewGroup.LayoutParams.WRAP_CONTENT || size >= 0) {
                return size;
            }
            // Example: 300, -1 and -2 pass through unchanged, while -5 becomes -1 (MATCH_PARENT).
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }
}
