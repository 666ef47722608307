/*
 * Passes the purchased-book list from a cached or network request to the delete screen, which
 * loads its list from either source. Failures go to the log and to the shared error display.
 */
package com.tv189.pearson.activity;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.HasBuyBookListEntity;

class BookDeleteCallback implements ApiClient.CachedCallback<HasBuyBookListEntity> {
    final BookDeleteActivity activity;

    BookDeleteCallback(BookDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        // Errors are logged and shown, including those without a message.
        if (error != null) {
            Log.i("BookDeleteActivity", !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : String.valueOf(error));
            ApiClient.showError(error);
        }
    }

    /**
     * A cache hit is passed on only when it is not null, so a missing cached list leaves the
     * screen as it is.
     */
    public void handleBookList(HasBuyBookListEntity bean) {
        if (bean != null)
            activity.onBookListLoaded(bean);
    }

    @Override
    public void onSuccess(HasBuyBookListEntity bean) {
        this.refreshBookList(bean);
    }

    /**
     * Network results are passed on with no null check, so the activity's handler also receives a
     * null reply.
     */
    public void refreshBookList(HasBuyBookListEntity bean) {
        activity.onBookListLoaded(bean);
    }

    @Override
    public void onCacheLoaded(HasBuyBookListEntity bean) {
        this.handleBookList(bean);
    }
}
