/*
 * Stand-in for HappyBubble (com.xujiaji.happybubble), a library no Maven registry serves:
 * the bubble-shaped frame a BubbleDialog puts its content in.
 */
package com.xujiaji.happybubble;

import android.content.Context;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    public BubbleLayout(Context context) {
        super(context);
    }
}
