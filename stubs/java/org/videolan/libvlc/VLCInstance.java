/*
 * Stand-in for old libVLC's VLCInstance (org.videolan.libvlc, 1.x/2.0 API; the served 3.x has none):
 * hands out the shared LibVLC, making a new one once the last was destroyed.
 */
package org.videolan.libvlc;

import android.content.Context;

public class VLCInstance {
	private static LibVLC instance;

	public static synchronized LibVLC getLibVlcInstance(Context context) throws LibVlcException {
		if (instance == null || instance.isDestroyed()) {
			instance = new LibVLC(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}
}
