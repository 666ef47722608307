/*
 * Adapts SystemMessageBeans responses to the caller's raw ResponseCallback, sending failures to
 * onError and results to onSuccess as they come.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.pearson.beans.SystemMessageBeans;

class SystemMessageCallback implements ResponseCallback<SystemMessageBeans> {
        final ResponseCallback callback;
        final AppRequest helper;
        SystemMessageCallback(AppRequest helper,ResponseCallback callback){
            this.helper=helper;
            // These final fields are set once here, and the callback must be non-null or both
            // relay methods throw NullPointerException.
            this.callback=callback;
        }
        @Override
        public void onError(VolleyError error) {
            callback.onError(error);
        }
        @Override
        public void onSuccess(SystemMessageBeans t) {
            callback.onSuccess(t);
        }
    }
