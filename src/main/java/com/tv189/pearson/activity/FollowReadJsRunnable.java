/*
 * Passes the given JSON to the follow-read page's success callback, reading the activity's current
 * successCb and passField only when run is called.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class FollowReadJsRunnable implements Runnable {
    final String json;
    final BookFollowReadDetailActivity activity;

    FollowReadJsRunnable(BookFollowReadDetailActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(activity.webView, activity.successCb, json, activity.passField);
    }
}
