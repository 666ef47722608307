/*
 * Finishes an AlertView dismissal: when the exit animation ends it posts a DismissRunnable to the
 * content view instead of removing the view inside the animation callback.
 */
package com.tv189.education.user.views.alertview;

import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {
    final AlertView alertView;

    DismissAnimationListener(AlertView alertView) {
        this.alertView = alertView;
    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        alertView.decorContainer.post(new DismissRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }
}
