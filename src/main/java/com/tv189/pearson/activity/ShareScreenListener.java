/*
 * Handles screen events from ScreenObserver for BookKlaShareActivity: user-present and screen-on
 * are only logged, and screen-off finishes the activity, so unlocking the device does not bring it
 * back.
 */
package com.tv189.pearson.activity;

import android.util.Log;

import com.tv189.pearson.utils.ScreenObserver;

/**
 * Closes BookKlaShareActivity when the screen turns off.
 */
class ShareScreenListener implements ScreenObserver.ScreenListener {
    final BookKlaShareActivity activity;

    ShareScreenListener(BookKlaShareActivity activity) { this.activity = activity; }

    @Override
    public void onUserPresent() {
        Log.e("onUserPresent", "onUserPresent");
    }

    @Override
    public void onScreenOn() {
        Log.e("onScreenOn", "onScreenOn");
    }

    @Override
    public void onScreenOff() {
        Log.e("onScreenOff", "onScreenOff");
        activity.finish();
    }
}
