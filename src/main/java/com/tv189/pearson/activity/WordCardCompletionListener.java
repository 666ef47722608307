/*
 * When playback ends, resets and releases the player, then calls sendJsResult with two nulls. The
 * released player cannot be started again.
 */
package com.tv189.pearson.activity;

import android.media.MediaPlayer;

class WordCardCompletionListener implements MediaPlayer.OnCompletionListener {

	final WordCardActivity activity;

	WordCardCompletionListener(WordCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.reset();
		mp.release();

		activity.sendJsResult(null, null);
	}
}
