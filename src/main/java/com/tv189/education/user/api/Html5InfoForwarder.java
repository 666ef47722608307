/*
 * Relays the Html5InfoEntity reply of ApiService.getHtml5Info to the caller's listener. An error
 * or entity is passed on only when it is non-null; a null is dropped silently.
 */
package com.tv189.education.user.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.Html5InfoEntity;
import com.tv189.education.user.util.ApiClient;

class Html5InfoForwarder implements ApiClient.ResponseCallback<Html5InfoEntity> {
	final ApiService owner;
	final ApiClient.ResponseCallback listener;
	
	Html5InfoForwarder(ApiService owner, ApiClient.ResponseCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}
	
	public void onError(VolleyError error) {
		if (null != error) {
			listener.onError(error);
		}
	}
	
	public void onSuccess(Html5InfoEntity bean) {
		if (null != bean) {
			listener.onSuccess(bean);
		}
	}

}
