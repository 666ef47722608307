/*
 * Forwards CityBean results and VolleyErrors to the raw ResponseCallback supplied at construction,
 * with one matching call per event.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.pearson.beans.CityBean;

class CityCallback implements ResponseCallback<CityBean>{
        final ResponseCallback callback;
        final AppRequest helper;
        CityCallback(AppRequest helper,ResponseCallback callback){
            this.helper=helper;
            this.callback=callback;
        }
        @Override
        public void onError(VolleyError error) {
            callback.onError(error);
        }
        @Override
        public void onSuccess(CityBean t) {
            // The CityBean reaches the caller unchanged, so a null result arrives as null.
            callback.onSuccess(t);
        }
    }
