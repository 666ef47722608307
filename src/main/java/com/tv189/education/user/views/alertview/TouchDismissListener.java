/*
 * Dismisses the alert on a finger-down touch of the outer container, returning false so the touch
 * event is not consumed.
 */
package com.tv189.education.user.views.alertview;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
    final AlertView alertView;

    TouchDismissListener(AlertView alertView) {
        this.alertView = alertView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            alertView.dismiss();
        }
        return false;
    }
}
