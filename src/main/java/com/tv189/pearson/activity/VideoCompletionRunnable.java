/*
 * Sends the finish JSON to the video page, using the owning listener's name and tag as the second
 * and fourth arguments of callLoadingFinish.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class VideoCompletionRunnable implements Runnable {
    final VideoCompletionListener owner;
    final String json;

    VideoCompletionRunnable(VideoCompletionListener owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(owner.activity.webView, owner.name, json, owner.tag);
    }
}
