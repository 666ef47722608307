/*
 * Drives one android MediaPlayer at a time through the flags released, prepared and preparing,
 * which decide whether each call reaches the player or is only remembered. setVideoPath resets or
 * recreates the player and wires up the prepared, completion and error listeners. start triggers
 * prepareAsync only once. A pause or seek made before preparation is kept in pauseOnPrepared or
 * seekPosition. Queries return 0 or false instead of touching an unprepared or released player.
 * The optional VlcPlayer.Callback hears of duration and stop only after the internal listeners
 * have run.
 */
package com.tv189.pearson.utils;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceView;

import com.tv189.pearson.mediaplayer.VlcPlayer;

import java.io.IOException;

/**
 * Wraps an android MediaPlayer drawn on a SurfaceView. The player is prepared asynchronously by
 * start(); MediaPlayerPreparedListener then seeks to seekPosition and starts it. A completed
 * player is released and replaced by the next surface event or data source.
 */
public class MediaPlayerUtils
{
    public static final String TAG = "MediaPlayerWrapper";

    public interface MediaPlayerListener
    {
        void onPrepared(MediaPlayer mp);
    }

    /**
     * These fields are package-private, and the listener objects built in setVideoPath receive
     * this wrapper, so they share this state.
     */
    MediaPlayer player;
    boolean released;
    boolean prepared;
    boolean pauseOnPrepared;
    int seekPosition;
    MediaPlayer.OnCompletionListener completionListener;
    MediaPlayer.OnErrorListener errorListener;
    MediaPlayerListener preparedListener;

    private final Activity activity;
    private final SurfaceView surfaceView;
    private VlcPlayer.Callback callback;
    /**
     * preparing blocks a second prepareAsync while one is pending.
     */
    private boolean preparing;

    /**
     * seekPosition is where playback starts once the player is prepared, in ms.
     */
    public MediaPlayerUtils(Activity activity, SurfaceView surfaceView, int seekPosition)
    {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.seekPosition = seekPosition;
        // A player exists from construction, so calls made before setVideoPath reach an idle
        // player rather than null.
        player = new MediaPlayer();
        // The holder callback receives this wrapper, which ties the surface lifecycle to this
        // player.
        surfaceView.getHolder().addCallback(new SurfaceHolderCallback(this));
    }

    public void setCallback(VlcPlayer.Callback callback)
    {
        this.callback = callback;
    }

    /**
     * Sets the path of a fresh or reset player; a released player is replaced first.
     */
    public void setVideoPath(String path)
    {
        // A released MediaPlayer cannot be reused, so a new one is made; otherwise reset returns
        // the live one to the idle state that setDataSource needs.
        if (released)
        {
            player = new MediaPlayer();
            released = false;
        } else
        {
            player.reset();
        }
        // Both flags clear because the new source must be prepared again; a stale prepared flag
        // would let start call player.start on an unprepared player.
        prepared = false;
        preparing = false;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new PreparedAdapter(new MediaPlayerPreparedListener(this)));
        player.setOnCompletionListener(new CompletionAdapter(new MediaPlayerCompletionListener(this)));
        player.setOnErrorListener(new MediaPlayerErrorListener(this));
        // A holder whose surface is missing or not yet valid is not attached here.
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid())
        {
            player.setDisplay(surfaceView.getHolder());
        }
        try
        {
            player.setDataSource(path);
        } catch (IOException | RuntimeException e)
        {
            Log.e(TAG, "setDataSource " + path, e);
            // A bad path is reported through the error listener with MEDIA_ERROR_UNKNOWN instead
            // of throwing, so callers handle it like a playback error.
            if (errorListener != null)
                errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void setDataSource(String path)
    {
        setVideoPath(path);
    }

    public void setOnPreparedListener(MediaPlayerListener listener)
    {
        preparedListener = listener;
    }

    public void setMediaPlayerListener(MediaPlayerListener listener)
    {
        preparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener)
    {
        completionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener)
    {
        errorListener = listener;
    }

    /**
     * Prepares the player the first time; once prepared it plays on.
     */
    public void start()
    {
        if (released)
            return;
        if (prepared)
        {
            player.start();
        } else if (!preparing)
        {
            // preparing is set before prepareAsync so a repeated start during the async prepare
            // does nothing. It is cleared again if the player refuses to prepare in its current
            // state, so a later start can retry.
            preparing = true;
            try
            {
                player.prepareAsync();
            } catch (IllegalStateException e)
            {
                preparing = false;
                Log.e(TAG, "prepareAsync", e);
            }
        }
    }

    public void pause()
    {
        if (released)
            return;
        if (prepared)
        {
            if (player.isPlaying())
                player.pause();
        } else
        {
            // Before preparation there is nothing to pause, so the request is only stored.
            pauseOnPrepared = true;
        }
    }

    public void resume()
    {
        if (released)
            return;
        if (prepared)
        {
            player.start();
        } else
        {
            // Clears any stored pause and calls start, which begins preparing unless a prepare is
            // already pending.
            pauseOnPrepared = false;
            start();
        }
    }

    public void stop()
    {
        // Afterward both flags are false, so the next start calls prepareAsync again, as
        // MediaPlayer requires after stop.
        if (!released && prepared)
        {
            try
            {
                player.stop();
            } catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
        }
        prepared = false;
        preparing = false;
    }

    public void release()
    {
        // Guarded so the native player is freed once; the flags still clear on repeated calls.
        if (!released)
        {
            player.release();
            released = true;
        }
        prepared = false;
        preparing = false;
    }

    /**
     * Before prepare the position is kept and applied once the player is ready.
     */
    public void seekTo(int position)
    {
        // A prepared player seeks at once. Otherwise the value replaces the stored start point:
        // seekTo(5000) before prepare turns a start at 0 into a start at 5 s.
        if (!released && prepared)
        {
            player.seekTo(position);
        } else
        {
            seekPosition = position;
        }
    }

    public boolean isPlaying()
    {
        // The flags are checked first so a released or unprepared player is never queried, since
        // MediaPlayer can throw IllegalStateException there.
        return !released && prepared && player.isPlaying();
    }

    public int getDuration()
    {
        return !released && prepared ? player.getDuration() : 0;
    }

    public int getCurrentPosition()
    {
        return !released && prepared ? player.getCurrentPosition() : 0;
    }

    public MediaPlayer getMediaPlayer()
    {
        // The returned player may already be released, so callers check its state themselves.
        return player;
    }

    /**
     * After the prepared handling, the callback learns that the duration can be read.
     */
    private class PreparedAdapter implements MediaPlayer.OnPreparedListener
    {
        private final MediaPlayerPreparedListener target;

        PreparedAdapter(MediaPlayerPreparedListener target)
        {
            this.target = target;
        }

        public void onPrepared(MediaPlayer mp)
        {
            // preparing clears before the target runs. The duration callback fires only after the
            // target, and only while the activity is not finishing.
            preparing = false;
            target.onPrepared(mp);
            if (callback != null && !activity.isFinishing())
                callback.onDurationReady();
        }
    }

    /**
     * After the player is released on completion, the callback learns that playback stopped.
     */
    private class CompletionAdapter implements MediaPlayer.OnCompletionListener
    {
        private final MediaPlayerCompletionListener target;

        CompletionAdapter(MediaPlayerCompletionListener target)
        {
            this.target = target;
        }

        public void onCompletion(MediaPlayer mp)
        {
            // The flags clear before the target runs, so any wrapper call it makes sees an
            // unprepared player. Unlike the prepared case, the stop callback fires even while the
            // activity is finishing.
            prepared = false;
            preparing = false;
            target.onCompletion(mp);
            if (callback != null)
                callback.onPlaybackStopped();
        }
    }
}
