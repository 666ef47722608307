/*
 * Starts the download service from a new thread that prepares a Looper first; Looper.loop then
 * blocks this thread until the looper quits.
 */
package com.tv189.education.user.update;

import android.os.Looper;

class UpdateThread extends Thread {
	final UpdateClickListener clickListener;
	
	UpdateThread(final UpdateClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	public void run() {
		Looper.prepare();
		clickListener.owner.startUpdateService(clickListener.versionName, clickListener.downloadUrl);
		Looper.loop();
	};
}
