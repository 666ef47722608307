/*
 * When playback ends in BookKlaDetailsActivity, puts the player UI back to its start. The time
 * text and seek bar return to 0, the play icon is shown, the video and voice icons are reset, and
 * the record animation is cleared. It then stops the progress loop, releases the player and clears
 * both playing flags.
 */
package com.tv189.pearson.activity;

import android.media.MediaPlayer;

import com.tv189.pearson.lew.R;
import com.tv189.pearson.utils.TimeUtils;

class KlaPlaybackCompletion implements MediaPlayer.OnCompletionListener {
	final BookKlaDetailsActivity activity;

	KlaPlaybackCompletion(BookKlaDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// 自动播放完成时的处理逻辑
		activity.playingTimeText.setText(TimeUtils.formatDuration(0));
		activity.seekBar.setProgress(0);
		activity.playPauseImage.setImageResource(R.drawable.video_play);
		activity.resetVideoIcon();
		activity.clearRecordAnimation(); // 清除录音动画
		activity.updateVoiceIcon(); // 恢复语音按钮的图片和动画状态

		// KlaProgressUpdater reposts itself every 100 ms. Removing it from mainHandler is what
		// ends that loop.
		if (activity.progressUpdater != null) {
			activity.mainHandler.removeCallbacks(activity.progressUpdater);
		}
		if (mp != null) {
			mp.release();
		}
		// Both flags are cleared so the next tap starts fresh rather than acting as a pause.
		activity.isPlayingRecord = false;
		activity.isPlayingVoice = false;
	}
}
