/*
 * On run, forwards the stored text to JsInvoker.callLoadingFinish for the BookHubActivity webView,
 * with successCb and passField taken from the activity at that moment.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class BookHubShowTitleTask implements Runnable {
    final BookHubActivity activity;
    final String text;

    BookHubShowTitleTask(BookHubActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(activity.webView, activity.successCb, text, activity.passField);
    }
}
