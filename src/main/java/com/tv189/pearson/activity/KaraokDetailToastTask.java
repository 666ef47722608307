/*
 * When run, gives its text to JsInvoker.callLoadingFinish on the BookKaraokDetailActivity webView,
 * together with the activity's successCb and passField as they are then.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class KaraokDetailToastTask implements Runnable {
    final BookKaraokDetailActivity activity;
    final String text;

    KaraokDetailToastTask(BookKaraokDetailActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(activity.webView, activity.successCb, text,
                activity.passField);
    }
}
