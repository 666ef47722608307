/*
 * Scrolls a SwipeMenuLayout horizontally to each animated value with vertical scroll held at zero;
 * the animator must yield Integer values.
 */
package com.tv189.pearson.views;

import android.animation.ValueAnimator;

class SwipeMenuCloseUpdater implements ValueAnimator.AnimatorUpdateListener {

    final SwipeMenuLayout swipeMenuLayout;

    SwipeMenuCloseUpdater(SwipeMenuLayout swipeMenuLayout) {
        this.swipeMenuLayout = swipeMenuLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        swipeMenuLayout.scrollTo((Integer) (animation.getAnimatedValue()), 0);
    }
}
