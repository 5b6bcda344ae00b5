/*
 * Stand-in for TextBannerView (com.superluo.textbannerlibrary), which no registry here serves: a
 * one-line text that rolls through a list of texts, each with an icon beside it.
 */
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rolls the texts by setting the next one on its TextView every 3000 ms, with no animation between
 * them, unlike the library's TextBannerView, which slides each new text in.
 */
public class TextBannerView extends FrameLayout {

    private static final long INTERVAL_MS = 3000;

    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> datas = new ArrayList<>();
    private ITextBannerItemClickListener listener;
    private int position;
    private boolean started;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            if (datas.size() > 1) {
                show((position + 1) % datas.size());
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (listener != null && position < datas.size()) {
                listener.onItemClick(datas.get(position), position);
            }
        });
    }

    /**
     * The texts to roll through, each shown at [size] sp with [icon] on the side [direction] names
     * (a Gravity: LEFT, TOP, RIGHT or BOTTOM).
     */
    public void setDatasWithDrawableIcon(List<String> list, Drawable icon, int size, int direction) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        textView.setCompoundDrawablePadding(8);
        textView.setCompoundDrawables(direction == Gravity.LEFT ? icon : null, direction == Gravity.TOP ? icon : null,
                direction == Gravity.RIGHT ? icon : null, direction == Gravity.BOTTOM ? icon : null);
        show(0);
        if (started) {
            startViewAnimator();
        }
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        this.listener = listener;
    }

    public void startViewAnimator() {
        started = true;
        handler.removeCallbacks(roll);
        handler.postDelayed(roll, INTERVAL_MS);
    }

    public void stopViewAnimator() {
        started = false;
        handler.removeCallbacks(roll);
    }

    private void show(int index) {
        position = index;
        textView.setText(index < datas.size() ? datas.get(index) : "");
    }
}
