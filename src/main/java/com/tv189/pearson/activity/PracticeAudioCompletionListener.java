/*
 * When practice audio ends, resets and releases the player, then signals the page through
 * sendJsResult with a null result and a null extra.
 */
package com.tv189.pearson.activity;

import android.media.MediaPlayer;

/**
 * 音频结束监听
 */
class PracticeAudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final BookPracticeDetailActivity activity;

    PracticeAudioCompletionListener(BookPracticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A released player cannot be used again, so the next clip needs a new player.
        mp.reset();
        mp.release();
        activity.sendJsResult(null, null);
    }
}
