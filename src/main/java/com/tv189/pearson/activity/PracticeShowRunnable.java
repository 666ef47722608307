/*
 * Pushes content to the practice page through callLoadingFinish, with the activity's current
 * success callback and pass field as the second and fourth arguments.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

/**
 * 显示更新线程任务
 */
class PracticeShowRunnable implements Runnable {
    final BookPracticeDetailActivity activity;
    final String content;

    PracticeShowRunnable(BookPracticeDetailActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(activity.webView, activity.successCallback, content,
                activity.passField);
    }
}
