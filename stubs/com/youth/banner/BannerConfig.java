// Stand-in for com.youth.banner.BannerConfig of Banner 1.4 (youth5201314), which no registry here
// serves (Banner 2.x keeps its options elsewhere): the style and indicator-position constants the
// com.garrizo code passes to Banner.setBannerStyle / setIndicatorGravity.
package com.youth.banner;

public class BannerConfig {

    /** Banner styles: no indicator, or dots. */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;

    /** Indicator positions along the bottom edge. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
