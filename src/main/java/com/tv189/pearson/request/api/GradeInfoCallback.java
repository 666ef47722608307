/*
 * Connects GradeInfo responses to the caller's raw ResponseCallback, sending failures to onError
 * and results to onSuccess one-to-one.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.pearson.request.entity.GradeInfo;

class GradeInfoCallback implements ResponseCallback<GradeInfo>{
        final ResponseCallback callback;
        final AppRequest helper;
        GradeInfoCallback(AppRequest helper, ResponseCallback callback){
            this.helper=helper;
            this.callback=callback;
        }
        @Override
        public void onError(VolleyError error) {
            // Errors are not inspected or retried here, and the caller sees the same VolleyError
            // instance.
            callback.onError(error);
        }
        @Override
        public void onSuccess(GradeInfo t) {
            callback.onSuccess(t);
        }
    }
