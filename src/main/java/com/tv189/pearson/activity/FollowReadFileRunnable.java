/*
 * Delivers a ready JSON string to the follow-read page through JsInvoker.callLoadingFinish, using
 * the successCb and passField the activity holds at the moment it runs.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class FollowReadFileRunnable implements Runnable {
    final BookFollowReadDetailActivity activity;
    final String json;

    FollowReadFileRunnable(BookFollowReadDetailActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(activity.webView, activity.successCb, json, activity.passField);
    }
}
