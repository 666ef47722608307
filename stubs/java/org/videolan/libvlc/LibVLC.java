/*
 * Stand-in for old libVLC's LibVLC (org.videolan.libvlc, 1.x/2.0 API; the served 3.x lacks these
 * members), backed by android.media.MediaPlayer. Player events go out through EventHandler.
 */
package org.videolan.libvlc;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;

/**
 * Plays each path or url with android.media.MediaPlayer in place of the native VLC engine, turning
 * MediaPlayer callbacks into EventHandler events; play, pause, stop and seeking do nothing, and
 * the time queries give 0, until MediaPlayer has finished preparing.
 */
public class LibVLC {
	private final Context context;
	private MediaPlayer player;
	private IVideoPlayer videoPlayer;
	private Surface surface;
	private boolean prepared;
	private boolean destroyed;

	LibVLC(Context context) {
		this.context = context;
	}

	boolean isDestroyed() {
		return destroyed;
	}

	public void attachSurface(Surface surface, IVideoPlayer videoPlayer) {
		this.surface = surface;
		this.videoPlayer = videoPlayer;
		if (player != null) {
			player.setSurface(surface);
		}
	}

	public void detachSurface() {
		surface = null;
		if (player != null) {
			player.setSurface(null);
		}
	}

	/** Only tells whether a video screen is in front; nothing to do with MediaPlayer. */
	public void eventVideoPlayerActivityCreated(boolean created) {
	}

	/** Plays a media path or url from the start. */
	public void playMRL(String mrl) {
		releasePlayer();
		player = new MediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				mp.start();
				event(EventHandler.MediaPlayerPlaying);
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				event(EventHandler.MediaPlayerEndReached);
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				prepared = false;
				event(EventHandler.MediaPlayerEncounteredError);
				return true;
			}
		});
		player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				Bundle data = new Bundle();
				data.putFloat("data", percent);
				EventHandler.getInstance().callback(EventHandler.MediaPlayerBuffering, data);
			}
		});
		player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				event(EventHandler.MediaPlayerTimeChanged);
			}
		});
		player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
				if (videoPlayer != null) {
					// Passes the visible size equal to the full size and a fixed 1:1 sample aspect
					// ratio, where libVLC passes the decoder's own values.
					videoPlayer.setSurfaceSize(width, height, width, height, 1, 1);
				}
			}
		});
		try {
			if (surface != null) {
				player.setSurface(surface);
			}
			player.setDataSource(context, Uri.parse(mrl.startsWith("/") ? "file://" + mrl : mrl));
			player.prepareAsync();
		} catch (Exception e) {
			event(EventHandler.MediaPlayerEncounteredError);
		}
	}

	public void play() {
		if (prepared && !player.isPlaying()) {
			player.start();
			event(EventHandler.MediaPlayerPlaying);
		}
	}

	public void pause() {
		if (prepared && player.isPlaying()) {
			player.pause();
			event(EventHandler.MediaPlayerPaused);
		}
	}

	public void stop() {
		if (prepared) {
			player.stop();
			prepared = false;
			event(EventHandler.MediaPlayerStopped);
		}
	}

	public boolean isPlaying() {
		return prepared && player.isPlaying();
	}

	/** Position in ms. */
	public long getTime() {
		return prepared ? player.getCurrentPosition() : 0;
	}

	public void setTime(long time) {
		if (prepared) {
			player.seekTo((int) time);
		}
	}

	/** Duration in ms, 0 while unknown. */
	public long getLength() {
		return prepared ? Math.max(0, player.getDuration()) : 0;
	}

	public void destroy() {
		releasePlayer();
		destroyed = true;
	}

	private void releasePlayer() {
		prepared = false;
		if (player != null) {
			player.release();
			player = null;
		}
	}

	private void event(int event) {
		EventHandler.getInstance().callback(event, new Bundle());
	}
}
