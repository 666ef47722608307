/*
 * Controls-hiding handler for KalaokVideoActivity: message 1 hides the playback controls, but only
 * while the player is playing.
 */
package com.tv189.pearson.activity;

import android.os.Handler;
import android.os.Message;

class KalaokVideoHandler extends Handler {
    final KalaokVideoActivity activity;

    KalaokVideoHandler(KalaokVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.player.isPlaying()) {
                    activity.hideControls();
                    // controlsVisible is cleared only when the controls are actually hidden, so a
                    // paused video keeps them shown.
                    activity.controlsVisible = false;
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
