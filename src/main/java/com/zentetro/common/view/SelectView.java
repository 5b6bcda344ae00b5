/*
 * A RelativeLayout subclass with no behaviour of its own; its three constructors only pass their
 * arguments to the matching RelativeLayout constructors.
 */
package com.zentetro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Description：选择器
 */
public class SelectView extends RelativeLayout {
    public SelectView(Context context) {
        super(context);
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
