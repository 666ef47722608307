/*
 * Handles the login that follows a password change. A "0" code with user info saves the user and
 * calls initJpush with the user id. In every case, success or error, it then finishes the password
 * screen.
 */
package com.tv189.pearson.activity;

import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.ElipApp;

class PasswordChangeUserCallback implements ResponseCallback<UserInfoBeans> {
	/**
	 * Gives access to the activity through the callback that started the login.
	 */
	final PasswordChangeCallback parent;

	PasswordChangeUserCallback(PasswordChangeCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onError(VolleyError error) {
		if (error != null) {
			Log.e("ModifyPasswordActivity", String.valueOf(error.getMessage()));
			ApiClient.showError(error);
		}

		parent.activity.finish();
	}

	@Override
	public void onSuccess(UserInfoBeans entity) {
		if ("0".equals(entity.getCode())) {
			if (entity.getInfo() != null) {
				UserPrefs.getInstance(parent.activity).saveUser(entity.getInfo());
				ElipApp.getInstance().initJpush(entity.getInfo().getUserId());
			}
		}

		parent.activity.finish();
	}
}
