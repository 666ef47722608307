/*
 * Closes the loading dialog when the player reports an error. Returning false tells MediaPlayer
 * that the error was not handled, so MediaPlayer then calls the completion listener.
 */
package com.tv189.pearson.mediaplayer;

import android.media.MediaPlayer;

class ErrorListener implements MediaPlayer.OnErrorListener{
    final MediaPlayerActivity activity;
    
    ErrorListener(MediaPlayerActivity activity){
        this.activity=activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        return false;
    }
}
