package com.vallevel.platform.adapter;

import android.graphics.Color;

/**
 * The divider of the refund lists: a wider band in the page's background grey between the
 * product rows, so each refunded product reads as its own block.
 */
public class RefundDividerLine extends DividerLine {

    public RefundDividerLine(int color, int size) {
        super(color, size);
    }

    /** A 2px band of the page grey. */
    public static RefundDividerLine getDefaultLine() {
        return new RefundDividerLine(Color.parseColor("#F5F5F5"), 2);
    }
}
