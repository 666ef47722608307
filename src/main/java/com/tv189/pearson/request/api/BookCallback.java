/*
 * Passes every result of BookRequest.loadBook on to the caller's CachedCallback. A fresh
 * BookEntity goes through sendEntityToFirst to onSuccess, a cached one through sendEntityToSecond
 * to onCacheLoaded, and errors go directly.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.BookEntity;

class BookCallback implements ApiClient.CachedCallback<BookEntity> {
    /**
     * Raw-typed target for the success, cache and error outcomes of the same request.
     */
    final ApiClient.CachedCallback callback;
    final BookRequest outer;

    BookCallback(BookRequest bookRequest, ApiClient.CachedCallback cachedCallback) {
        this.outer = bookRequest;
        this.callback = cachedCallback;
    }

    @Override // com.tv189.education.user.util.ApiClient.ResponseCallback
    public void onError(VolleyError volleyError) {
        this.callback.onError(volleyError);
    }

    public void sendEntityToSecond(BookEntity bookEntity) {
        this.callback.onCacheLoaded(bookEntity);
    }

    public void onSuccess(BookEntity bookEntity) {
        sendEntityToFirst(bookEntity);
    }

    public void sendEntityToFirst(BookEntity bookEntity) {
        this.callback.onSuccess(bookEntity);
    }

    @Override // com.tv189.education.user.util.ApiClient.CachedCallback
    public void onCacheLoaded(BookEntity bookEntity) {
        sendEntityToSecond(bookEntity);
    }
}
