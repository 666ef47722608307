/*
 * Passes loaded content to the practice web page through callLoadingFinish, with the activity's
 * success callback and pass field read at the time run() executes.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

/**
 * 加载内容更新任务
 */
class PracticeContentRunnable implements Runnable {
    final BookPracticeDetailActivity activity;
    final String content;

    PracticeContentRunnable(BookPracticeDetailActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(activity.webView, activity.successCallback, content,
                activity.passField);
    }
}
