/*
 * On completion, resets and releases the finished player, then reports to the page through
 * sendJsResult(null, null). That player is unusable afterwards.
 */
package com.tv189.pearson.activity;

import android.media.MediaPlayer;

class WordCardCompletionListenerAlt implements MediaPlayer.OnCompletionListener {

	final WordCardActivity activity;

	WordCardCompletionListenerAlt(WordCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.reset();
		mp.release();

		activity.sendJsResult(null, null);
	}
}
