/*
 * On message 1, the message ShareSendRunnable sends, stops playback of BookKlaShareActivity if it
 * is still playing and clears isPaused; every message then goes to the base Handler.
 */
package com.tv189.pearson.activity;

import android.os.Handler;
import android.os.Message;

class ShareRefreshHandler extends Handler {
    final BookKlaShareActivity activity;

    ShareRefreshHandler(BookKlaShareActivity activity) { this.activity = activity; }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (activity.videoPlayer.isPlaying()) {
                activity.stopPlay();
                activity.isPaused = false;
            }
        }
        super.handleMessage(msg);
    }
}
