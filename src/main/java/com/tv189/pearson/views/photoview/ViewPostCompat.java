/*
 * Posts a Runnable for animation through JellyBeanViewCompat on API 16 and later, otherwise with a
 * fixed 16 ms delay.
 */
package com.tv189.pearson.views.photoview;

import android.os.Build;
import android.view.View;

class ViewPostCompat {

    public static void postOnAnimation(View view, Runnable r) {
        if (Build.VERSION.SDK_INT >= 16) {
            JellyBeanViewCompat.postOnAnimation(view, r);
        } else {
            // Roughly one frame at 60 fps
            view.postDelayed(r, 16);
        }
    }
}
