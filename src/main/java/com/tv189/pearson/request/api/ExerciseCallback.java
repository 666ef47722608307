/*
 * Hands ExerciseEntity responses and Volley errors to the raw ResponseCallback it was built with,
 * unchanged and in the order they arrive.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.pearson.request.entity.ExerciseEntity;

class ExerciseCallback implements ResponseCallback<ExerciseEntity>{
        final ResponseCallback callback;
        final AppRequest helper;
        ExerciseCallback(AppRequest helper,ResponseCallback callback){
            this.helper=helper;
            // Both fields are final, so each instance serves one callback for its whole life.
            this.callback=callback;
        }
        @Override
        public void onError(VolleyError error) {
            callback.onError(error);
        }
        @Override
        public void onSuccess(ExerciseEntity t) {
            callback.onSuccess(t);
        }
    }
