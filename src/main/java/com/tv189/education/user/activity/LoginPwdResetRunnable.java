/*
 * When run, sets LoginActivity's backPressed flag back to false; it holds no other state.
 */
package com.tv189.education.user.activity;

class LoginPwdResetRunnable implements Runnable {
    final LoginActivity activity;

    LoginPwdResetRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressed = false;
    }
}
