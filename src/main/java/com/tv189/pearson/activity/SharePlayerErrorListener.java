/*
 * On a player error, closes the share screen's loading dialog if it exists and is showing.
 */
package com.tv189.pearson.activity;

import android.media.MediaPlayer;

class SharePlayerErrorListener implements MediaPlayer.OnErrorListener {
    final BookKlaShareActivity activity;

    SharePlayerErrorListener(BookKlaShareActivity activity) { this.activity = activity; }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // False marks the error as unhandled, so MediaPlayer also calls the registered completion
        // listener.
        return false;
    }
}
