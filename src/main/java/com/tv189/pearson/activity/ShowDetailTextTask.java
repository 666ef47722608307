/*
 * Runnable that hands one text to the page with JsInvoker.callLoadingFinish, pairing it with the
 * activity's successCb and passField as they are when it runs.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class ShowDetailTextTask implements Runnable {
    final String text;
    final BookFollowReadDetailActivity activity;

    ShowDetailTextTask(BookFollowReadDetailActivity bookFollowReadDetailActivity, String s) {
        activity = bookFollowReadDetailActivity;
        text = s;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(activity.webView, activity.successCb, text, activity.passField);
    }
}
