/*
 * Handles message 1, the message DetailsPostRunnable sends. It hides the control bar and clears
 * isPaused only while the video is still playing, and it passes every message on to the base
 * Handler.
 */
package com.tv189.pearson.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Hides the control bar of BookKlaDetailsActivity while the video is playing.
 */
class DetailsMessageHandler extends Handler {
    final BookKlaDetailsActivity activity;

    DetailsMessageHandler(BookKlaDetailsActivity activity) { this.activity = activity; }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (activity.videoPlayer.isPlaying()) {
                activity.controlBar.setVisibility(View.GONE);
                activity.isPaused = false;
            }
        }
        super.handleMessage(msg);
    }
}
