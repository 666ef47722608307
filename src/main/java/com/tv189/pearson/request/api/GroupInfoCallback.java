/*
 * Passes GroupInfo responses through to the raw ResponseCallback given by the caller, forwarding
 * errors and results untouched.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.pearson.request.entity.GroupInfo;

class GroupInfoCallback implements ResponseCallback<GroupInfo> {
        final ResponseCallback callback;
        final AppRequest helper;
        GroupInfoCallback(AppRequest helper,ResponseCallback callback){
            this.helper=helper;
            this.callback=callback;
        }
        @Override
        public void onError(VolleyError error) {
            callback.onError(error);
        }
        @Override
        public void onSuccess(GroupInfo t) {
            // Because callback is raw, this call is unchecked, and a mismatched caller type
            // surfaces only at run time.
            callback.onSuccess(t);
        }
    }
