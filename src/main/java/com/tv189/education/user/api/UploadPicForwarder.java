/*
 * Relays the UploadPicBeans reply of ApiService.uploadPic to the caller's listener. A null error
 * or null bean is dropped instead of forwarded, so the listener sees only real values.
 */
package com.tv189.education.user.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.UploadPicBeans;
import com.tv189.education.user.util.ApiClient;

class UploadPicForwarder implements ApiClient.ResponseCallback<UploadPicBeans> {
	final ApiService owner;
	final ApiClient.ResponseCallback listener;
	
	UploadPicForwarder(ApiService owner, ApiClient.ResponseCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}
	
	public void onError(VolleyError error) {
		if (null != error) {
			listener.onError(error);
		}
	}
	
	public void onSuccess(UploadPicBeans bean) {
		if (null != bean) {
			listener.onSuccess(bean);
		}
	}

}
