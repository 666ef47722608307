/*
 * Relays the VersionEntity reply of ApiService.requestVersion to the caller's listener. An error
 * or entity is forwarded only when it is non-null, so nulls never reach VersionCallback.
 */
package com.tv189.education.user.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.VersionEntity;
import com.tv189.education.user.util.ApiClient;

class VersionForwarder implements ApiClient.ResponseCallback<VersionEntity> {
	final ApiService owner;
	final ApiClient.ResponseCallback listener;
	
	VersionForwarder(ApiService owner, ApiClient.ResponseCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}
	
	public void onError(VolleyError error) {
		if (null != error) {
			listener.onError(error);
		}
	}
	
	public void onSuccess(VersionEntity bean) {
		if (null != bean) {
			listener.onSuccess(bean);
		}
	}

}
