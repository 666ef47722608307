/*
 * Holds a title, a message and an extra string. When run, passes all three unchanged to
 * JsInvoker.callLoadingFinish on the BookHubActivity webView.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class BookHubShowDialogTask implements Runnable {
    final BookHubActivity activity;
    final String title;
    final String message;
    final String extra;

    BookHubShowDialogTask(BookHubActivity activity, String title, String message, String extra) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.extra = extra;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(activity.webView, title, message, extra);
    }
}
