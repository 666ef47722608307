/*
 * When the player is prepared, this notifies the wrapper's preparedListener, seeks to
 * wrapper.seekPosition and starts playback. If pauseOnPrepared is set, it schedules a pause 50 ms
 * later and clears that flag. Finally it marks the wrapper as prepared.
 */
package com.tv189.pearson.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

class MediaPlayerPreparedListener implements MediaPlayer.OnPreparedListener
{
    final MediaPlayerUtils wrapper;

    MediaPlayerPreparedListener(MediaPlayerUtils wrapper)
    {
        this.wrapper = wrapper;
    }

    public void onPrepared(MediaPlayer mediaplayer)
    {
        Log.d(MediaPlayerUtils.TAG, "onPrepared");
        if (wrapper.preparedListener != null)
            wrapper.preparedListener.onPrepared(mediaplayer);
        mediaplayer.seekTo(wrapper.seekPosition);
        mediaplayer.start();
        if (wrapper.pauseOnPrepared)
        {
            // new Handler() binds to the calling thread's Looper, so this callback must run on a
            // thread that has one.
            new Handler().postDelayed(new PausePlayerRunnable(this, mediaplayer), 50L);
            wrapper.pauseOnPrepared = false;
        }
        wrapper.prepared = true;
    }
}
