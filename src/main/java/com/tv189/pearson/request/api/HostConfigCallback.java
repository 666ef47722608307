/*
 * Receives the Host fetched by HostConfig.requestHostConfig and passes a parsed Host to the
 * library's applyHost. A failure is only logged under HostConfig.TAG, since requestHostConfig
 * takes no callback to notify.
 */
package com.tv189.pearson.request.api;

import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.Host;
import com.tv189.education.user.util.ApiClient;

final class HostConfigCallback implements ApiClient.ResponseCallback<Host> {
    HostConfigCallback() {
    }

    @Override // com.tv189.education.user.util.ApiClient.ResponseCallback
    public void onError(VolleyError volleyError) {
        Log.e(HostConfig.TAG, "Host set failed.", volleyError);
    }

    @Override // com.tv189.education.user.util.ApiClient.ResponseCallback
    public void onSuccess(Host host) {
        com.tv189.education.user.network.HostConfig.applyHost(host);
    }
}
