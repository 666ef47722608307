/*
 * Delivers the error JSON that the answer-report callback builds after a network error, reaching
 * the web view, success callback and pass field through that callback's activity.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

/**
 * 练习失败线程任务
 */
class PracticeFailureRunnable implements Runnable {
    final PracticeAnswerReportCallback callback;
    final String json;

    PracticeFailureRunnable(PracticeAnswerReportCallback callback, String json) {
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
