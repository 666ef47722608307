/*
 * Handles the reply to a password change. On failure it toasts the server message, if any, and
 * leaves the screen open. On a "0" code it confirms the change and logs in again with the stored
 * user's name and the given password. The login reply goes to PasswordChangeUserCallback, which
 * closes the screen.
 */
package com.tv189.pearson.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.lew.R;

class PasswordChangeCallback implements ResponseCallback<BaseBeans> {
	final ModifyPasswordActivity activity;
	final UserInfoBeans.UserBean user;
	/**
	 * The caller's password, reused for the follow-up login.
	 */
	final String password;

	PasswordChangeCallback(ModifyPasswordActivity activity, UserInfoBeans.UserBean user, String password) {
		this.activity = activity;
		this.user = user;
		this.password = password;
	}

	@Override
	public void onError(VolleyError error) {
		// On failure the activity stays open.
		if (error != null) {
			Log.e("ModifyPasswordActivity", String.valueOf(error.getMessage()));
			ApiClient.showError(error);
		}
	}

	@Override
	public void onSuccess(BaseBeans entity) {
		if (entity == null || !"0".equals(entity.getCode())) {
			if (entity != null && !TextUtils.isEmpty(entity.getMsg())) {
				ToastUtils.showToast(activity, entity.getMsg());
			}
			return;
		}
		Log.e("ModifyPasswordActivity", "onSuccess: " + entity.toString());
		Toast.makeText(activity, R.string.modify_password_success,
				Toast.LENGTH_SHORT).show();
		// The login name is the charge phone if set, else the account number, else an empty
		// string; for example, an empty phone and account "abc" give "abc".
		String userName = TextUtils.isEmpty(user.getChargePhone()) ?
				TextUtils.isEmpty(user.getAccountNo()) ?
						"" : user.getAccountNo() : user.getChargePhone();
		activity.userRequest.login(userName,
				password, "01", "01", "", "01",
				new PasswordChangeUserCallback(this));
	}
}
