// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe): the served AAR is built
// on the support library, this app on androidx. One button of a swipe menu: its background,
// icon, text and size; the setters chain.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class SwipeMenuItem {

    private final Context mContext;
    private Drawable background;
    private Drawable image;
    private String text;
    private int textColor = 0xFF000000;
    private int width;
    private int height;

    public SwipeMenuItem(Context context) {
        this.mContext = context;
    }

    /**
     * Background from a drawable or colour resource.
     */
    public SwipeMenuItem setBackground(int resId) {
        this.background = ContextCompat.getDrawable(mContext, resId);
        return this;
    }

    public SwipeMenuItem setBackgroundColorResource(int colorRes) {
        this.background = new ColorDrawable(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        this.image = ContextCompat.getDrawable(mContext, resId);
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColorResource(int colorRes) {
        this.textColor = ContextCompat.getColor(mContext, colorRes);
        return this;
    }

    /**
     * Width in pixels.
     */
    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * Height in pixels, or MATCH_PARENT (-1) for the row's height.
     */
    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    Drawable getBackground() {
        return background;
    }

    Drawable getImage() {
        return image;
    }

    String getText() {
        return text;
    }

    int getTextColor() {
        return textColor;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}
