/*
 * Runnable that passes one text to the detail page through JsInvoker.callLoadingFinish, together
 * with the activity's successCb and passField.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class RefreshDetailTextTask implements Runnable {
    final String text;
    final BookFollowReadDetailActivity activity;

    RefreshDetailTextTask(BookFollowReadDetailActivity bookFollowReadDetailActivity, String s) {
        activity = bookFollowReadDetailActivity;
        text = s;
    }

    @Override
    public void run() {
        // successCb and passField are read when run executes, not when the task is built, so later
        // changes to them are picked up.
        JsInvoker.callLoadingFinish(activity.webView, activity.successCb, text, activity.passField);
    }
}
