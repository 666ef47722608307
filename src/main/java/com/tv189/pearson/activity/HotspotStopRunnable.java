/*
 * Ends hotspot playback in BookHubActivity: it deselects the play/pause button, sends the page a
 * "hotspot_stop" key through callButtonClick and clears the playing flag.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.beans.JsInfo;
import com.tv189.pearson.views.JsInvoker;

class HotspotStopRunnable implements Runnable {
    final BookHubActivity activity;

    HotspotStopRunnable(BookHubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When the button is null nothing changes, including the playing flag and the stored
        // jsInfo and jsonMessage.
        if (activity.playPauseButton != null) {
            activity.playPauseButton.setSelected(false);
            activity.jsInfo = new JsInfo();
            activity.jsInfo.key = "hotspot_stop";
            activity.jsonMessage = activity.gson.toJson(activity.jsInfo);
            JsInvoker.callButtonClick(activity.webView, activity.jsonMessage);
            activity.playing = false;
        }
    }
}
