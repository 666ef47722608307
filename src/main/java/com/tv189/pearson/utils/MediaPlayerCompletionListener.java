/*
 * Releases the finished player, marks the MediaPlayerUtils wrapper as released, and then forwards
 * the event to the wrapper's own completion listener if one is set.
 */
package com.tv189.pearson.utils;

import android.media.MediaPlayer;
import android.util.Log;

class MediaPlayerCompletionListener implements MediaPlayer.OnCompletionListener
{
    final MediaPlayerUtils wrapper;

    MediaPlayerCompletionListener(MediaPlayerUtils wrapper)
    {
        this.wrapper = wrapper;
    }

    public void onCompletion(MediaPlayer mp)
    {
        Log.d(MediaPlayerUtils.TAG, "onCompletion");
        // The player handed on to the wrapper's listener has already been released.
        mp.release();
        wrapper.released = true;
        if (wrapper.completionListener != null)
            wrapper.completionListener.onCompletion(mp);
    }
}
