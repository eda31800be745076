package com.example.ooq.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时: while it runs the label shows the seconds left and takes no taps; onFinish puts
 * the label's own text back. With keepText the seconds follow that text ("Resend (59s)"),
 * otherwise they replace it ("59s").
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView mTextView;
    private final CharSequence mText;
    private final boolean keepText;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval, boolean keepText) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.mText = textView.getText();
        this.keepText = keepText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = (millisUntilFinished + 999) / 1000;
        mTextView.setClickable(false);
        mTextView.setText(keepText ? mText + " (" + seconds + "s)" : seconds + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText(mText);
        mTextView.setClickable(true);
    }
}
