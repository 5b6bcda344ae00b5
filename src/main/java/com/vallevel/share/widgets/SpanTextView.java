package com.vallevel.share.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A text view that can show pictures inside its text: {@link #addImageToLast} puts a picture after the
 * current text, and a tap on a picture reports it (its index among the pictures and its link) to the
 * {@link onImageLinkClickListener}.
 */
public class SpanTextView extends AppCompatTextView {

    public interface onImageLinkClickListener {
        void onImageLinkClick(View view, int index, String url);
    }

    private onImageLinkClickListener mImageLinkClickListener;
    private int mImageCount = 0;

    public SpanTextView(Context context) {
        this(context, null);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnImageLinkClickListener(onImageLinkClickListener listener) {
        mImageLinkClickListener = listener;
    }

    /**
     * New text clears the pictures added to the old one.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        mImageCount = 0;
        super.setText(text, type);
    }

    /**
     * Appends the drawable, sized to the text, after the text; url is what a tap on it reports.
     */
    public void addImageToLast(@DrawableRes int resId, final String url) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        if (drawable == null) {
            return;
        }
        int size = (int) getTextSize();
        int width = drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                ? size * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : size;
        drawable.setBounds(0, 0, width, size);
        CharSequence current = getText();
        SpannableStringBuilder builder = new SpannableStringBuilder(current == null ? "" : current);
        builder.append(" ");
        int start = builder.length();
        builder.append("\uFFFC");
        int end = builder.length();
        builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final int index = mImageCount;
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (mImageLinkClickListener != null) {
                    mImageLinkClickListener.onImageLinkClick(widget, index, url);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // the picture keeps its look: no link colour, no underline
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(builder, BufferType.SPANNABLE);
        mImageCount = index + 1;
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(0);
    }
}
