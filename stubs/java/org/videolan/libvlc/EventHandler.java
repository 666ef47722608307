/*
 * Stand-in for old libVLC's EventHandler (org.videolan.libvlc, 1.x/2.0 API; the served 3.x has none):
 * sends player events to every added Handler as a message whose data holds the int "event".
 */
package org.videolan.libvlc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class EventHandler {
	public static final int MediaPlayerBuffering = 259;
	public static final int MediaPlayerPlaying = 260;
	public static final int MediaPlayerPaused = 261;
	public static final int MediaPlayerStopped = 262;
	public static final int MediaPlayerEndReached = 265;
	public static final int MediaPlayerEncounteredError = 266;
	public static final int MediaPlayerTimeChanged = 267;
	public static final int MediaPlayerPositionChanged = 268;

	private static final EventHandler INSTANCE = new EventHandler();

	private final ArrayList<Handler> handlers = new ArrayList<Handler>();

	private EventHandler() {
	}

	public static EventHandler getInstance() {
		return INSTANCE;
	}

	public synchronized void addHandler(Handler handler) {
		if (!handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	public synchronized void removeHandler(Handler handler) {
		handlers.remove(handler);
	}

	synchronized void callback(int event, Bundle data) {
		data.putInt("event", event);
		for (Handler handler : handlers) {
			Message message = Message.obtain(handler);
			message.setData(new Bundle(data));
			message.sendToTarget();
		}
	}
}
