package com.zentetro.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpannalbeStringUtils {

    /**
     * The whole text in the given colour (a colour value, not a resource id), ready to append.
     */
    public static SpannableString setTextColor(String text, int color) {
        SpannableString spannableString = new SpannableString(text == null ? "" : text);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
