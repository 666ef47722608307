/*
 * Makes the same call as ShowPracticeRunnable; only text is fixed at construction, and the
 * WebView, successCallback and passField are read when it runs.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class ShowPracticeRunnableAlt implements Runnable { 
    final BookPracticeDetailActivity activity;
    final String text;

    ShowPracticeRunnableAlt(BookPracticeDetailActivity activity, String text) { 
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(activity.webView, activity.successCallback, text,
            activity.passField);
    }
}
