package com.vallevel.widgets.indicatorseekbar;

/**
 * Told of an {@link IndicatorSeekBar}'s progress: on every change while dragged or set, and when a
 * drag starts and ends.
 */
public interface OnSeekChangeListener {

    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
