/*
 * Once the video is prepared, records its duration and sets the total-time label and progress bar
 * range.
 */
package com.tv189.pearson.activity;

import android.media.MediaPlayer;
import android.util.Log;

import com.tv189.pearson.utils.MediaPlayerUtils;
import com.tv189.pearson.utils.TimeUtils;

class KalaokVideoPreparedListener implements MediaPlayerUtils.MediaPlayerListener {
    final KalaokVideoActivity activity;

    KalaokVideoPreparedListener(KalaokVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.totalDuration = (int) activity.player.getDuration();
        Log.i(KalaokVideoActivity.TAG, "===tTime===" + activity.totalDuration);
        // Integer division drops the sub-second part, e.g. 185400 becomes 185 before formatting,
        // while the bar keeps the unscaled value.
        activity.totalTimeText.setText(TimeUtils.formatDuration(activity.totalDuration / 1000));
        activity.progressBar.setMax(activity.totalDuration);
    }
}
