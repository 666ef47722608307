/*
 * Delivers the error JSON that the answer-report callback builds for an unusable reply, reaching
 * the web view, success callback and pass field through that callback's activity.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

/**
 * 练习错误线程任务
 */
class PracticeErrorRunnable implements Runnable {
    final PracticeAnswerReportCallback callback;
    final String json;

    PracticeErrorRunnable(PracticeAnswerReportCallback callback, String json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public void run() {
        JsInvoker
                .callLoadingFinish(callback.activity.webView, callback.activity.successCallback,
                        json, callback.activity.passField);
    }
}
