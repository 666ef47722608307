/*
 * Passes its captured text to JsInvoker.callLoadingFinish on the BookHubActivity webView.
 * successCb and passField are read from the activity only when the task runs.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class BookHubShowNoticeTask implements Runnable {
    final BookHubActivity activity;
    final String text;

    BookHubShowNoticeTask(BookHubActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(activity.webView, activity.successCb, text, activity.passField);
    }
}
