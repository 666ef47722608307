/*
 * When a BookHubActivity media player finishes, resets and releases it, then calls the activity's
 * sendFileReply with null for both arguments.
 */
package com.tv189.pearson.activity;

import android.media.MediaPlayer;

class BookHubPlaybackCompletion implements android.media.MediaPlayer.OnCompletionListener {
    final BookHubActivity activity;

    BookHubPlaybackCompletion(BookHubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.reset();
        // After release the player can't be used again, so the next playback needs a new instance.
        mp.release();
        activity.sendFileReply(null, null);
    }
}
