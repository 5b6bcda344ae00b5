package com.vallevel.platform.adapter.setting;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Draws the spanned text as a small tag: the text in fontColor on a rounded rectangle of bgColor
 * (corner radius in pixels), a little smaller than the text around it (the "默认" tag of the
 * default address).
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {
    private static final float TEXT_SCALE = 0.8f;
    private final int bgColor;
    private final int fontColor;
    private final int radius;

    public RoundBackgroundColorSpan(int bgColor, int fontColor, int radius) {
        this.bgColor = bgColor;
        this.fontColor = fontColor;
        this.radius = radius;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float textSize = paint.getTextSize();
        paint.setTextSize(textSize * TEXT_SCALE);
        float width = paint.measureText(text, start, end);
        paint.setTextSize(textSize);
        // Padding on both sides plus a gap before the text that follows.
        return (int) (width + 2 * radius + radius);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     @NonNull Paint paint) {
        int oldColor = paint.getColor();
        float oldSize = paint.getTextSize();
        paint.setTextSize(oldSize * TEXT_SCALE);
        float width = paint.measureText(text, start, end);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float centerY = (top + bottom) / 2f;
        RectF rect = new RectF(x, centerY - textHeight / 2f, x + width + 2 * radius, centerY + textHeight / 2f);
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(fontColor);
        canvas.drawText(text, start, end, x + radius, centerY - (metrics.ascent + metrics.descent) / 2f, paint);
        paint.setColor(oldColor);
        paint.setTextSize(oldSize);
    }
}
