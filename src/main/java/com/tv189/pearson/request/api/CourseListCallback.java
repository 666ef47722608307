/*
 * Adapts a typed CourseListEntity callback to a raw ResponseCallback, passing every error and
 * every result through without checks.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.pearson.request.entity.CourseListEntity;

class CourseListCallback implements ResponseCallback<CourseListEntity>{
        final ResponseCallback callback;
        final AppRequest helper;
        CourseListCallback(AppRequest helper, ResponseCallback callback){
            this.helper=helper;
            this.callback=callback;
        }
        @Override
        public void onError(VolleyError error) {
            callback.onError(error);
        }
        @Override
        public void onSuccess(CourseListEntity t) {
            // Because callback is raw, this call is unchecked, and a caller declared for another
            // result type would fail only at run time.
            callback.onSuccess(t);
        }
    }
