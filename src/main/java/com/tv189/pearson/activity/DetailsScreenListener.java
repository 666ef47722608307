/*
 * Reacts to screen events from ScreenObserver for BookKlaDetailsActivity. User-present and
 * screen-on are only logged, while screen-off finishes the activity, so turning the screen back on
 * does not return to it.
 */
package com.tv189.pearson.activity;

import android.util.Log;

import com.tv189.pearson.utils.ScreenObserver;

/**
 * Closes BookKlaDetailsActivity when the screen turns off.
 */
class DetailsScreenListener implements ScreenObserver.ScreenListener {
    final BookKlaDetailsActivity activity;

    DetailsScreenListener(BookKlaDetailsActivity activity) { this.activity = activity; }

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
