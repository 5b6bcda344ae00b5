/*
 * Stand-in for HappyBubble (com.xujiaji.happybubble), a library no Maven registry serves:
 * a dialog that shows its content in a bubble next to the view that was clicked.
 */
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BubbleDialog extends Dialog {

    private View contentView;
    private View clickedView;
    private BubbleLayout bubbleLayout;
    private Auto auto;
    private boolean transparentBackground;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    /** No dimming behind the bubble. */
    public BubbleDialog setTransParentBackground() {
        transparentBackground = true;
        return this;
    }

    public BubbleDialog setBubbleContentView(View view) {
        contentView = view;
        return this;
    }

    /** The view the bubble points at. */
    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    public BubbleDialog autoPosition(Auto auto) {
        this.auto = auto;
        return this;
    }

    public BubbleDialog setBubbleLayout(BubbleLayout layout) {
        bubbleLayout = layout;
        return this;
    }

    @Override
    public void show() {
        if (bubbleLayout == null) {
            bubbleLayout = new BubbleLayout(getContext());
        }
        if (contentView != null && contentView.getParent() == null) {
            bubbleLayout.addView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (bubbleLayout.getParent() == null) {
            setContentView(bubbleLayout);
        }
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (transparentBackground) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            place(window);
        }
        super.show();
    }

    /** Puts the bubble under the clicked view, or above it when the lower half has no room. */
    private void place(Window window) {
        if (clickedView == null) {
            return;
        }
        int[] location = new int[2];
        clickedView.getLocationOnScreen(location);
        Rect frame = new Rect();
        clickedView.getWindowVisibleDisplayFrame(frame);
        int screenHeight = clickedView.getResources().getDisplayMetrics().heightPixels;
        bubbleLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int bubbleHeight = bubbleLayout.getMeasuredHeight();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.x = location[0];
        int below = location[1] + clickedView.getHeight();
        boolean fitsBelow = below + bubbleHeight <= screenHeight;
        if (auto == Auto.UP_AND_DOWN && !fitsBelow) {
            params.y = Math.max(0, location[1] - bubbleHeight) - frame.top;
        } else {
            params.y = below - frame.top;
        }
        window.setAttributes(params);
    }
}
