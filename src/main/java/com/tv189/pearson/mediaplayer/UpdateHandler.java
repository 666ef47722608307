/*
 * Calls VlcPlayer.resizeSurface() on this handler's thread when a message with what == 3 arrives;
 * all other codes are ignored.
 */
package com.tv189.pearson.mediaplayer;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler
{
	final VlcPlayer player;

	UpdateHandler(VlcPlayer player)
	{
		this.player = player;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 3:
			player.resizeSurface();
			break;
		}
	}
}
