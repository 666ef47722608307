/*
 * Forwards ProvinceBean results and request errors unchanged to the raw ResponseCallback supplied
 * at construction.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.pearson.beans.ProvinceBean;

class ProvinceCallback implements ResponseCallback<ProvinceBean> {
    final ResponseCallback callback;
    final AppRequest helper;
    ProvinceCallback(AppRequest helper, ResponseCallback callback){
        this.helper=helper;
        // A null callback is accepted here, but it makes either later method throw
        // NullPointerException.
        this.callback=callback;
    }
    @Override
    public void onError(VolleyError error) {
        callback.onError(error);
    }
    @Override
    public void onSuccess(ProvinceBean t) {
        callback.onSuccess(t);
    }
}
