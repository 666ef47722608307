/*
 * Runs on the UI thread after the exit animation, detaching the alert's rootView, clearing
 * dismissing so dismiss works again, and then calling the dismiss listener if one is set.
 */
package com.tv189.education.user.views.alertview;

class DismissRunnable implements Runnable {
    final DismissAnimationListener animationListener;

    DismissRunnable(DismissAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void run() {
        animationListener.alertView.decorContainer.removeView(animationListener.alertView.rootView);
        animationListener.alertView.dismissing = false;
        if (animationListener.alertView.dismissListener != null) {
            animationListener.alertView.dismissListener.onDismiss(animationListener.alertView);
        }
    }
}
