/*
 * Relays GetLewRecoderBeans responses and VolleyErrors to a raw ResponseCallback, calling its
 * matching method once per event with the same object.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.pearson.beans.GetLewRecoderBeans;

class RecorderCallback implements ResponseCallback<GetLewRecoderBeans> {
        final ResponseCallback callback;
        final AppRequest helper;
        RecorderCallback(AppRequest helper, ResponseCallback callback){
            this.helper=helper;
            this.callback=callback;
        }
        @Override
        public void onError(VolleyError error) {
            callback.onError(error);
        }
        @Override
        public void onSuccess(GetLewRecoderBeans t) {
            // Because callback is raw, the call is unchecked, and a caller typed for another
            // result fails only at run time.
            callback.onSuccess(t);
        }
    }
