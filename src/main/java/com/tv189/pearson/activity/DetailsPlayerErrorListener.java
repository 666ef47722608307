/*
 * The null and isShowing checks let this run when no dialog was ever created or the dialog is
 * already closed.
 */
package com.tv189.pearson.activity;

import android.media.MediaPlayer;

/**
 * Dismisses the loading dialog of BookKlaDetailsActivity on a playback error.
 */
class DetailsPlayerErrorListener implements MediaPlayer.OnErrorListener {
    final BookKlaDetailsActivity activity;

    DetailsPlayerErrorListener(BookKlaDetailsActivity activity) { this.activity = activity; }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // Returning false marks the error as unhandled, so MediaPlayer also calls the registered
        // completion listener.
        return false;
    }
}
