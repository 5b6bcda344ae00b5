/*
 * Builds a vertical column of 27 equally weighted TextViews, an arrow followed by A to Z, and
 * forwards each tap to one optional CharacterClickListener. The listener is read when the tap
 * happens, so it can be set or replaced after the views exist.
 */
package com.zentetro.common.view.letterview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Index bar: an arrow on top followed by the letters A to Z. A tap on a letter reports it with
 * clickCharacter, a tap on the arrow reports clickArrow (back to the top).
 */
public class LetterView extends LinearLayout {
    private static final String ARROW = "↑";

    private CharacterClickListener characterClickListener;

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The arrow is child 0 and the letters are children 1 to 26.
        addView(buildTextView(ARROW, true));
        for (char c = 'A'; c <= 'Z'; c++) {
            // Each letter view receives its single-character string, e.g. "A", which is later
            // passed to clickCharacter unchanged.
            addView(buildTextView(String.valueOf(c), false));
        }
    }

    public void setCharacterListener(CharacterClickListener listener) {
        this.characterClickListener = listener;
    }

    private TextView buildTextView(final String text, final boolean isArrow) {
        TextView tv = new TextView(getContext());
        // Height 0 with weight 1 gives each of the 27 children an equal share of the bar's height.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1);
        tv.setLayoutParams(lp);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setText(text);
        tv.setClickable(true);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are swallowed silently.
                if (characterClickListener == null) {
                    return;
                }
                // isArrow and text are fixed when each view is built, so one shared listener
                // method can tell the arrow from a letter.
                if (isArrow) {
                    characterClickListener.clickArrow();
                } else {
                    characterClickListener.clickCharacter(text);
                }
            }
        });
        return tv;
    }

    public interface CharacterClickListener {
        void clickCharacter(String character);

        void clickArrow();
    }
}
