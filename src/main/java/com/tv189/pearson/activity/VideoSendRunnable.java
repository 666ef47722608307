/*
 * Sends the stored url, title and content to the video page through callLoadingFinish. The values
 * are fixed in the constructor, and only the web view is read at run time.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class VideoSendRunnable implements Runnable {
    final BookVideoDetailActivity activity;
    final String url;
    final String title;
    final String content;

    VideoSendRunnable(BookVideoDetailActivity activity, String url, String title, String content) {
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.content = content;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(activity.webView, url, title, content);
    }
}
