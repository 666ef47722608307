/*
 * Once the share video is prepared, it shows the total time, sets the seek bar range and closes
 * the loading dialog if it is showing.
 */
package com.tv189.pearson.activity;

import android.media.MediaPlayer;
import android.util.Log;

import com.tv189.pearson.utils.MediaPlayerUtils;
import com.tv189.pearson.utils.TimeUtils;

class SongPreparedListener implements MediaPlayerUtils.MediaPlayerListener {
    final BookKlaShareActivity activity;

    SongPreparedListener(BookKlaShareActivity activity) { this.activity = activity; }

    @Override
    public void onPrepared(MediaPlayer mp) {

        // Example: 184,250 ms shows formatDuration(184), because integer division drops the last
        // 250 ms, and the bar runs from 0 to 184250.
        activity.totalTime = (int) activity.videoPlayer.getDuration();
        Log.i(BookKlaShareActivity.TAG, "===tTime===" + activity.totalTime);
        activity.totalTimeText.setText(TimeUtils.formatDuration(activity.totalTime / 1000));
        activity.seekBar.setMax(activity.totalTime);

        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
