package com.norleno.gamebox.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 验证码倒计时: the button shows the seconds left and can't be pressed until the time is up.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private Button button;
    private boolean dim;

    /**
     * @param dim also fade the button while it counts down
     */
    public CountDownTimerUtils(Context context, Button button, long millisInFuture, long countDownInterval, boolean dim) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.dim = dim;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
        if (dim) {
            button.setAlpha(0.5f);
        }
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("重新获取验证码");
        button.setAlpha(1f);
    }
}
