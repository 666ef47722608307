/*
 * Handles the music list reply for the music screen. A "0" code replaces the activity's list with
 * the returned items and refreshes the adapter; any other code shows the server message as a
 * toast.
 */
package com.tv189.pearson.activity;

import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.request.entity.MusicListEntity;


class MusicListCallback implements ResponseCallback<MusicListEntity> {
	final MyMusicActivity activity;

	MusicListCallback(MyMusicActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onError(VolleyError error) {
		if (error != null) {
			ApiClient.showError(error);
		}
	}

	@Override
	public void onSuccess(MusicListEntity entity) {

		Log.i("MyMusicActivity", "onSuccess: " + entity.toString());
		if ("0".equals(entity.getCode())) {
			// Clearing before addAll replaces the entries instead of appending, so repeated loads
			// do not duplicate them.
			activity.musicEntities.clear();
			activity.musicEntities.addAll(entity.getInfo());
			activity.musicAdapter.notifyDataSetChanged();
		} else {
			ToastUtils.showToast(activity, entity.getMsg());
		}
	}

}
