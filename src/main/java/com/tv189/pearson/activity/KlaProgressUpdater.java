/*
 * Repeating UI tick for BookKlaDetailsActivity. While videoPlayer plays, it copies the position
 * and duration in milliseconds into the seek bar and shows both as whole seconds. It reposts
 * itself every 100 ms whether playing or paused, so it stops only on a null player or when removed
 * from mainHandler.
 */
package com.tv189.pearson.activity;

import android.util.Log;

import com.tv189.pearson.utils.TimeUtils;

class KlaProgressUpdater implements Runnable {
	final BookKlaDetailsActivity activity;

	KlaProgressUpdater(BookKlaDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.videoPlayer == null) {
			// Returning without reposting ends the loop for good until it is posted again.
			return;
		}
		if (activity.videoPlayer.isPlaying()) {
			int currentPosition = activity.videoPlayer.getCurrentPosition();
			Log.i(BookKlaDetailsActivity.TAG, "===texttime==="
					+ currentPosition);
			activity.seekBar.setProgress(currentPosition);
			// The max is reset on every tick, so a duration learned after playback starts is
			// picked up.
			activity.seekBar.setMax(activity.videoPlayer.getDuration());
			// Integer division truncates: a position of 65,400 ms shows as 65 seconds.
			activity.playingTimeText.setText(TimeUtils
					.formatDuration((int) (currentPosition / 1000)));
			activity.totalTimeText.setText(TimeUtils
					.formatDuration(activity.videoPlayer
							.getDuration() / 1000));
		}
		activity.mainHandler.postDelayed(this, 100);
	}
}
