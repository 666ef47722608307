/*
 * Forwards both results of the book-permission GET to the caller's ResponseCallback unchanged:
 * parsed BookPerssionBeans go to onSuccess and VolleyErrors go to onError.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.beans.BookPerssionBeans;

class BookPermissionCallback implements ApiClient.ResponseCallback<BookPerssionBeans> {
    /**
     * Raw-typed target supplied through loadBookPermission.
     */
    final ApiClient.ResponseCallback callback;
    final BookRequest outer;

    BookPermissionCallback(BookRequest bookRequest, ApiClient.ResponseCallback responseCallback) {
        this.outer = bookRequest;
        this.callback = responseCallback;
    }

    @Override // com.tv189.education.user.util.ApiClient.ResponseCallback
    public void onError(VolleyError volleyError) {
        this.callback.onError(volleyError);
    }

    @Override // com.tv189.education.user.util.ApiClient.ResponseCallback
    public void onSuccess(BookPerssionBeans bookPerssionBeans) {
        this.callback.onSuccess(bookPerssionBeans);
    }
}
