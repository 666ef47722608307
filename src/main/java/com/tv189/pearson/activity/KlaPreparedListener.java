/*
 * Starts a player as soon as it reports that it is prepared, with no further checks.
 */
package com.tv189.pearson.activity;

import android.media.MediaPlayer;

class KlaPreparedListener implements MediaPlayer.OnPreparedListener {
	final BookKlaDetailsActivity activity;

	KlaPreparedListener(BookKlaDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}
}
