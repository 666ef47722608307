/*
 * Forwards UploadPicBeans results and Volley errors to a raw caller callback but drops a null
 * error or a null result, so in those two cases the caller is told nothing.
 */
package com.tv189.pearson.request.api;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.UploadPicBeans;
import com.tv189.education.user.util.ApiClient.ResponseCallback;

class UploadPicCallback implements ResponseCallback<UploadPicBeans>{
	final ResponseCallback callback;
		final AppRequest outer;
		UploadPicCallback(AppRequest outer,ResponseCallback callback ){
			this.outer=outer;
			this.callback=callback;
		}
			@Override
			public void onError(VolleyError error) {
				if(error!=null){
					callback.onError(error);
				}

			}
			@Override
			public void onSuccess(UploadPicBeans t) {
				if(t!=null){
					callback.onSuccess(t);
				}
			}
		}
