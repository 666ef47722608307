/*
 * Runs BookKlaShareActivity setup the next time the message queue is idle: it builds and shows the
 * loading dialog, then attaches the player's completion, error and prepared listeners.
 */
package com.tv189.pearson.activity;

import android.os.MessageQueue;

class ShareIdleHandler implements MessageQueue.IdleHandler {
    final BookKlaShareActivity activity;

    ShareIdleHandler(BookKlaShareActivity activity) { this.activity = activity; }

    @Override
    public boolean queueIdle() {
        activity.initLoadingDialog();
        if (!activity.loadingDialog.isShowing()) {
            activity.loadingDialog.show();
        }

        activity.videoPlayer.setOnCompletionListener(activity.completionListener);
        activity.videoPlayer.setOnErrorListener(activity.errorListener);
        activity.videoPlayer.setOnPreparedListener(activity.preparedListener);
        // Returning false removes this idle handler, so the setup happens only once.
        return false;
    }
}
