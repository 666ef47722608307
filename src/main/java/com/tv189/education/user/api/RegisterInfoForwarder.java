/*
 * Relays the RegisterInfoBeans reply of ApiService.requestRegister to the caller's listener.
 * Errors and beans are forwarded only when non-null, so a null reply produces no callback at all.
 */
package com.tv189.education.user.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.RegisterInfoBeans;
import com.tv189.education.user.util.ApiClient;

class RegisterInfoForwarder implements ApiClient.ResponseCallback<RegisterInfoBeans> {
	final ApiService owner;
	final ApiClient.ResponseCallback listener;
	
	RegisterInfoForwarder(ApiService owner, ApiClient.ResponseCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}
	
	public void onError(VolleyError error) {
		if (null != error) {
			listener.onError(error);
		}
	}
	
	public void onSuccess(RegisterInfoBeans bean) {
		if (null != bean) {
			listener.onSuccess(bean);
		}
	}

}
