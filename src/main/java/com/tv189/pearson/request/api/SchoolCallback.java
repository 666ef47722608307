/*
 * Passes SchoolBean results and errors from the typed callback interface on to the raw
 * ResponseCallback it wraps, without checks or changes.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.pearson.beans.SchoolBean;

class SchoolCallback implements ResponseCallback<SchoolBean>{
        final ResponseCallback callback;
        final AppRequest helper;
        SchoolCallback(AppRequest helper,ResponseCallback callback){
            this.helper=helper;
            this.callback=callback;
        }
        @Override
        public void onError(VolleyError error) {
            callback.onError(error);
        }
        @Override
        public void onSuccess(SchoolBean t) {
            // A null SchoolBean is forwarded as null, so the caller must handle that case.
            callback.onSuccess(t);
        }
    }
