/*
 * Error listener for the video player that takes no action and returns false, reporting every
 * error as not handled.
 */
package com.tv189.pearson.activity;

import android.media.MediaPlayer;

 class KalaokVideoErrorListener implements MediaPlayer.OnErrorListener {
    final KalaokVideoActivity activity;

    KalaokVideoErrorListener(KalaokVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
