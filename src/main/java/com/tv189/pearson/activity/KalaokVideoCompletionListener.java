/*
 * Resets the video screen when playback finishes. It sets the time text back to zero, empties the
 * progress bar, restores the play icon and stops the periodic progress updates.
 */
package com.tv189.pearson.activity;

import android.media.MediaPlayer;

import com.tv189.pearson.lew.R;
import com.tv189.pearson.utils.TimeUtils;

class KalaokVideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final KalaokVideoActivity activity;

	KalaokVideoCompletionListener(KalaokVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.currentTimeText.setText(TimeUtils.formatDuration(0));
		activity.progressBar.setProgress(0);
		activity.playButton.setImageResource(R.drawable.play);
		// Removing the runnable stops later ticks from moving the bar off zero.
		if (activity.progressRunnable != null) {
			activity.updateHandler.removeCallbacks(activity.progressRunnable);
		}
	}
}
