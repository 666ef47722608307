/*
 * Runnable created by KaraokRecordHandler. When run, passes its text to
 * JsInvoker.callLoadingFinish on the handler's activity webView, using that activity's successCb
 * and passField.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class KaraokRecordResultTask implements Runnable {
    final KaraokRecordHandler handler;
    final String text;

    KaraokRecordResultTask(KaraokRecordHandler handler, String text) {
        this.handler = handler;
        this.text = text;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(handler.activity.webView, handler.activity.successCb, text,
                handler.activity.passField);
    }
}
