/*
 * Polls the player every 100 ms through updateHandler, moving the progress bar and the time labels
 * while the video plays.
 */
package com.tv189.pearson.activity;

import android.util.Log;

import com.tv189.pearson.utils.TimeUtils;

class KalaokVideoProgressUpdater implements Runnable {
    final KalaokVideoActivity activity;

    KalaokVideoProgressUpdater(KalaokVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null player stops the loop, since the method returns before reposting itself.
        if (activity.player == null) {
            return;
        }

        if (activity.player.isPlaying()) {
            long currentTime = (int) activity.player.getCurrentPosition();
            Log.i(KalaokVideoActivity.TAG, "===texttime===" + currentTime);
            activity.progressBar.setProgress((int) currentTime);
            activity.progressBar.setMax((int) activity.player.getDuration());
            activity.currentTimeText.setText(TimeUtils.formatDuration((int) (currentTime / 1000L)));
            activity.totalTimeText.setText(TimeUtils.formatDuration((int) activity.player.getDuration() / 1000));

        }
        // Reposts even when paused, so updates resume as soon as playback does.
        activity.updateHandler.postDelayed(this, 100);
    }
}
