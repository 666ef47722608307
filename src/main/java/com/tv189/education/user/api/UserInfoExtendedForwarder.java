/*
 * Relays the UserInfoBeans reply of ApiService.requestUserInfoExtended to the caller's listener.
 * An error or bean is passed on only when it is non-null; nulls produce no callback.
 */
package com.tv189.education.user.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.util.ApiClient;

class UserInfoExtendedForwarder implements ApiClient.ResponseCallback<UserInfoBeans> {
	final ApiService owner;
	final ApiClient.ResponseCallback listener;
	
	UserInfoExtendedForwarder(ApiService owner, ApiClient.ResponseCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}
	
	public void onError(VolleyError error) {
		if (null != error) {
			listener.onError(error);
		}
	}
	
	public void onSuccess(UserInfoBeans bean) {
		if (null != bean) {
			listener.onSuccess(bean);
		}
	}

}
