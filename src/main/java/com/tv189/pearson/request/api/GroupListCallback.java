/*
 * Forwards GroupListEntity responses and VolleyErrors to the raw ResponseCallback held in the
 * final callback field, with one call per event.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.pearson.request.entity.GroupListEntity;

class GroupListCallback implements ResponseCallback<GroupListEntity>{
        final ResponseCallback callback;
        final AppRequest helper;
        GroupListCallback(AppRequest helper, ResponseCallback callback){
            this.helper=helper;
            this.callback=callback;
        }
        @Override
        public void onError(VolleyError error) {
            callback.onError(error);
        }
        @Override
        public void onSuccess(GroupListEntity t) {
            // The entity is passed by reference, not filtered, so the caller receives the same
            // object, whether it is null or holds an empty list.
            callback.onSuccess(t);
        }
    }
