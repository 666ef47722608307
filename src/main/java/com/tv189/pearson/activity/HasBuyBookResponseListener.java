/*
 * Feeds purchased-book list responses, cached or fresh, from ApiClient into
 * HasBuyBookActivity.handleBookList and reports request errors.
 */
package com.tv189.pearson.activity;

import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.HasBuyBookListEntity;

class HasBuyBookResponseListener implements ApiClient.CachedCallback {
    final HasBuyBookActivity activity;

    HasBuyBookResponseListener(HasBuyBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        if(error != null) {
            Log.i("HasBuyBookActivity", String.valueOf(error.getMessage()));
            ApiClient.showError(error);
        }
    }

    /**
     * Skips a null response, so an empty cache leaves the list as it is.
     */
    public void loadBookListIfPresent(HasBuyBookListEntity response) {
        if (response != null) {
            activity.handleBookList(response);
        }
    }

    /**
     * Passes the response on even when null, leaving that case to handleBookList.
     */
    public void loadBookList(HasBuyBookListEntity response) {
        activity.handleBookList(response);
    }

    @Override
    public void onCacheLoaded(Object response) {
        // Both callbacks expect a HasBuyBookListEntity; the cast throws ClassCastException for
        // anything else.
        loadBookListIfPresent((HasBuyBookListEntity)response);
    }

    @Override
    public void onSuccess(Object response) {
        loadBookList((HasBuyBookListEntity)response);
    }
}
