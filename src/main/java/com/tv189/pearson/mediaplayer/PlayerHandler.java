/*
 * Turns playback events, posted as messages whose data bundle holds an "event" code, into updates
 * on the owning VlcPlayer. Beyond logging, it copies the current time into playTime and fires
 * onDurationReady when playing starts. After an error or the end of media, it notifies callback or
 * stateListener and then stops libVlc.
 */
package com.tv189.pearson.mediaplayer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class PlayerHandler extends Handler
{
	final VlcPlayer player;

	PlayerHandler(VlcPlayer player)
	{
		this.player = player;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Messages without a data bundle are dropped, since the event code is read from that
		// bundle.
		if (msg == null || msg.getData() == null)
		{
			return;
		}

		Bundle mBundle = msg.getData();
		switch (mBundle.getInt("event"))
		{
		case 268:
			Log.v("MediaPlayerVLC", ">>>>>>>>>>MediaPlayerPositionChanged");
			break;
		case 267:
		{
			Log.v("MediaPlayerVLC", ">>>>>>>>>>MediaPlayerTimeChanged");
			if (player.libVlc != null)
			{
				player.playTime = player.libVlc.getTime();
				Log.v("MediaPlayerVLC", "player -> currentPosition = " + player.playTime);
			}
			break;
		}
		case 259:
		{
			// "data" holds the buffer percentage as a float, so 42.37f logs as 42.4%; if
			// formatting throws, display stays null and the log shows null.
			float percent = mBundle.getFloat("data");
			String display = null;
			try
			{
				display = String.format("%.1f%%", percent);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			Log.d("MediaPlayerVLC", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>MediaPlayerBuffering  " + display);
			break;
		}
		case 266:
		{
			Log.d("MediaPlayerVLC", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>MediaPlayerEncounteredError");
			// The callback learns of the stop before libVlc.stop() runs, and each step is skipped
			// when its target is null.
			if (player.callback != null)
			{
				player.callback.onPlaybackStopped();
			}
			if (player.libVlc != null)
			{
				player.libVlc.stop();
			}
			break;
		}
		case 265:
		{
			Log.d("MediaPlayerVLC", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>MediaPlayerEndReached");

			if (player.stateListener != null)
			{
				player.stateListener.onEndReached();
			}
			if (player.libVlc != null)
			{
				player.libVlc.stop();
			}
			break;
		}
		case 262:
		{
			Log.d("MediaPlayerVLC", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>MediaPlayerStopped");
			break;
		}
		case 260:
		{
			Log.d("MediaPlayerVLC", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>MediaPlayerPlaying");
			if (player.callback != null)
			{
				player.callback.onDurationReady();
			}
			break;
		}
		case 261:
		{
			Log.d("MediaPlayerVLC", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>MediaPlayerPaused");
			break;
		}
		default:
			break;
		}
	}

}
