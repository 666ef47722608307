/*
 * Sends the given JSON to the follow-read page's success callback, with the activity's successCb
 * and passField read when run is called rather than when it is built.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class FollowReadStopRunnable implements Runnable {
    final String json;
    final BookFollowReadDetailActivity activity;

    FollowReadStopRunnable(BookFollowReadDetailActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(activity.webView, activity.successCb, json, activity.passField);
    }
}
