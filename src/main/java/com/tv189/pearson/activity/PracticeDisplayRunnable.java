/*
 * Sends content to the practice page via callLoadingFinish, taking the web view, success callback
 * and pass field from the activity when run() executes.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

/**
 * 显示更新任务
 */
class PracticeDisplayRunnable implements Runnable {
    final BookPracticeDetailActivity activity;
    final String content;

    PracticeDisplayRunnable(BookPracticeDetailActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(activity.webView, activity.successCallback, content,
                activity.passField);
    }
}
