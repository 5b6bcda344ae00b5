package com.vallevel.widgets.countdownview;

/**
 * What a CountdownView shows: days or not (hours, minutes and seconds always).
 */
public class DynamicConfig {
    private final boolean showDay;

    private DynamicConfig(Builder builder) {
        this.showDay = builder.showDay;
    }

    public boolean isShowDay() {
        return showDay;
    }

    public static class Builder {
        private boolean showDay;

        public Builder setShowDay(boolean showDay) {
            this.showDay = showDay;
            return this;
        }

        public DynamicConfig build() {
            return new DynamicConfig(this);
        }
    }
}
