/*
 * Passes the raw body unchanged to onSuccess when a callback is set. It parses nothing, checks no
 * session codes and caches nothing.
 */
package com.tv189.education.user.util;

import com.android.volley.Response;

class StringResponseListener implements Response.Listener<String> {

    final ApiClient client;
    final ApiClient.ResponseCallback callback;

    StringResponseListener(ApiClient client, ApiClient.ResponseCallback callback) {

        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {

        deliverResponse(response);
    }

    public void deliverResponse(String response) {

        if (callback != null) {

            callback.onSuccess(response);
        }
    }
}
