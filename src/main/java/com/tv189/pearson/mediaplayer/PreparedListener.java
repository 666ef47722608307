/*
 * Runs when the player is prepared. It reads the duration in ms from the activity's player, not
 * from the mp argument, and sets it as the seek bar max. It shows the duration in seconds as the
 * total time, then closes the loading dialog that startPlayback or playVideo opened.
 */
package com.tv189.pearson.mediaplayer;

import android.media.MediaPlayer;
import android.util.Log;

import com.tv189.pearson.utils.MediaPlayerUtils;
import com.tv189.pearson.utils.TimeUtils;

class PreparedListener implements MediaPlayerUtils.MediaPlayerListener {

    final MediaPlayerActivity activity;
    
    PreparedListener(MediaPlayerActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onPrepared(MediaPlayer mp) {                              
        activity.duration = (int) activity.player.getDuration();
        Log.i(MediaPlayerActivity.TAG, "===tTime===" + activity.duration);
        activity.totalTimeView.setText(TimeUtils.formatDuration(activity.duration / 1000));
        activity.seekBar.setMax(activity.duration);           
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
 
}
