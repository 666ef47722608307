/*
 * Relays the BaseBeans reply of ApiService.logout to the caller's listener. An error or bean is
 * passed on only when it is non-null, so a null result never reaches the listener.
 */
package com.tv189.education.user.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.util.ApiClient;

class BaseBeansForwarder implements ApiClient.ResponseCallback<BaseBeans> {
	final ApiService owner;
	final ApiClient.ResponseCallback listener;
	
	BaseBeansForwarder(ApiService owner, ApiClient.ResponseCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}
	
	public void onError(VolleyError error) {
		if (null != error) {
			listener.onError(error);
		}
	}
	
	public void onSuccess(BaseBeans bean) {
		if (null != bean) {
			listener.onSuccess(bean);
		}
	}

}
