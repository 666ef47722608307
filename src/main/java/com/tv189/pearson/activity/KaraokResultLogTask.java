/*
 * Passes the stored title, message and extra to JsInvoker.callLoadingFinish on the
 * BookKaraokDetailActivity webView. Afterwards it logs the message under the activity's TAG, so
 * the log line appears only after the call returns.
 */
package com.tv189.pearson.activity;

import android.util.Log;

import com.tv189.pearson.views.JsInvoker;

class KaraokResultLogTask implements Runnable {
    final BookKaraokDetailActivity activity;
    final String title;
    final String message;
    final String extra;

    KaraokResultLogTask(BookKaraokDetailActivity activity, String title, String message,
            String extra) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.extra = extra;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(activity.webView, title, message, extra);
        Log.i(BookKaraokDetailActivity.TAG, "==result==" + message);
    }
}
