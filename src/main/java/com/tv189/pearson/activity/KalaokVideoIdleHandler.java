/*
 * Starts video playback once the thread's message queue goes idle.
 */
package com.tv189.pearson.activity;

import android.os.MessageQueue;

class KalaokVideoIdleHandler implements MessageQueue.IdleHandler {
    final KalaokVideoActivity activity;

    KalaokVideoIdleHandler(KalaokVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {

        // Listeners are attached before setDataSource and start, so preparation and errors reach
        // them.
        activity.player.setMediaPlayerListener(activity.preparedListener);
        activity.player.setOnErrorListener(activity.errorListener);
        activity.player.setDataSource(activity.videoSource);
        activity.player.start();
        // Returning false removes this idle handler, so playback starts only once.
        return false;
    }
}
