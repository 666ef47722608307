/*
 * Stores a title, a message and an extra string. When run, hands them unchanged to
 * JsInvoker.callLoadingFinish on the BookKaraokDetailActivity webView.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class KaraokDetailDialogTask implements Runnable {
    final BookKaraokDetailActivity activity;
    final String title;
    final String message;
    final String extra;

    KaraokDetailDialogTask(BookKaraokDetailActivity activity, String title, String message,
            String extra) {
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
