package com.vallevel.widgets.indicatorseekbar;

/**
 * One progress change of an {@link IndicatorSeekBar}: the bar, the progress (rounded and exact), and
 * whether the user's finger made it.
 */
public class SeekParams {

    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
