/*
 * Relays unit-list results to a CachedCallback: a cached copy goes to the caller's onCacheLoaded
 * and a fresh result to its onSuccess, each through a public helper, while errors pass straight
 * through.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient.CachedCallback;
import com.tv189.pearson.request.entity.UserUnitListEntity;

class UserUnitListCallback implements CachedCallback<UserUnitListEntity>{
        final CachedCallback callback;
        final AppRequest helper;
        UserUnitListCallback(AppRequest helper, CachedCallback callback){
            this.helper=helper;
            this.callback=callback;
        }
        @Override
        public void onError(VolleyError error) {
            callback.onError(error);
        }

        @Override
        public void onCacheLoaded(UserUnitListEntity userListEntity) {
            dispatchUnitList(userListEntity);
        }

        /**
         * Being public, it can also be called directly to push a cached entity to the caller, and
         * a null entity is passed on unchanged.
         */
        public void dispatchUnitList(UserUnitListEntity userListEntity) {
            callback.onCacheLoaded(userListEntity);
        }

        @Override
        public void onSuccess(UserUnitListEntity t) {
            deliverUnitList(t);
        }

        /**
         * Counterpart of dispatchUnitList for fresh results, which likewise forwards null without
         * a check.
         */
        public void deliverUnitList(UserUnitListEntity unitListEntity){
            callback.onSuccess(unitListEntity);
        }

    }
