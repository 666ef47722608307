/*
 * Used by FollowReadScoreCallback.onError to send the error JSON to the page on the UI thread,
 * taking the callback name and pass-through field from the activity at run time.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class FollowReadScoreErrorRunnable implements Runnable {

    final String json;
    final FollowReadScoreCallback parent;

    FollowReadScoreErrorRunnable(FollowReadScoreCallback parent, String json) {
        this.parent = parent;
        this.json = json;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(parent.activity.webView, parent.activity.successCb, json, parent.activity.passField);
    }
}
