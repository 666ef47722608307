/*
 * Runs when the looper's message queue goes idle. It builds and shows the loading dialog, attaches
 * the player and error listeners to videoPlayer, then sets videoUrl as the data source. Returning
 * false removes it from the queue, so it runs only once.
 */
package com.tv189.pearson.activity;

import android.os.MessageQueue;

class KlaIdleHandler implements MessageQueue.IdleHandler {
	final BookKlaDetailsActivity activity;

	KlaIdleHandler(BookKlaDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean queueIdle() {
		activity.initLoadingDialog();
		if (!activity.loadingDialog.isShowing()) {
			activity.loadingDialog.show();
		}

		activity.videoPlayer.setMediaPlayerListener(activity.playerCallback);
		activity.videoPlayer.setOnErrorListener(activity.errorListener);

		activity.videoPlayer.setDataSource(activity.videoUrl);

		return false;
	}
}
