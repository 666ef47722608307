/*
 * Resets and releases a finished BookKaraokDetailActivity player, then calls sendJsResult with
 * both arguments null. The released player can't be reused.
 */
package com.tv189.pearson.activity;

import android.media.MediaPlayer;

class KaraokPlaybackCompletion implements MediaPlayer.OnCompletionListener {
    final BookKaraokDetailActivity activity;

    KaraokPlaybackCompletion(BookKaraokDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.reset();
        mp.release();
        activity.sendJsResult(null, null);
    }
}
