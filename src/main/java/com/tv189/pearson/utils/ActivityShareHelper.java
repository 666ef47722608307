package com.tv189.pearson.utils;

import android.app.Activity;

/**
 * The screens' name for ScreenObserver: the same screen on/off/unlock listener.
 */
public class ActivityShareHelper extends ScreenObserver {

    public interface ScreenListener extends ScreenObserver.ScreenListener {
    }

    public ActivityShareHelper(Activity activity) {
        super(activity);
    }
}
