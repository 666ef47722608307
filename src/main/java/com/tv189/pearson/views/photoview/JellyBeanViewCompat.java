package com.tv189.pearson.views.photoview;

import android.annotation.TargetApi;
import android.view.View;

/**
 * API 16 and up: runs r on the view's next animation frame.
 */
@TargetApi(16)
class JellyBeanViewCompat {

    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
