/*
 * Handles the song rank reply for BookKlaDetailsActivity. Code "0" stores the info list in
 * songRankList: a non-empty list shows recordListView and refreshes the adapter, and an empty one
 * shows noRecordLayout instead. Any other code also shows noRecordLayout and toasts the server
 * message. Network errors go to ApiClient.showError.
 */
package com.tv189.pearson.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.beans.GetSongRankBeans;

/**
 * Fills the record list for the chosen group.
 */
class SongRankCallback implements ApiClient.ResponseCallback<GetSongRankBeans> {
	final BookKlaDetailsActivity activity;

	SongRankCallback(BookKlaDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		if (error != null) {
			ApiClient.showError(error);
		}
	}

	@Override
	public void onSuccess(GetSongRankBeans response) {
		if ("0".equals(response.getCode())) {
			activity.songRankList = response.getInfo();

			// An empty list hides the list view without clearing the adapter, so its earlier rows
			// stay loaded but unseen.
			if (activity.songRankList.size() > 0) {
				activity.recordListView.setVisibility(View.VISIBLE);
				activity.noRecordLayout.setVisibility(View.GONE);
				activity.recordListAdapter.setRankList(response.getInfo());
				activity.recordListAdapter.notifyDataSetChanged();
			} else {
				activity.recordListView.setVisibility(View.GONE);
				activity.noRecordLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// A failed code swaps in the empty-state layout just as an empty list does, and adds
			// the server message.
			activity.recordListView.setVisibility(View.GONE);
			activity.noRecordLayout.setVisibility(View.VISIBLE);
			ToastUtils.showToast(activity.context, response.getMsg());
		}
	}
}
