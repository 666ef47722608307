/*
 * Forwards url, title and content unchanged to callLoadingFinish on the activity's web view. All
 * three values are fixed when the runnable is built.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class VideoPostRunnable implements Runnable {
    final BookVideoDetailActivity activity;
    final String url;
    final String title;
    final String content;

    VideoPostRunnable(BookVideoDetailActivity activity, String url, String title, String content) {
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
