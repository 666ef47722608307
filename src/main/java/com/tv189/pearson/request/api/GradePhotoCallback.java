/*
 * Relays GradePhotoBean results and request errors to a raw ResponseCallback, with no null checks
 * on either path.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.pearson.beans.GradePhotoBean;

class GradePhotoCallback implements ResponseCallback<GradePhotoBean>{
        final ResponseCallback callback;
        final AppRequest helper;
        GradePhotoCallback(AppRequest helper,ResponseCallback callback){
            this.helper=helper;
            this.callback=callback;
        }
        @Override
        public void onError(VolleyError error) {
            // Throws NullPointerException if the object was built with a null callback, because
            // the call is made unconditionally.
            callback.onError(error);
        }
        @Override
        public void onSuccess(GradePhotoBean t) {
            callback.onSuccess(t);
        }
    }
