package com.tv189.education.user.views.alertview;

/**
 * Picks the show/hide animation of an AlertView. No slide animation is bundled, so both the
 * bottom sheet and the centred alert fade in and out.
 */
class AnimationResolver {

    static int getAnimationResource(int gravity, boolean isInAnimation) {
        return isInAnimation ? android.R.anim.fade_in : android.R.anim.fade_out;
    }
}
