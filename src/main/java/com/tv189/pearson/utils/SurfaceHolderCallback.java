/*
 * Binds the MediaPlayerUtils wrapper's player to the surface each time the surface is created or
 * changed. If the wrapper is marked released, as the completion listener does, it first swaps in a
 * fresh MediaPlayer. Surface destruction is only logged.
 */
package com.tv189.pearson.utils;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

class SurfaceHolderCallback implements SurfaceHolder.Callback
{
    final MediaPlayerUtils wrapper;

    SurfaceHolderCallback(MediaPlayerUtils wrapper)
    {
        this.wrapper = wrapper;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        Log.d("MediaPlayerWrapper", "surfaceChanged");
        if (wrapper.released)
        {
            // The replacement player gets no data source or listeners here, only the display.
            wrapper.player = new MediaPlayer();
            wrapper.released = false;
        }
        wrapper.player.setDisplay(holder);
    }

    public void surfaceCreated(SurfaceHolder holder)
    {
        Log.d("MediaPlayerWrapper", "surfaceCreated");
        if (wrapper.released)
        {
            wrapper.player = new MediaPlayer();
            wrapper.released = false;
        }
        wrapper.player.setDisplay(holder);
    }

    public void surfaceDestroyed(SurfaceHolder holder)
    {
        Log.d("MediaPlayerWrapper", "surfaceDestroyed");
    }
}
