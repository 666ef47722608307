package com.tv189.pearson.activity;

import android.os.MessageQueue;

class KalaokVideoIdleHandler implements MessageQueue.IdleHandler {
    final KalaokVideoActivity activity;

    KalaokVideoIdleHandler(KalaokVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {

        // Listeners are set before play. Returning false removes this idle handler, so playback
        // starts only once.
        activity.player.setPreparedListener(activity.preparedListener);
        activity.player.setErrorListener(activity.errorListener);
        activity.player.play(activity.videoSource);
        return false;
    }
}
