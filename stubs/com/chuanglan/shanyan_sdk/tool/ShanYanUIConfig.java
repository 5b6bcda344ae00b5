/*
 * Stand-in for the ShanYan one-key login SDK (Chuanglan, com.chuanglan.shanyan_sdk), not served by any
 * registry: the look of the carrier's sign-in page (logo, number, button, agreement, the app's own views),
 * collected by a Builder. The stand-in's page never opens, so nothing draws it.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShanYanUIConfig {

    final String navText;
    final int logoOffsetY;
    final int logoWidth;
    final int logoHeight;
    final Drawable logoImg;
    final int numFieldOffsetY;
    final int numberSize;
    final int numberColor;
    final boolean numberBold;
    final boolean sloganHidden;
    final int logBtnOffsetY;
    final Drawable logBtnImg;
    final Drawable checkedImg;
    final Drawable uncheckedImg;
    final int privacyOffsetY;
    final int privacyTextSize;
    final boolean privacySmhHidden;
    final int checkBoxWidth;
    final int checkBoxHeight;
    final int checkBoxOffsetX;
    final int checkBoxOffsetY;
    final int privacyBaseColor;
    final int privacyColor;
    final String privacyOneName;
    final String privacyOneUrl;
    final String[] privacyText;
    final List<CustomView> customViews;

    private ShanYanUIConfig(Builder b) {
        this.navText = b.navText;
        this.logoOffsetY = b.logoOffsetY;
        this.logoWidth = b.logoWidth;
        this.logoHeight = b.logoHeight;
        this.logoImg = b.logoImg;
        this.numFieldOffsetY = b.numFieldOffsetY;
        this.numberSize = b.numberSize;
        this.numberColor = b.numberColor;
        this.numberBold = b.numberBold;
        this.sloganHidden = b.sloganHidden;
        this.logBtnOffsetY = b.logBtnOffsetY;
        this.logBtnImg = b.logBtnImg;
        this.checkedImg = b.checkedImg;
        this.uncheckedImg = b.uncheckedImg;
        this.privacyOffsetY = b.privacyOffsetY;
        this.privacyTextSize = b.privacyTextSize;
        this.privacySmhHidden = b.privacySmhHidden;
        this.checkBoxWidth = b.checkBoxWidth;
        this.checkBoxHeight = b.checkBoxHeight;
        this.checkBoxOffsetX = b.checkBoxOffsetX;
        this.checkBoxOffsetY = b.checkBoxOffsetY;
        this.privacyBaseColor = b.privacyBaseColor;
        this.privacyColor = b.privacyColor;
        this.privacyOneName = b.privacyOneName;
        this.privacyOneUrl = b.privacyOneUrl;
        this.privacyText = b.privacyText;
        this.customViews = Collections.unmodifiableList(new ArrayList<>(b.customViews));
    }

    /** A view the app adds to the page; whether a tap closes the page; its tap listener. */
    static final class CustomView {
        final View view;
        final boolean isFinish;
        final boolean type;
        final ShanYanCustomInterface listener;

        CustomView(View view, boolean isFinish, boolean type, ShanYanCustomInterface listener) {
            this.view = view;
            this.isFinish = isFinish;
            this.type = type;
            this.listener = listener;
        }
    }

    public static class Builder {
        private String navText;
        private int logoOffsetY;
        private int logoWidth;
        private int logoHeight;
        private Drawable logoImg;
        private int numFieldOffsetY;
        private int numberSize;
        private int numberColor;
        private boolean numberBold;
        private boolean sloganHidden;
        private int logBtnOffsetY;
        private Drawable logBtnImg;
        private Drawable checkedImg;
        private Drawable uncheckedImg;
        private int privacyOffsetY;
        private int privacyTextSize;
        private boolean privacySmhHidden;
        private int checkBoxWidth;
        private int checkBoxHeight;
        private int checkBoxOffsetX;
        private int checkBoxOffsetY;
        private int privacyBaseColor;
        private int privacyColor;
        private String privacyOneName;
        private String privacyOneUrl;
        private String[] privacyText;
        private final List<CustomView> customViews = new ArrayList<>();

        public Builder setNavText(String navText) {
            this.navText = navText;
            return this;
        }

        public Builder setLogoOffsetY(int logoOffsetY) {
            this.logoOffsetY = logoOffsetY;
            return this;
        }

        public Builder setLogoWidth(int logoWidth) {
            this.logoWidth = logoWidth;
            return this;
        }

        public Builder setLogoHeight(int logoHeight) {
            this.logoHeight = logoHeight;
            return this;
        }

        public Builder setLogoImgPath(Drawable logoImg) {
            this.logoImg = logoImg;
            return this;
        }

        public Builder setNumFieldOffsetY(int numFieldOffsetY) {
            this.numFieldOffsetY = numFieldOffsetY;
            return this;
        }

        public Builder setNumberSize(int numberSize) {
            this.numberSize = numberSize;
            return this;
        }

        public Builder setNumberColor(int numberColor) {
            this.numberColor = numberColor;
            return this;
        }

        public Builder setNumberBold(boolean numberBold) {
            this.numberBold = numberBold;
            return this;
        }

        public Builder setSloganHidden(boolean sloganHidden) {
            this.sloganHidden = sloganHidden;
            return this;
        }

        public Builder setLogBtnOffsetY(int logBtnOffsetY) {
            this.logBtnOffsetY = logBtnOffsetY;
            return this;
        }

        public Builder setLogBtnImgPath(Drawable logBtnImg) {
            this.logBtnImg = logBtnImg;
            return this;
        }

        public Builder setCheckedImgPath(Drawable checkedImg) {
            this.checkedImg = checkedImg;
            return this;
        }

        public Builder setUncheckedImgPath(Drawable uncheckedImg) {
            this.uncheckedImg = uncheckedImg;
            return this;
        }

        public Builder setPrivacyOffsetY(int privacyOffsetY) {
            this.privacyOffsetY = privacyOffsetY;
            return this;
        }

        public Builder setPrivacyTextSize(int privacyTextSize) {
            this.privacyTextSize = privacyTextSize;
            return this;
        }

        public Builder setPrivacySmhHidden(boolean privacySmhHidden) {
            this.privacySmhHidden = privacySmhHidden;
            return this;
        }

        public Builder setCheckBoxWH(int width, int height) {
            this.checkBoxWidth = width;
            this.checkBoxHeight = height;
            return this;
        }

        public Builder setcheckBoxOffsetXY(int x, int y) {
            this.checkBoxOffsetX = x;
            this.checkBoxOffsetY = y;
            return this;
        }

        /** The agreement's plain text colour and its links' colour. */
        public Builder setAppPrivacyColor(int baseColor, int privacyColor) {
            this.privacyBaseColor = baseColor;
            this.privacyColor = privacyColor;
            return this;
        }

        /** The app's own agreement: its name and address. */
        public Builder setAppPrivacyOne(String name, String url) {
            this.privacyOneName = name;
            this.privacyOneUrl = url;
            return this;
        }

        /** The five pieces of text around the agreements' names. */
        public Builder setPrivacyText(String t1, String t2, String t3, String t4, String t5) {
            this.privacyText = new String[]{t1, t2, t3, t4, t5};
            return this;
        }

        public Builder addCustomView(View view, boolean isFinish, boolean type, ShanYanCustomInterface listener) {
            customViews.add(new CustomView(view, isFinish, type, listener));
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
