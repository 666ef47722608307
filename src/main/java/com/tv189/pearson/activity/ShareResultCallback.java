package com.tv189.pearson.activity;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tv189.education.user.beans.BaseBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.pearson.beans.ShareBeans;
import com.tv189.pearson.beans.ShareReturnBeans;
import com.tv189.pearson.views.JsInvoker;

/**
 * Handles the share-report response. Code "0" reports success to the page's JS callback. Any other
 * code toasts the server message and sends the page an error reply.
 */
class ShareResultCallback implements ApiClient.ResponseCallback<BaseBeans> {

	final ShareMusicActivity activity;
	final ShareBeans beans;
	
	ShareResultCallback(ShareMusicActivity activity, ShareBeans beans) {
		this.activity = activity;
		this.beans = beans;
	}

	@Override
	public void onError(VolleyError error) {
		if (null != error) {
			ApiClient.showError(error);
		}
		activity.sendErrorCallback(beans);
	}

	@Override
	public void onSuccess(BaseBeans result) {
		if (result != null && "0".equals(result.getCode())) {
			Log.i("ShareMusicActivity", result.toString());

			final ShareReturnBeans msg = new ShareReturnBeans();
			msg.code = 0;
			msg.msg = "ok";
			// The result object is serialized with the activity's Gson before it is handed to the
			// page.
			final String messageJson = activity.gson.toJson(msg);

			JsInvoker.callLoadingFinish(activity.webView,
					beans.getSuccessCb(), messageJson,
					beans.getPassField());
		} else {
			if (null != result && !TextUtils.isEmpty(result.getMsg())) {
				ToastUtils.showToast(activity, result.getMsg());
			}
			// With a non-zero code, the page gets the error reply.
			activity.sendErrorCallback(beans);
		}

	}
}
