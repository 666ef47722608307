/*
 * Sets the SwipeMenuLayout's menuOpen flag to false when the attached animation ends, so the flag
 * stays unchanged while it runs.
 */
package com.tv189.pearson.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SwipeMenuCloseEndListener extends AnimatorListenerAdapter {

    final SwipeMenuLayout swipeMenuLayout;

    SwipeMenuCloseEndListener(SwipeMenuLayout swipeMenuLayout) {
        this.swipeMenuLayout = swipeMenuLayout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        swipeMenuLayout.menuOpen = false;
    }
}
