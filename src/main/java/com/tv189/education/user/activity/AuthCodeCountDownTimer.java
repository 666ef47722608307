/*
 * Drives AuthCodeActivity's resend button. Each tick disables the button and shows the whole
 * seconds left. Finishing re-enables it with resend text.
 */
package com.tv189.education.user.activity;

import android.os.CountDownTimer;

class AuthCodeCountDownTimer extends CountDownTimer {
    final AuthCodeActivity activity;

    AuthCodeCountDownTimer(AuthCodeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.getCodeButton.setEnabled(true);
        activity.getCodeButton.setText("重新发送");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.getCodeButton.setEnabled(false);
        // Integer division truncates, so 59,400 ms left shows "59".
        activity.getCodeButton.setText((millisUntilFinished / 1000) + "秒后可重发");
    }
}
