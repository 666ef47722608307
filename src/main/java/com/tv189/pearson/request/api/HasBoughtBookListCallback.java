/*
 * Passes each result of BookRequest.loadHasBoughtBooks to the caller's CachedCallback. A fresh
 * HasBuyBookListEntity goes through sendEntityToFirst to onSuccess, a cached one through
 * sendEntityToSecond to onCacheLoaded, and errors go directly. With getAndSave the caller can
 * therefore be called for both a cached and a fresh list.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.HasBuyBookListEntity;

class HasBoughtBookListCallback implements ApiClient.CachedCallback<HasBuyBookListEntity> {
    /**
     * Raw-typed target for the success, cache and error outcomes.
     */
    final ApiClient.CachedCallback callback;
    final BookRequest outer;

    HasBoughtBookListCallback(BookRequest bookRequest, ApiClient.CachedCallback cachedCallback) {
        this.outer = bookRequest;
        this.callback = cachedCallback;
    }

    @Override // com.tv189.education.user.util.ApiClient.ResponseCallback
    public void onError(VolleyError volleyError) {
        this.callback.onError(volleyError);
    }

    public void sendEntityToSecond(HasBuyBookListEntity hasBuyBookListEntity) {
        this.callback.onCacheLoaded(hasBuyBookListEntity);
    }

    public void onSuccess(HasBuyBookListEntity hasBuyBookListEntity) {
        sendEntityToFirst(hasBuyBookListEntity);
    }

    public void sendEntityToFirst(HasBuyBookListEntity hasBuyBookListEntity) {
        this.callback.onSuccess(hasBuyBookListEntity);
    }

    @Override // com.tv189.education.user.util.ApiClient.CachedCallback
    public void onCacheLoaded(HasBuyBookListEntity hasBuyBookListEntity) {
        sendEntityToSecond(hasBuyBookListEntity);
    }
}
