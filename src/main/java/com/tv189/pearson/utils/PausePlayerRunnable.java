/*
 * Pauses the given player when run. An IllegalStateException, such as one thrown by a player that
 * was released before the delay ran out, is printed and swallowed.
 */
package com.tv189.pearson.utils;

import android.media.MediaPlayer;

class PausePlayerRunnable implements Runnable
{
    final MediaPlayerPreparedListener adapter;
    final MediaPlayer player;

    PausePlayerRunnable(MediaPlayerPreparedListener adapter, MediaPlayer player)
    {
        this.adapter = adapter;
        this.player = player;
    }

    public void run()
    {
        try
        {
            player.pause();
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }

}
