/*
 * Runs once the video of BookKlaDetailsActivity is prepared. It reads the duration as
 * milliseconds, shows it in seconds, sets it as the seek bar range and closes the loading dialog.
 * Then it continues whichever pending mode the activity flagged: isPlayingRecord starts recording
 * and blinks the record icon, and isPlayingVoice plays the saved recording if the file exists,
 * blinks the voice icon and sets isVoiceBusy.
 */
package com.tv189.pearson.activity;

import android.media.MediaPlayer;
import android.util.Log;

import com.tv189.pearson.lew.R;
import com.tv189.pearson.utils.FileUtils;
import com.tv189.pearson.utils.MediaPlayerUtils;
import com.tv189.pearson.utils.TimeUtils;

/**
 * Sets up the time display of BookKlaDetailsActivity once the video is ready
 * and starts recording or voice playback if one was requested.
 */
class DetailsPlayerPreparedListener implements MediaPlayerUtils.MediaPlayerListener {
    final BookKlaDetailsActivity activity;

    DetailsPlayerPreparedListener(BookKlaDetailsActivity activity) { this.activity = activity; }

    @Override
    public void onPrepared(MediaPlayer mp) {

        // Example: a 95,400 ms video shows formatDuration(95) and gets a seek bar maximum of
        // 95400, so the bar's progress is counted in milliseconds.
        activity.totalTime = (int) activity.videoPlayer.getDuration();
        Log.i(BookKlaDetailsActivity.TAG, "===tTime===" + activity.totalTime);
        activity.totalTimeText.setText(TimeUtils.formatDuration(activity.totalTime / 1000));
        activity.seekBar.setMax(activity.totalTime);

        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        if (activity.isPlayingRecord) {
            activity.startRecording();
            activity.playAnimation = activity.createBlinkAnimation();
            activity.playRecordImage.startAnimation(activity.playAnimation);
        }

        // Both flags are checked on their own, so if both are set, playAnimation ends up holding
        // the voice icon's animation.
        if (activity.isPlayingVoice) {
            if (FileUtils.fileExists(activity.recordFilePath)) {
                activity.playAudio(activity.recordFilePath);
            }
            activity.playVoiceImage.setImageResource(R.drawable.play_voice);
            activity.playAnimation = activity.createBlinkAnimation();
            activity.playVoiceImage.startAnimation(activity.playAnimation);
            activity.isVoiceBusy = true;
        }
    }
}
