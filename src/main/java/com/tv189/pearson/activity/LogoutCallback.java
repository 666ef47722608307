/*
 * Handles the logout reply for the settings screen. On a "0" code it clears the saved token and
 * the session preferences, calls exitJpush on the app, broadcasts a request to stop all book
 * downloads and closes the screen. Otherwise it toasts the server message if there is one.
 */
package com.tv189.pearson.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.ElipApp;

class LogoutCallback implements ResponseCallback<BaseBeans> {
	final SettingActivity activity;

	LogoutCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		if (error != null) {
			// String.valueOf turns a null message into the text "null" for the log.
			Log.e("SettingActivity", String.valueOf(error.getMessage()));
			ApiClient.showError(error);
		}
	}

	@Override
	public void onSuccess(BaseBeans entity) {
		if (entity != null && "0".equals(entity.getCode())) {
			UserPrefs.getInstance(activity).saveString("token", "");
			activity. sessionPreferences.edit().clear().commit();
			ElipApp.getInstance().exitJpush();
			activity.sendBroadcast(new Intent("STOP_ALL_BOOK_DOWNLOAD"));
			activity.finish();
		} else {
			if (entity != null && !TextUtils.isEmpty(entity.getMsg())) {
				ToastUtils.showToast(activity, entity.getMsg());
			}
		}
	}
}
