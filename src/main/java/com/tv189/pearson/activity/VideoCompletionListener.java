/*
 * When a video ends, resets and releases the player and tells the page by sending a JSON with code
 * 0 and msg "ok" on the UI thread. VideoCompletionRunnable sends it, using the name and tag given
 * here.
 */
package com.tv189.pearson.activity;

import android.media.MediaPlayer;

import com.tv189.pearson.beans.CustomJsInfo;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final BookVideoDetailActivity activity;
    final String name;
    final String tag;

    VideoCompletionListener(BookVideoDetailActivity activity, String name, String tag) {
        this.activity = activity;
        this.name = name;
        this.tag = tag;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.reset();
        mp.release();
        CustomJsInfo customJsInfo = new CustomJsInfo();
        customJsInfo.code = 0;
        customJsInfo.msg = "ok";
        // The JSON is built with the activity's gson before the switch to the UI thread, so the
        // runnable carries only the string.
        String jsonText = activity.gson.toJson(customJsInfo);
        activity.runOnUiThread(new VideoCompletionRunnable(this, jsonText));
    }
}
