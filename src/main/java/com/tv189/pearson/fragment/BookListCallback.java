/*
 * Relays the purchased-book list request's outcome back to BookListFragment: errors are logged and
 * shown, and both fresh and cached responses go to handleBookList.
 */
package com.tv189.pearson.fragment;

import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.request.entity.HasBuyBookListEntity;

class BookListCallback implements ApiClient.CachedCallback<HasBuyBookListEntity> {
	final BookListFragment fragment;

	BookListCallback(BookListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(VolleyError error) {
		if (error != null) {
			// String.valueOf turns a null message into the text "null" rather than failing.
			Log.i("BookrackFragment", String.valueOf(error.getMessage()));
			ApiClient.showError(error);
		}
	}

	@Override
	public void onSuccess(HasBuyBookListEntity response) {
		// A null network response is skipped, so the list on screen stays as it was.
		if (response != null) {
			fragment.handleBookList(response);
		}
	}

	@Override
	public void onCacheLoaded(HasBuyBookListEntity response) {
		fragment.handleBookList(response);
	}
}
