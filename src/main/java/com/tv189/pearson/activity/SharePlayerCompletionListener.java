/*
 * When the share video ends, it resets the time text and the seek bar to zero, shows the play
 * icon, stops the repeating progress updates and releases the player.
 */
package com.tv189.pearson.activity;

import android.media.MediaPlayer;

import com.tv189.pearson.lew.R;
import com.tv189.pearson.utils.TimeUtils;

class SharePlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final BookKlaShareActivity activity;

    SharePlayerCompletionListener(BookKlaShareActivity activity) { this.activity = activity; }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playingTimeText.setText(TimeUtils.formatDuration(0));
        activity.seekBar.setProgress(0);
        activity.playPauseImage.setImageResource(R.drawable.video_play);
        if (activity.progressUpdater != null) {
            activity.playHandler.removeCallbacks(activity.progressUpdater);
        }
        if (null != mp) {
            // After release this player cannot be started again; playing again needs a new
            // instance.
            mp.release();
        }
    }
}
