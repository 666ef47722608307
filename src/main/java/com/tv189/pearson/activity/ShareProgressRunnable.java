/*
 * Polls the share video every 100 ms through activity.playHandler. While the video plays, it
 * copies the position and duration, in milliseconds, into the seek bar and the time texts.
 */
package com.tv189.pearson.activity;

import android.util.Log;

import com.tv189.pearson.utils.TimeUtils;

class ShareProgressRunnable implements Runnable {
    final BookKlaShareActivity activity;

    ShareProgressRunnable(BookKlaShareActivity activity) { this.activity = activity; }

    @Override
    public void run() {

        // This early return skips the re-post, so a null player ends the loop.
        if (activity.videoPlayer == null) {
            return;
        }

        if (activity.videoPlayer.isPlaying()) {
            int texttime = (int) activity.videoPlayer.getCurrentPosition();
            Log.i(BookKlaShareActivity.TAG, "===texttime===" + texttime);
            activity.seekBar.setProgress(texttime);
            activity.seekBar.setMax((int) activity.videoPlayer.getDuration());

            activity.playingTimeText.setText(TimeUtils.formatDuration(texttime / 1000));
            activity.totalTimeText.setText(TimeUtils.formatDuration((int) activity.videoPlayer.getDuration()/1000));
        }
        // The runnable re-posts itself even while paused, so polling runs until its callbacks are
        // removed.
        activity.playHandler.postDelayed(this, 100);
    }
}
