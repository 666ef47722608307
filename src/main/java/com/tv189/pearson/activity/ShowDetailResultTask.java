/*
 * Runnable that passes three given strings, in constructor order, to JsInvoker.callLoadingFinish
 * on the detail activity's WebView. The text tasks instead take successCb and passField from the
 * activity.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class ShowDetailResultTask implements Runnable {
    final String text;
    final String subText;
    final String extraText;
    final BookFollowReadDetailActivity activity;

    ShowDetailResultTask(BookFollowReadDetailActivity bookFollowReadDetailActivity, String s, String s1, String s2) {
        activity = bookFollowReadDetailActivity;
        text = s;
        subText = s1;
        extraText = s2;
    }

    @Override
    public void run() {
        // The activity's webView field is read at run time, so the task targets whatever view the
        // field holds then.
        JsInvoker.callLoadingFinish(activity.webView, text, subText, extraText);
    }
}
