/*
 * Listens for screen events through ActivityShareHelper. Screen on and user present are only
 * logged. Screen off finishes the activity, and its onPause and onDestroy then stop and release
 * playback.
 */
package com.tv189.pearson.mediaplayer;

import android.util.Log;

import com.tv189.pearson.utils.ActivityShareHelper;

class ScreenStateListener implements ActivityShareHelper.ScreenListener{
    final MediaPlayerActivity activity;   
    ScreenStateListener(MediaPlayerActivity activity){
        this.activity=activity;
    }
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
