/*
 * Passes a JSON string to the hub page's success callback through JsInvoker, using the successCb
 * and passField that BookHubActivity holds when it runs.
 */
package com.tv189.pearson.activity;

import com.tv189.pearson.views.JsInvoker;

class HubJsRunnable implements Runnable {
    final String json;
    final BookHubActivity activity;

    HubJsRunnable(BookHubActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        JsInvoker.callLoadingFinish(activity.webView, activity.successCb, json, activity.passField);
    }
}
