/*
 * Relays UserListEntity results and VolleyErrors to the wrapped raw ResponseCallback, without null
 * checks or changes to the data.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.pearson.request.entity.UserListEntity;

class UserListCallback implements ResponseCallback<UserListEntity>{
        final ResponseCallback callback;
        final AppRequest helper;
        UserListCallback(AppRequest helper,ResponseCallback callback){
            this.helper=helper;
            this.callback=callback;
        }
        @Override
        public void onError(VolleyError error) {
            callback.onError(error);
        }
        @Override
        public void onSuccess(UserListEntity t) {
            // This is an unchecked call through the raw callback type, so a caller expecting
            // another entity type would fail only at run time.
            callback.onSuccess(t);
        }
    }
