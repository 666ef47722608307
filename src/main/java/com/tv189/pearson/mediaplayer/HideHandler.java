/*
 * Handles the delayed hide request. On message 1 it hides the controls and clears the visible
 * flag, but only while the player is playing, so a paused video keeps its controls shown.
 */
package com.tv189.pearson.mediaplayer;

import android.os.Handler;
import android.os.Message;

class HideHandler extends Handler{
    final MediaPlayerActivity activity;
    HideHandler(MediaPlayerActivity activity){
        this.activity=activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.player.isPlaying()) {
                    activity.hideControls();
                    activity.controlsVisible = false;
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
