/*
 * Runs the main screen's sync task and then its storage request and setup once, the first time the
 * message queue goes idle.
 */
package com.tv189.pearson.activity;

import android.os.MessageQueue;

class IdleTaskHandler implements MessageQueue.IdleHandler {
	final MainActivity activity;

	IdleTaskHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean queueIdle() {
		activity.startSyncTask();
		activity.requestStorageAndInit();
		// run once, auto remove
		return false;
	}
}
