/*
 * When run, sends the captured text to JsInvoker.callLoadingFinish on the BookHubActivity webView.
 * It uses the activity's successCb and passField as they stand at run time.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class BookHubShowMessageTask implements Runnable {
    final BookHubActivity activity;
    final String text;

    BookHubShowMessageTask(BookHubActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(activity.webView, activity.successCb, text, activity.passField);
    }
}
