/*
 * Relays each BaseBeans result or VolleyError to the wrapped raw ResponseCallback as received,
 * with no filtering or transformation.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.util.ApiClient.ResponseCallback;

class BaseBeansCallbackAlt implements ResponseCallback<BaseBeans> {
        final ResponseCallback callback;
        final AppRequest helper;
        BaseBeansCallbackAlt(AppRequest helper, ResponseCallback callback){
            this.helper=helper;
            this.callback=callback;
        }
        @Override
        public void onError(VolleyError error) {
            // A null error is passed on as is, so the wrapped callback must handle it.
            callback.onError(error);
        }
        @Override
        public void onSuccess(BaseBeans t) {
            callback.onSuccess(t);
        }
    }
