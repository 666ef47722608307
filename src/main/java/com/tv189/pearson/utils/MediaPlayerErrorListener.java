/*
 * Logs each player error and passes it unchanged to the wrapper's errorListener when one is set.
 */
package com.tv189.pearson.utils;

import android.media.MediaPlayer;
import android.util.Log;

class MediaPlayerErrorListener implements MediaPlayer.OnErrorListener
{
    final MediaPlayerUtils wrapper;

    MediaPlayerErrorListener(MediaPlayerUtils wrapper)
    {
        this.wrapper = wrapper;
    }

    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        Log.e(MediaPlayerUtils.TAG, "onError");
        if (wrapper.errorListener != null)
            wrapper.errorListener.onError(mp, what, extra);
        // Returning false reports the error as unhandled, so MediaPlayer goes on to call its
        // completion listener.
        return false;
    }
}
