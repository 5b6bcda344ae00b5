// Stand-in for NewbieGuide (com.app.hubert.guide): a view a guide page points at, with its shape,
// corner radius, padding and the tip laid out next to it.
package com.app.hubert.guide.model;

import android.graphics.Rect;
import android.view.View;

public class HighLight {

    public enum Shape {
        RECTANGLE, ROUND_RECTANGLE
    }

    private final View view;
    private final Shape shape;
    private final int round;
    private final int padding;
    private final RelativeGuide relativeGuide;

    HighLight(View view, Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.relativeGuide = relativeGuide;
    }

    /** The view's bounds (grown by the padding) relative to the given window origin. */
    public Rect getRect(int[] origin) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int left = location[0] - origin[0] - padding;
        int top = location[1] - origin[1] - padding;
        return new Rect(left, top, left + view.getWidth() + 2 * padding, top + view.getHeight() + 2 * padding);
    }

    public Shape getShape() {
        return shape;
    }

    public int getRound() {
        return round;
    }

    public RelativeGuide getRelativeGuide() {
        return relativeGuide;
    }
}
