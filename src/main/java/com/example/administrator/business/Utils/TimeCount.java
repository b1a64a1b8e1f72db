package com.example.administrator.business.Utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The SMS-code countdown: the button shows the seconds left and cannot be clicked until it ends.
 */
public class TimeCount extends CountDownTimer {
    private TextView view;

    public TimeCount(long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Applied on every tick, so the button stays unclickable for the whole countdown.
        view.setClickable(false);
        // Integer division rounds down, so 59999 ms left shows 59秒.
        view.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        view.setText("获取验证码");
        view.setClickable(true);
    }
}
