/*
 * Self-reposting loop on the activity's uiHandler. Every 100 ms, while a player exists and is
 * playing, it copies the position in ms to the seek bar and shows both times in seconds. When
 * paused it only reposts. Once the player field is null it returns without reposting, which ends
 * the loop.
 */
package com.tv189.pearson.mediaplayer;

import android.util.Log;

import com.tv189.pearson.utils.TimeUtils;

class ProgressUpdater implements Runnable{
    final MediaPlayerActivity activity;
    
    ProgressUpdater(MediaPlayerActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void run() {
        if (activity.player == null){
            return;
        }
        if(activity.player.isPlaying()){
            long textTime=(int) activity.player.getCurrentPosition();
            Log.i(MediaPlayerActivity.TAG, "===texttime===" + textTime);
            activity.seekBar.setProgress((int) textTime);
            activity.seekBar.setMax((int)activity.player.getDuration());
            activity.currentTimeView.setText(TimeUtils.formatDuration((int) (textTime / 1000)));
            activity.totalTimeView.setText(TimeUtils.formatDuration((int)activity.player.getDuration()/1000));
        }
        activity.uiHandler.postDelayed(this, 100);
    }
}
