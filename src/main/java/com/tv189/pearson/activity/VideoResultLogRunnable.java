/*
 * Forwards url, title and content to callLoadingFinish on the activity's web view, then logs the
 * title as the result under the activity's tag.
 */
package com.tv189.pearson.activity;

import android.util.Log;

import com.tv189.pearson.views.JsInvoker;

class VideoResultLogRunnable implements Runnable {
    final BookVideoDetailActivity activity;
    final String url;
    final String title;
    final String content;

    VideoResultLogRunnable(BookVideoDetailActivity activity, String url, String title,
                           String content) {
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.content = content;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(activity.webView, url, title, content);
        // The log comes after the page call, so it records what was sent.
        Log.i(BookVideoDetailActivity.TAG, "==result==" + title);
    }
}
