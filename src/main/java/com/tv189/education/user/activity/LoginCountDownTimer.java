/*
 * Drives LoginActivity's SMS code button. Each tick disables the button and shows the seconds
 * left. Finishing re-enables it with resend text.
 */
package com.tv189.education.user.activity;

import android.os.CountDownTimer;

class LoginCountDownTimer extends CountDownTimer {
    final LoginActivity activity;

    LoginCountDownTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.smsCodeBtn.setEnabled(true);
        activity.smsCodeBtn.setText("重新发送");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.smsCodeBtn.setEnabled(false);
        // Integer division truncates, so 4,999 ms left shows "4".
        activity.smsCodeBtn.setText((millisUntilFinished / 1000) + "秒后可重发");
    }
}
