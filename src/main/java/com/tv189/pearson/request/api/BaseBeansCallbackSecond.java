/*
 * Wraps a raw ResponseCallback so it can receive BaseBeans responses through the typed interface,
 * handing each error and result straight through.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.util.ApiClient.ResponseCallback;

class BaseBeansCallbackSecond implements ResponseCallback<BaseBeans> {
        final ResponseCallback callback;
        final AppRequest helper;
        BaseBeansCallbackSecond(AppRequest helper, ResponseCallback callback){
            this.helper=helper;
            // The callback is required: a null one makes both onError and onSuccess throw
            // NullPointerException.
            this.callback=callback;
        }
        @Override
        public void onError(VolleyError error) {
            callback.onError(error);
        }
        @Override
        public void onSuccess(BaseBeans t) {
            callback.onSuccess(t);
        }
    }
