package com.zentetro.common.common_widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on a "send code" button: while it runs the button is disabled and shows the seconds
 * left ("60s"); when it ends the button is enabled again and offers to resend.
 */
public class TimeCount extends CountDownTimer {
    private final TextView textView;

    /**
     * @param millisInFuture    total time in ms
     * @param countDownInterval tick in ms
     */
    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setClickable(false);
        // Rounded up, so the first tick of a 60 s count shows 60s.
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setEnabled(true);
        textView.setClickable(true);
    }
}
