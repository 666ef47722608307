/*
 * Reports a file download's outcome on the share screen with a toast: a fixed success text, or the
 * error's message once the base listener has handled the error.
 */
package com.tv189.pearson.activity;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.tv189.education.user.util.ToastUtils;

class DownloadListener extends Listener {
	
	final ShareMusicActivity activity;

	DownloadListener(ShareMusicActivity activity) {
		this.activity = activity;
	}
	
	public void onDownloadFinished(Void response) {
		ToastUtils.showToast(activity, "下载成功");
	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);
		ToastUtils.showToast(activity, error.getMsg());
	}

	@Override
	public void onSuccess(Object response) {
		onDownloadFinished((Void) response);
	}
}
