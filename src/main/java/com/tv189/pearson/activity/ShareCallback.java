package com.tv189.pearson.activity;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ApiClient.ResponseCallback;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.beans.ShareBeans;
import com.tv189.pearson.beans.ShareReturnBeans;
import com.tv189.pearson.request.entity.ShareMyMusicEntity;
import com.tv189.pearson.views.JsInvoker;

/**
 * Reports a share result to the page's success callback, or an error reply on failure.
 */
class ShareCallback implements ResponseCallback<ShareMyMusicEntity> {
	final ShareMusicActivity activity;
	final ShareBeans beans;

	ShareCallback(ShareMusicActivity activity, ShareBeans beans) {
		this.activity = activity;
		this.beans = beans;
	}

	@Override
	public void onError(VolleyError error) {
		if (error != null) {
			ApiClient.showError(error);
			// The page gets the error reply for every error, with or without a message.
			activity.sendErrorCallback(beans);
		}
	}

	@Override
	public void onSuccess(ShareMyMusicEntity entity) {
		if (entity != null && "0".equals(entity.getCode())) {
			Log.i("ShareMusicActivity", entity.toString());
			ShareReturnBeans returnBeans = new ShareReturnBeans();
			// The page receives code 0, msg "ok" and the server info as JSON, along with
			// passField.
			returnBeans.code = 0;
			returnBeans.msg = "ok";
			returnBeans.info = entity.getInfo();
			String jsonString = activity.gson.toJson(returnBeans);
			JsInvoker.callLoadingFinish(activity.webView, beans.getSuccessCb(), jsonString, beans.getPassField());
		} else {
			if (entity != null && !TextUtils.isEmpty(entity.getMsg())) {
				ToastUtils.showToast(activity, entity.getMsg());
			}
			// A null entity or any code other than "0" sends the error reply, even when no toast is
			// shown.
			activity.sendErrorCallback(beans);
		}
	}
}
