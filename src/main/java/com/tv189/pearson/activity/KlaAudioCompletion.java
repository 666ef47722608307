/*
 * Completion listener for BookKlaDetailsActivity that resets and releases the finished player,
 * without notifying the activity.
 */
package com.tv189.pearson.activity;

import android.media.MediaPlayer;

class KlaAudioCompletion implements MediaPlayer.OnCompletionListener {
	final BookKlaDetailsActivity activity;

	KlaAudioCompletion(BookKlaDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.reset();
		mp.release();
	}
}
