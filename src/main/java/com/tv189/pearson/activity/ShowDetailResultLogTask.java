/*
 * Runnable that forwards three strings to the detail WebView through JsInvoker.callLoadingFinish
 * and then logs the second one under the activity's TAG.
 */
package com.tv189.pearson.activity;

import android.util.Log;

import com.tv189.pearson.views.JsInvoker;

class ShowDetailResultLogTask implements Runnable {
    final String text;
    final String logText;
    final String extraText;
    final BookFollowReadDetailActivity activity;

    ShowDetailResultLogTask(BookFollowReadDetailActivity bookFollowReadDetailActivity, String s, String s1, String s2) {
        activity = bookFollowReadDetailActivity;
        text = s;
        logText = s1;
        extraText = s2;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(activity.webView, text, logText, extraText);

        // The log comes after the call, so it records the value just handed to the page.
        Log.i(BookFollowReadDetailActivity.TAG, "==result==" + logText);
    }
}
