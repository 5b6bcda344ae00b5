package com.vallevel.platform.widgets.textwatcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an input field to normal text: emoji and other pictographs (which the server's name and
 * address fields don't store) are taken out as they are typed or pasted; the cursor stays where
 * the user was typing.
 */
public class TkNormalTextWatcher implements TextWatcher {

    private final EditText editText;

    public TkNormalTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String normal = normalText(text);
        if (!normal.equals(text)) {
            int selection = editText.getSelectionEnd() - (text.length() - normal.length());
            editText.removeTextChangedListener(this);
            editText.setText(normal);
            editText.setSelection(Math.max(0, Math.min(selection, normal.length())));
            editText.addTextChangedListener(this);
        }
    }

    /** The text without emoji, pictographs and the joiners/selectors that compose them. */
    static String normalText(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            if (!isPictograph(codePoint)) {
                builder.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }

    private static boolean isPictograph(int codePoint) {
        if (Character.isSupplementaryCodePoint(codePoint)) {
            return true;
        }
        if (codePoint == 0x200D || (codePoint >= 0xFE00 && codePoint <= 0xFE0F) || codePoint == 0x20E3) {
            return true;
        }
        // Dingbats, miscellaneous symbols and arrows blocks where the BMP emoji live.
        return (codePoint >= 0x2600 && codePoint <= 0x27BF) || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || Character.getType(codePoint) == Character.OTHER_SYMBOL;
    }
}
