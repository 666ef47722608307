/*
 * Resets the player screen when playback reaches its end. The time label and seek bar go back to
 * zero, the button shows play, and the progress loop is removed from the UI handler.
 */
package com.tv189.pearson.mediaplayer;

import android.media.MediaPlayer;

import com.tv189.pearson.lew.R;
import com.tv189.pearson.utils.TimeUtils;

class CompletionListener implements MediaPlayer.OnCompletionListener{
    
    final MediaPlayerActivity activity;
    CompletionListener(MediaPlayerActivity activity){
        this.activity=activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.currentTimeView.setText(TimeUtils.formatDuration(0));
        activity.seekBar.setProgress(0);
        // A zero playingTime makes the activity's next play tap rebuild playback from the start
        // instead of resuming.
        activity.playingTime = 0;
        activity.playPauseButton.setImageResource(R.drawable.play);
        if(activity.progressUpdater != null) activity.uiHandler.removeCallbacks(activity.progressUpdater);
    }

}
