/*
 * When playback finishes, resets and frees the MediaPlayer, then calls the detail activity's
 * sendResultToJs with two nulls.
 */
package com.tv189.pearson.activity;

import android.media.MediaPlayer;

/**
 * 播放完成释放
 */
class PlayerCompletionRelease implements MediaPlayer.OnCompletionListener {
    final BookFollowReadDetailActivity activity;

    PlayerCompletionRelease(BookFollowReadDetailActivity bookFollowReadDetailActivity) {
        activity = bookFollowReadDetailActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // After release the player cannot be reused, so the next clip needs a new MediaPlayer.
        mediaPlayer.reset();
        mediaPlayer.release();
        activity.sendResultToJs(null, null);
    }
}
