/*
 * An EditText that shows a clear mark in its end drawable slot while it holds text. A text watcher
 * adds or removes the mark on each change, and onTouchEvent empties the text when a tap lands on
 * the mark.
 */
package com.vallevel.platform.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * A search box: one line, the keyboard's action is "search", and a clear mark at its end (shown
 * while it holds text) empties it when tapped.
 */
public class CaptureEditView extends AppCompatEditText {

    /**
     * Can be null if the drawable cannot be loaded; then no mark ever shows.
     */
    private final Drawable clearDrawable;

    public CaptureEditView(Context context) {
        this(context, null);
    }

    public CaptureEditView(Context context, AttributeSet attrs) {
        // Passes editTextStyle so the view keeps the platform EditText look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CaptureEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine();
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (clearDrawable != null) {
            // The mark is a square 1.2 times the text size, so 40 px text gives 48 px. Its bounds
            // must be set because setCompoundDrawablesRelative uses the drawable's own bounds.
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearMark();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Text from XML attributes is set in super before the watcher exists, so the mark is set
        // once here as well.
        updateClearMark();
    }

    private void updateClearMark() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        boolean show = getText() != null && getText().length() > 0;
        // Only the end slot changes; the start, top and bottom drawables are passed back as they
        // were.
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The end drawable is non-null only while the mark is showing.
        Drawable end = getCompoundDrawablesRelative()[2];
        // The tap counts when the finger lifts within the mark's width of the right padding edge.
        // With width 600, right padding 20 and a 48 px mark, that is x ≥ 532.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
            // Emptying the text fires the watcher, which removes the mark. Returning true consumes
            // the tap.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
