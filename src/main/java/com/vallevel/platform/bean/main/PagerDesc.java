package com.vallevel.platform.bean.main;

/**
 * A region of a web page where the page itself takes the touch (a horizontal slider, say), so the
 * pull-to-refresh around the web view must not. The page reports x, y, width and height (page
 * units); the screen keeps each region as top, left, right and bottom.
 */
public class PagerDesc {
    private String x;
    private String y;
    private String width;
    private String height;

    public int top;
    public int left;
    public int right;
    public int bottom;

    public PagerDesc() {
    }

    public PagerDesc(int top, int left, int right, int bottom) {
        this.top = top;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
