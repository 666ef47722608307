/*
 * Hands a result to the page with a callback key and extra value given at construction, then logs
 * the result under the activity's tag.
 */
package com.tv189.pearson.activity;

import android.util.Log;

import com.tv189.pearson.views.JsInvoker;

/**
 * 结果回调线程任务
 */
class PracticeResultRunnable implements Runnable {
    final BookPracticeDetailActivity activity;
    final String key;
    final String result;
    final String extra;

    PracticeResultRunnable(BookPracticeDetailActivity activity, String key, String result,
                           String extra) {
        this.activity = activity;
        this.key = key;
        this.result = result;
        this.extra = extra;
    }

    @Override
    public void run() {
        // key takes the place where the other practice runnables pass the activity's success
        // callback, and extra the place of its pass field.
        JsInvoker.callLoadingFinish(activity.webView, key, result, extra);
        Log.i(BookPracticeDetailActivity.TAG, "==result==" + result);
    }
}
