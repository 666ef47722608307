/*
 * FollowReadScoreCallback posts this to the UI thread when a score reply is unusable; on run it
 * hands the error JSON to the page through JsInvoker.callLoadingFinish.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class FollowReadErrorRunnable implements Runnable {

    final String json;
    final FollowReadScoreCallback parent;

    FollowReadErrorRunnable(FollowReadScoreCallback parent, String json) {
        this.parent = parent;
        this.json = json;
    }

    @Override
    public void run() {
        // successCb and passField are read from the activity when this runs, not when it is
        // created.
        JsInvoker.callLoadingFinish(parent.activity.webView, parent.activity.successCb, json, parent.activity.passField);
    }
}
